// Stand-in for net.minecraftforge.common.ForgeConfigSpec: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A built spec holds its values by dotted path; each answers its default until set. */
public class ForgeConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = Collections.unmodifiableMap(values);
    }

    /**
     * Forge returns a nested config here, but this stub gives a flat read-only map keyed by dotted
     * path, such as a.b for a value b defined after push("a").
     */
    public Map<String, ConfigValue<?>> getValues() {
        return values;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        /** Comments only annotate the config file, which is not written. */
        public Builder comment(String comment) {
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            if (path.isEmpty()) throw new IllegalArgumentException("Attempted to pop off more paths than pushed");
            path.remove(path.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(String name, V value) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            String key = String.join(".", full);
            if (values.containsKey(key)) throw new IllegalArgumentException("Config value already defined: " + key);
            values.put(key, value);
            return value;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(name, new BooleanValue(defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(name, new IntValue(defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(name, new DoubleValue(defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            if (!path.isEmpty()) throw new IllegalArgumentException("Unbalanced push/pop: " + path);
            return new ForgeConfigSpec(new LinkedHashMap<>(values));
        }
    }

    public static class ConfigValue<T> {
        private T value;

        ConfigValue(T defaultValue) {
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) {
            super(defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(int defaultValue, int min, int max) {
            super(defaultValue);
            this.min = min;
            this.max = max;
        }

        /**
         * Forge stores a set value as given, but this stub clamps it, so with range 0 to 10
         * setting 15 stores 10.
         */
        @Override
        public void set(Integer value) {
            super.set(Math.max(min, Math.min(max, value)));
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(double defaultValue, double min, double max) {
            super(defaultValue);
            this.min = min;
            this.max = max;
        }

        /**
         * This clamps like IntValue, unlike Forge.
         */
        @Override
        public void set(Double value) {
            super.set(Math.max(min, Math.min(max, value)));
        }
    }
}
