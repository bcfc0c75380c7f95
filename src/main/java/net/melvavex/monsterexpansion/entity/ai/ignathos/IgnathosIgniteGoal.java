/*
 * Runs a timed ignite sequence for an IgnathosEntity as a Goal. m_8036_ admits it when m_5448_()
 * is non-null and wantsToIgnite() is set. m_8056_ resets the counter, switches to manual rotation
 * and marks the entity's ability IGNITE. m_8037_ then counts calls and fires sounds, particle
 * packets, a screen shake and inflictRoar at fixed counts. The ability value on the entity is
 * shared state: m_8045_ keeps the goal alive only while it still reads IGNITE and isExecuting is
 * true, and m_8041_ clears it only if no other code has replaced it.
 */
package net.melvavex.monsterexpansion.entity.ai.ignathos;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.client.ShakeEasing;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ScreenShakePacket;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class IgnathosIgniteGoal extends Goal {
    /**
     * Set once in the constructor; every sound, packet and state change in this goal goes through
     * this entity.
     */
    private IgnathosEntity ignathos;
    private int tickCount = 0;
    /**
     * Set true in m_8056_ and set false only at count 65 or in m_8041_; m_8045_ reads it, so this
     * flag is what ends the sequence on schedule.
     */
    private boolean isExecuting = false;
    private float targetYaw;

    public IgnathosIgniteGoal(IgnathosEntity ignathos) {
        this.ignathos = ignathos;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Both conditions are needed, and m_8056_ clears wantsToIgnite, so the goal cannot be
        // admitted again until other code sets that flag back.
        return ignathos.m_5448_() != null && ignathos.wantsToIgnite();
    }

    @Override
    public boolean m_8045_() {
        // Fails as soon as other code replaces the IGNITE ability, which cuts the sequence short
        // even before count 65.
        return isExecuting && ignathos.getCurrentAbility() == IgnathosEntity.Ability.IGNITE;
    }

    @Override
    public void m_8056_() {
        // Restarting from zero matters because every effect in m_8037_ is keyed to an exact count;
        // a leftover value from an earlier run would skip them.
        this.tickCount = 0;
        this.isExecuting = true;

        ignathos.m_21573_().m_26573_();
        ignathos.m_20256_(Vec3.f_82478_);
        ignathos.setRotationManual(true);
        ignathos.setWantsToIgnite(false);
        ignathos.setCurrentAbility(IgnathosEntity.Ability.IGNITE);
        // Uses the same m_5448_() result that m_8036_ required to be non-null, with arguments 20
        // and 5f.
        ignathos.startTrackingEntity(ignathos.m_5448_(), 20, 5f);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        ignathos.m_20256_(Vec3.f_82478_);
        // Guarded so that an ability set by other code while this goal ran is left in place.
        if (ignathos.getCurrentAbility() == IgnathosEntity.Ability.IGNITE)
            ignathos.setCurrentAbility(IgnathosEntity.Ability.NONE);
        ignathos.setTurnState(IgnathosEntity.TurnState.NONE.ordinal());
        ignathos.setRotationManual(false);
        // Also set at count 36, so the flag ends true whether the sequence finished or was cut
        // short earlier.
        ignathos.setHasFuel(true);
    }

    @Override
    public void m_8037_() {
        // Incremented before any check, so the first call sees 1. The schedule is: bursts at 6,
        // 15, 20 and 35, the ignite sound at 33, shake and roar at 36, the exhale from 37 to 50,
        // and the end at 65.
        tickCount++;

        // Each of these four counts plays the sound once and sends 16 burst packets.
        if (tickCount == 6 || tickCount == 15 || tickCount == 20 || tickCount == 35) {
            // The position is read on each call, so the sound plays wherever the entity stands at
            // that count; volume 2.0, pitch 1.0.
            ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(), SoundEvents.f_11942_, ignathos.m_5720_(), 2.0f, 1.0f);
            spawnFlameParticles();
        }

        if (tickCount == 33) {
            ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(), ModSounds.IGNATHOS_IGNITE.get(), ignathos.m_5720_(), 5.0f, 1.0f);
        }

        if (tickCount == 36) {
            ModNetwork.sendToClientsTracking(new ScreenShakePacket(60, 1.0f, ShakeEasing.EASE_OUT_QUAD), ignathos);
            // Runs exactly once per completed run, together with the shake packet above and the
            // 88-packet burst below.
            ignathos.inflictRoar(30.0, 40);
            ignathos.setHasFuel(true);
            spawnAggressiveFlameParticles();
        }

        // SPAWN CONTINUOUS FLAME PARTICLES while Ignathos is exhaling
        if (tickCount > 36 && tickCount <= 50) {
            // The strict > 36 keeps the exhale from overlapping count 36. The range covers 14
            // calls, each sending one packet here plus 9 from spawnContinuousFlameParticles, 140
            // in total.
            ModNetwork.sendToClientsTracking(new GenericParticlePacket(ParticleTypes.f_123747_, ignathos.head.m_20182_(), Vec3.f_82478_, true), ignathos);

            spawnContinuousFlameParticles();
        }

        // End the ability
        if (tickCount == 65)
        {
            // After this, m_8045_ returns false; counts 51 to 64 emit nothing and act as a pause.
            isExecuting = false;
        }
    }

    /**
     * Sends one packet per particle, 16 per call, all from a head position read once. For a draw
     * of 0.75 on each axis, the velocity is (0.15, 0.475, 0.15).
     */
    private void spawnFlameParticles() {
        Vec3 headPos = ignathos.head.m_20182_();

        // Spawn flame particles bursting upward from the head
        for (int i = 0; i < 16; i++) {
            // The horizontal parts subtract 0.5 from the draw before scaling, while the vertical
            // part only scales and adds 0.1, so a draw of 0 still gives 0.1 vertically.
            double velX = (ignathos.m_217043_().m_188500_() - 0.5) * 0.6;
            double velY = ignathos.m_217043_().m_188500_() * 0.5 + 0.1;
            double velZ = (ignathos.m_217043_().m_188500_() - 0.5) * 0.6;

            ModNetwork.sendToClientsTracking(new GenericParticlePacket(ParticleTypes.f_123744_, headPos, new Vec3(velX, velY, velZ), true), ignathos);
        }
    }

    /**
     * Sends 88 packets in one call: 48 FLAME_GLOB with the widest spread, then two groups of 20
     * using other particle types with a smaller spread. A draw of 0.75 gives (0.45, 1.2, 0.45) in
     * the first loop.
     */
    private void spawnAggressiveFlameParticles() {
        Vec3 headPos = ignathos.head.m_20182_();

        // Spawn many flame particles in all directions
        for (int i = 0; i < 48; i++) {
            double velX = (ignathos.m_217043_().m_188500_() - 0.5) * 1.8;
            double velY = ignathos.m_217043_().m_188500_() * 1.2 + 0.3;
            double velZ = (ignathos.m_217043_().m_188500_() - 0.5) * 1.8;

            ModNetwork.sendToClientsTracking(new GenericParticlePacket(ModParticles.FLAME_GLOB.get(), headPos, new Vec3(velX, velY, velZ), true), ignathos);
        }

        // Also spawn some regular flame particles
        for (int i = 0; i < 20; i++) {
            double velX = (ignathos.m_217043_().m_188500_() - 0.5) * 1.2;
            double velY = ignathos.m_217043_().m_188500_() * 0.8 + 0.2;
            double velZ = (ignathos.m_217043_().m_188500_() - 0.5) * 1.2;

            ModNetwork.sendToClientsTracking(new GenericParticlePacket(ParticleTypes.f_123744_, headPos, new Vec3(velX, velY, velZ), true), ignathos);
        }

        for (int i = 0; i < 20; i++) {
            double velX = (ignathos.m_217043_().m_188500_() - 0.5) * 1.2;
            double velY = ignathos.m_217043_().m_188500_() * 0.8 + 0.2;
            double velZ = (ignathos.m_217043_().m_188500_() - 0.5) * 1.2;

            ModNetwork.sendToClientsTracking(new GenericParticlePacket(ParticleTypes.f_123755_, headPos, new Vec3(velX, velY, velZ), true), ignathos);
        }
    }

    // Continuous particles during exhale phase
    private void spawnContinuousFlameParticles() {
        // Read on each call, so the emission follows the head through the 14 exhale calls.
        Vec3 headPos = ignathos.head.m_20182_();

        // Spawn continuous flame particles from the head
        for (int i = 0; i < 5; i++) {  // Fewer particles per tick for continuity
            // Uses the same spread as the 48-particle burst but only 5 per call; the two smaller
            // groups below match that burst's second and third loops with 2 each.
            double velX = (ignathos.m_217043_().m_188500_() - 0.5) * 1.8;
            double velY = ignathos.m_217043_().m_188500_() * 1.2 + 0.3;
            double velZ = (ignathos.m_217043_().m_188500_() - 0.5) * 1.8;

            ModNetwork.sendToClientsTracking(new GenericParticlePacket(ModParticles.FLAME_GLOB.get(), headPos, new Vec3(velX, velY, velZ), true), ignathos);
        }

        // A few regular flame particles
        for (int i = 0; i < 2; i++) {
            double velX = (ignathos.m_217043_().m_188500_() - 0.5) * 1.2;
            double velY = ignathos.m_217043_().m_188500_() * 0.8 + 0.2;
            double velZ = (ignathos.m_217043_().m_188500_() - 0.5) * 1.2;

            ModNetwork.sendToClientsTracking(new GenericParticlePacket(ParticleTypes.f_123744_, headPos, new Vec3(velX, velY, velZ), true), ignathos);
        }

        for (int i = 0; i < 2; i++) {
            double velX = (ignathos.m_217043_().m_188500_() - 0.5) * 1.2;
            double velY = ignathos.m_217043_().m_188500_() * 0.8 + 0.2;
            double velZ = (ignathos.m_217043_().m_188500_() - 0.5) * 1.2;

            ModNetwork.sendToClientsTracking(new GenericParticlePacket(ParticleTypes.f_123755_, headPos, new Vec3(velX, velY, velZ), true), ignathos);
        }
    }
}
