// Stand-in for net.minecraftforge.eventbus.api.Event: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.eventbus.api;

/**
 * Unlike Forge's Event, this stub has no result or phase accessors.
 */
public class Event {
    private boolean canceled;

    public Event() {
    }

    public boolean isCancelable() {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            if (c.isAnnotationPresent(Cancelable.class)) return true;
        }
        return false;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) throw new UnsupportedOperationException("Event " + getClass().getName() + " is not cancelable");
        canceled = cancel;
    }
}
