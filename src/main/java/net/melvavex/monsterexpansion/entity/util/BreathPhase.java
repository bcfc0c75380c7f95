package net.melvavex.monsterexpansion.entity.util;

import net.minecraft.core.particles.ParticleType;
import net.melvavex.monsterexpansion.particles.options.ColorParticleOptions;

/**
 * Mutable builder for a single tick-range of breath particle emission.
 *
 * Fluent API, methods return {@code this} :
 * <pre>{@code
 * new BreathPhase(ModParticles.FLAME_COLORED_FOLLOW, 0, 30)
 *      .color(1f, 0.5f, 0f)
 *      .speed(0.5, 1.5)
 *      .spread(15f)
 *      .size(0.5f, 1.8f)
 *      .count(8)
 *      .ownerId(entity.getId())
 * }</pre>
 *
 */
public class BreathPhase {
    final ParticleType<ColorParticleOptions> particleType;
    final int startTick;
    final int endTick;

    /**
     * Defaults: 5 particles per tick, speed 2 to 4, a 20 degree cone, size 1, white, no owner.
     */
    int count = 5;
    double speedMin = 2.0;
    double speedMax = 4.0;
    float spreadH = 20.0f;
    float spreadV = 20.0f;
    float sizeStart = 1.0f;
    float sizeEnd = 1.0f;
    /**
     * alpha is stored but nothing here reads it.
     */
    float r = 1.0f, g = 1.0f, b = 1.0f, alpha = 1.0f;
    int ownerId = -1;

    public BreathPhase(ParticleType<ColorParticleOptions> particleType, int startTick, int endTick) {
        this.particleType = particleType;
        this.startTick = startTick;
        this.endTick = endTick;
    }

    /* Fluent setters */

    public BreathPhase count(int count) { this.count = count; return this; }

    /** Emission speed range (random between min and max). */
    public BreathPhase speed(double min, double max) {
        this.speedMin = min;
        this.speedMax = max;
        return this;
    }

    /** Single emission speed (no variance). */
    public BreathPhase speed(double speed) { return speed(speed, speed); }

    /**
     * Cone half-angle in degrees (same spread in horizontal and vertical).<br>
     * Pass {@code >= 180} for a full-sphere emission.
     */
    public BreathPhase spread(float degrees) {
        this.spreadH = degrees;
        this.spreadV = degrees;
        return this;
    }

    /** Separate horizontal and vertical cone half-angles in degrees. */
    public BreathPhase spread(float horizontal, float vertical) {
        this.spreadH = horizontal;
        this.spreadV = vertical;
        return this;
    }

    /** Particle size at the start and end of this phase, linearly interpolated. */
    public BreathPhase size(float start, float end) {
        this.sizeStart = start;
        this.sizeEnd = end;
        return this;
    }

    /** Fixed particle size for the entire phase. */
    public BreathPhase size(float size) { return size(size, size); }

    /** RGB color (0-1 range). Alpha defaults to 1. */
    public BreathPhase color(float r, float g, float b) {
        this.r = r; this.g = g; this.b = b;
        return this;
    }

    /** RGBA color (0-1 range). */
    public BreathPhase color(float r, float g, float b, float alpha) {
        this.r = r; this.g = g; this.b = b; this.alpha = alpha;
        return this;
    }

    /** Owner entity ID passed to the particles. Defaults to -1 (no specific owner). */
    public BreathPhase ownerId(int id) {
        this.ownerId = id;
        return this;
    }

    /* Query */

    boolean isActiveAt(int tick) {
        // Both ends are inclusive, so a phase from 0 to 60 fires on 61 ticks.
        return tick >= startTick && tick <= endTick;
    }

    /** Returns the size for a particle at the given tick, linearly interpolated. */
    float lerpedSize(int tick) {
        // A one-tick phase would otherwise divide by zero; it uses the start size.
        if (endTick == startTick) {
            return sizeStart;
        }
        // t is 0 at startTick and 1 at endTick; for 0 to 30 with sizes 0.5 to 1.8, tick 15 gives
        // 1.15.
        float t = (float)(tick - startTick) / (endTick - startTick);
        return sizeStart + t * (sizeEnd - sizeStart);
    }

}
