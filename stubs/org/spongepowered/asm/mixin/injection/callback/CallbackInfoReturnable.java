// Stand-in for org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable: plain replacement written from the mod's callers (see README, stubs/).
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<T> {
}
