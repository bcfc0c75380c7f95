// Stand-in for net.minecraft.Util: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft;

import java.util.function.Consumer;

public class Util {
    public static <T> T m_137469_(T object, Consumer<? super T> init) {
        init.accept(object);
        return object;
    }

    public static <T> T m_214670_(T[] values, net.minecraft.util.RandomSource random) {
        return values[random.m_188503_(values.length)];
    }
}
