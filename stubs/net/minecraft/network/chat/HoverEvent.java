// Stand-in for net.minecraft.network.chat.HoverEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.network.chat;

import java.util.Objects;

public class HoverEvent {
    private final Action<?> action;
    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) {
        this.action = action;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public <T> T m_130823_(Action<T> a) {
        return action == a ? (T) value : null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HoverEvent h && h.action == action && Objects.equals(h.value, value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(action, value);
    }

    public static class Action<T> {
        /**
         * Only show_text; the game adds show_item and show_entity.
         */
        public static final Action<Component> f_130831_ = new Action<>("show_text");
        private final String name;

        public Action(String name) {
            this.name = name;
        }

    }
}
