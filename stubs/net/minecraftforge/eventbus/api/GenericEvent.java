// Stand-in for net.minecraftforge.eventbus.api.GenericEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Type;

public class GenericEvent<T> extends Event {
    private final Class<T> type;

    public GenericEvent(Class<T> type) {
        this.type = type;
    }

    public Type getGenericType() {
        return type;
    }
}
