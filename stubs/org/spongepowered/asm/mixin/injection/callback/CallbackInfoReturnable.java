// Stand-in for org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable: plain replacement written from the mod's callers (see README, stubs/).
package org.spongepowered.asm.mixin.injection.callback;

/**
 * Setting a return value cancels the call, which then returns that value.
 */
public class CallbackInfoReturnable<R> extends CallbackInfo {
    private R returnValue;

    public CallbackInfoReturnable(String name, boolean cancellable) {
        super(name, cancellable);
    }

    public void setReturnValue(R returnValue) {
        cancel();
        this.returnValue = returnValue;
    }
}
