package net.melvavex.monsterexpansion.client;

/**
 * Envelope of a camera shake over its duration. Sent by ordinal in ScreenShakePacket, so the
 * order of the constants must stay the same on both sides.
 */
public enum ShakeEasing {
    /** Full strength for the whole shake. */
    CONSTANT,
    /** Builds up: strength grows with the square of the elapsed fraction. */
    EASE_IN_QUAD,
    /** Dies down: strength falls with the square of the remaining fraction. */
    EASE_OUT_QUAD,
    /** A hit: full strength at once, then a fast cubic fall-off. */
    IMPACT;

    /**
     * Strength factor, 0 to 1, at the given elapsed fraction (0 at the start, 1 at the end).
     */
    public float apply(float progress) {
        // Clamped so that progress past 1 from the partial tick stays in range. At t = 0.5:
        // EASE_IN 0.25, EASE_OUT 0.25, IMPACT 0.125.
        float t = Math.max(0.0f, Math.min(1.0f, progress));
        float r = 1.0f - t;
        return switch (this) {
            case CONSTANT -> 1.0f;
            case EASE_IN_QUAD -> t * t;
            case EASE_OUT_QUAD -> r * r;
            case IMPACT -> r * r * r;
        };
    }
}
