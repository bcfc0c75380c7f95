package net.melvavex.monsterexpansion.entity.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.particles.options.ColorParticleOptions;

/**
 * A sequence of breath phases that fires colored particles from a mob's mouth each server tick.
 *
 * <p>Call {@link #tick} once per server tick from an attack phase; it fires particles for all
 * phases active at the given tick and does nothing on the client side.
 *
 * <p>Example usage:
 * <pre>{@code
 *  private final BreathParticleSequence breath = new BreathParticleSequence(
 *          new BreathPhase(ModParticles.FLAME_COLORED_FOLLOW, 0, 60)
 *              .color(1f, 0.4f, 0f)
 *              .speed(0.5, 1.0)
 *              .spread(12f)
 *              .size(0.6f, 1.6f)
 *              .count(8)
 *              .ownerId(entity.getId()));
 *
 *  // In the attack's tick:
 *  breath.tick(entity, entity.tickCount - start, mouthPos, directionVec, entity.getRandom());
 * }</pre>
 *
 * <p>Spread semantics:
 * <ul>
 *   <li>{@code spread(degrees)} - cone half-angle, same in horizontal and vertical.</li>
 *   <li>{@code spread(h, v)} - separate horizontal and vertical half-angles.</li>
 *   <li>Both spreads {@code >= 180f} - treated as a full sphere (particles shoot in every direction).</li>
 * </ul>
 */
public class BreathParticleSequence {

    private final List<BreathPhase> phases;

    /**
     * Arrays.asList is backed by the varargs array, while the List constructor makes its own copy.
     */
    public BreathParticleSequence(BreathPhase... phases) {
        this.phases = Arrays.asList(phases);
    }

    public BreathParticleSequence(List<BreathPhase> phases) {
        this.phases = new ArrayList<>(phases);
    }

    /* Public API */
    /**
     * Fires particles for all phases active at {@code tick}.
     *
     * @param entity      the mob entity; particle packets go to clients tracking it
     * @param tick        current action tick (relative to action start)
     * @param mouthPos    world-space mouth position
     * @param direction   direction of forward travel (need not be normalized)
     * @param rng         random source
     */
    public void tick(Entity entity, int tick, Vec3 mouthPos, Vec3 direction, RandomSource rng) {
        // Particles are only sent out from the logical server, as packets to tracking clients, so
        // a client-side call does nothing.
        if (entity.m_9236_().m_5776_())
            return;

        Vec3 forward = direction.m_82541_();
        // A reference up nearly parallel to forward would make the cross product close to zero, so
        // when aiming almost straight up or down the x axis is used instead.
        Vec3 worldUp = Math.abs(forward.f_82480_) < 0.99 ? new Vec3(0, 1, 0) : new Vec3(1, 0, 0);
        Vec3 right = forward.m_82537_(worldUp).m_82541_();
        // right and up form, with forward, an orthonormal frame that the cone offsets are measured
        // in.
        Vec3 up = right.m_82537_(forward).m_82541_();

        for (BreathPhase phase : phases) {
            if (!phase.isActiveAt(tick))
                continue;

            float size = phase.lerpedSize(tick);
            double speedRange = phase.speedMax - phase.speedMin;

            // Spreads are capped just under 90 degrees because tan goes to infinity at 90; a cone
            // can never be wider than about a hemisphere unless both spreads reach 180.
            double tanH = Math.tan(Math.toRadians(Math.min(phase.spreadH, 89.9f)));
            double tanV = Math.tan(Math.toRadians(Math.min(phase.spreadV, 89.9f)));
            // Full-sphere needs both spreads at or above 180; one axis at 180 alone gives a capped
            // cone.
            boolean fullSphere = phase.spreadH >= 180f && phase.spreadV >= 180f;

            for (int i = 0; i < phase.count; i++) {
                double speed = phase.speedMin + rng.m_188500_() * speedRange;

                Vec3 shootDir;
                if (fullSphere) {
                    shootDir = randomOnSphere(rng);
                } else {
                    // Offsets are uniform across the tangent plane, so the directions fill a
                    // rectangular pyramid rather than a round cone, and they cluster toward the
                    // edges.
                    double offsetH = (rng.m_188500_() * 2.0 - 1.0) * tanH;
                    double offsetV = (rng.m_188500_() * 2.0 - 1.0) * tanV;
                    shootDir = forward.m_82549_(right.m_82490_(offsetH)).m_82549_(up.m_82490_(offsetV)).m_82541_();
                }

                Vec3 velocity = shootDir.m_82490_(speed);
                // The phase alpha is not passed on, so only RGB affects the particle.
                ColorParticleOptions options = new ColorParticleOptions(phase.particleType, phase.r, phase.g, phase.b, size, phase.ownerId);
                // One packet is sent per particle, so count scales network traffic directly.
                ModNetwork.sendToClientsTracking(
                        new GenericParticlePacket(options, mouthPos, velocity, true), entity);
            }
        }
    }

    /**
     * Returns true if any phase is active at {@code tick}.
     */
    public boolean isActive(int tick) {
        for (BreathPhase phase : phases) {
            if (phase.isActiveAt(tick)) return true;
        }
        return false;
    }

    /**
     * Returns the total duration in ticks (the maximum endTick across all phases).
     */
    public int totalDuration() {
        // Starts at 0, so an empty sequence, or phases ending before tick 0, report a duration of
        // 0.
        int max = 0;
        for (BreathPhase phase : phases) {
            if (phase.endTick > max) max = phase.endTick;
        }
        return max;
    }

    private static Vec3 randomOnSphere(RandomSource rng) {
        // Marsaglia method - uniformly distributed on the unit sphere
        double x, y, s;
        do {
            x = rng.m_188500_() * 2.0 - 1.0;
            y = rng.m_188500_() * 2.0 - 1.0;
            s = x * x + y * y;
        } while (s >= 1.0);

        double factor = 2.0 * Math.sqrt(1.0 - s);
        return new Vec3(x * factor, y * factor, 1.0 - 2.0 * s);
    }

}
