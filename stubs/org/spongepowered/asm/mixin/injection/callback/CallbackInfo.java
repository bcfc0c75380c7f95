// Stand-in for org.spongepowered.asm.mixin.injection.callback.CallbackInfo: plain replacement written from the mod's callers (see README, stubs/).
package org.spongepowered.asm.mixin.injection.callback;

/**
 * Handed to an injected handler; cancel() asks the calling method to return at once.
 */
public class CallbackInfo {
    private final String name;
    private final boolean cancellable;
    private boolean cancelled;

    public CallbackInfo(String name, boolean cancellable) {
        this.name = name;
        this.cancellable = cancellable;
    }

    public void cancel() {
        if (!cancellable) {
            // Mixin throws its CancellationException here instead.
            throw new IllegalStateException("The call " + name + " is not cancellable");
        }
        cancelled = true;
    }
}
