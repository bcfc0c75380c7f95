// Stand-in for org.spongepowered.asm.mixin.injection.callback.CallbackInfo: plain replacement written from the mod's callers (see README, stubs/).
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
}
