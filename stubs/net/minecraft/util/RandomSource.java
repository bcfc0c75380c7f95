// Stand-in for net.minecraft.util.RandomSource: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() {
        return new Simple(new Random());
    }

    static RandomSource m_216335_(long seed) {
        return new Simple(new Random(seed));
    }

    int m_188503_(int bound);

    boolean m_188499_();

    float m_188501_();

    double m_188500_();

    double m_188583_();

    default double m_216328_(double mean, double spread) {
        return mean + spread * (m_188500_() - m_188500_());
    }

    final class Simple implements RandomSource {
        private final Random random;

        Simple(Random random) {
            this.random = random;
        }

        @Override public int m_188503_(int bound) { return random.nextInt(bound); }
        @Override public boolean m_188499_() { return random.nextBoolean(); }
        @Override public float m_188501_() { return random.nextFloat(); }
        @Override public double m_188500_() { return random.nextDouble(); }
        @Override public double m_188583_() { return random.nextGaussian(); }
    }
}
