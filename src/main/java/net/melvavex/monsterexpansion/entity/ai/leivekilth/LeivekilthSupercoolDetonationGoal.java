/*
 * Runs a roughly 102-tick ice detonation for LeivekilthEntity while it has a non-null m_5448_ and
 * its ability is SUPERCOOL_DETONATION. m_8037_ turns the super blowhole on at tick 10. At tick 60
 * it turns it off, finds the ground below again and deals one ICE hit in a 60-sized box there,
 * then plays the explosion, sends a screen shake and an impact burst. From then on every third
 * tick spawns a widening ring of IceSpikeMarkerEntity and particle waves, through ring 10. m_8041_
 * always clears breath, fly, blowhole and the four ice-broken flags.
 */
package net.melvavex.monsterexpansion.entity.ai.leivekilth;

import java.util.EnumSet;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;
import net.melvavex.monsterexpansion.entity.custom.projectile.IceSpikeMarkerEntity;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ScreenShakePacket;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.particles.options.ColorParticleOptions;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class LeivekilthSupercoolDetonationGoal extends Goal {
    private LeivekilthEntity leivekilth;

    private int tickCount = 0;
    /**
     * Counts ticks since the detonation; it is raised in the same tick that sets isExploding, so
     * it is 1 on tick 60 and 3 on tick 62.
     */
    private int explosionTick = 0;
    private boolean isExecuting = false;
    private boolean isExploding = false;
    /**
     * Set in m_8056_ and replaced at tick 60, so the blast, rings and particles all use the ground
     * point at detonation time.
     */
    private Vec3 impactLocation;
    private static final int NUM_RINGS = 10;
    /**
     * Base count; spawnSpikeRing adds 6 per ring index, so ring 1 has 14 spikes, ring 10 has 68,
     * and the ten rings make 410.
     */
    private static final int SPIKES_PER_RING = 8;
    private static final double INITIAL_RADIUS = 2.5;
    /**
     * Ring n sits at 2.5 + 5n blocks, e.g. ring 1 at 7.5 and ring 10 at 52.5.
     */
    private static final double RADIUS_STEP = 5.0;
    /**
     * Rings fall on explosionTick 3, 6, ... 30, which are ticks 62 to 89.
     */
    private static final int TICKS_BETWEEN_RINGS = 3;
    private static final int FREEZE_RADIUS = 8;

    public LeivekilthSupercoolDetonationGoal(LeivekilthEntity leivekilth) {
        this.leivekilth = leivekilth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // The target is needed only to start; m_8045_ does not recheck it, so a run carries on if
        // it becomes null.
        return leivekilth.m_5448_() != null && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.SUPERCOOL_DETONATION;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.SUPERCOOL_DETONATION;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        explosionTick = 0;
        isExecuting = true;

        leivekilth.m_21573_().m_26573_();
        leivekilth.m_20256_(Vec3.f_82478_);
        leivekilth.setRotationManual(true);
        leivekilth.setBlowHoleActive(false);
        isExploding = false;

        // Replaced at tick 60; only the later value feeds the blast and rings.
        impactLocation = findGroundBelow(leivekilth.m_20185_(), leivekilth.m_20186_(), leivekilth.m_20189_());
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        leivekilth.m_20256_(Vec3.f_82478_);

        // Ability and rotation are reset only if the ability is still this one, but the toggles
        // below run on every stop.
        if(leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.SUPERCOOL_DETONATION) {
            leivekilth.setCurrentAbility(LeivekilthEntity.Ability.NONE);
            leivekilth.setRotationManual(false);
        }

        leivekilth.toggleIceBreath(false);
        leivekilth.disableFly();
        leivekilth.setBlowHoleActive(false);
        leivekilth.toggleSuperBlowhole(false);

        leivekilth.setRightUpperIceBroken(false);
        leivekilth.setRightLowerIceBroken(false);
        leivekilth.setLeftUpperIceBroken(false);
        leivekilth.setLeftLowerIceBroken(false);
    }

    @Override
    public void m_8037_() {
        tickCount++;

        if(tickCount == 10) leivekilth.toggleSuperBlowhole(true);
        if(tickCount == 60) {
            leivekilth.toggleSuperBlowhole(false);

            isExploding = true;
            explosionTick = 0;
            // Rechecked here because the entity may have moved since m_8056_.
            impactLocation = findGroundBelow(leivekilth.m_20185_(), leivekilth.m_20186_(), leivekilth.m_20189_());

            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(10f)
                    .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 1f)
                    .ignoreShield()
                    .withElement(DamageTypes.ElementType.ICE)
                    .stun(75)
                    .build();
            // Dealt once, on tick 60 only, centred on impactLocation with 60 on each size
            // argument.
            leivekilth.dealDamageInOrientedBox(impactLocation, Vec3.f_82478_, 60.0, 60.0, 60.0, attackDefinition);

            leivekilth.m_9236_().m_6263_(null, impactLocation.m_7096_(), impactLocation.m_7098_(), impactLocation.m_7094_(), ModSounds.GENERIC_LARGE_EXPLOSION.get(), leivekilth.m_5720_(), 5.0F, 0.9F);
            ModNetwork.sendToClientsTracking(new ScreenShakePacket(200, 5f), leivekilth);
            spawnImpactParticles();
        }

        // Spawn an expanding ring of spikes every few ticks after the detonation
        if(isExploding) {
            explosionTick++;
            if(explosionTick % TICKS_BETWEEN_RINGS == 0) {
                // explosionTick 3 gives ring 1, so ring 0 and its 2.5-block radius are never
                // spawned by this path.
                int ringIndex = explosionTick / TICKS_BETWEEN_RINGS;
                // Caps the count at ten rings should isExploding last past explosionTick 30.
                if(ringIndex <= NUM_RINGS) {
                    spawnSpikeRing(ringIndex);
                    spawnShardParticles(ringIndex);
                    spawnSmallImpactParticles();
                    spawnSmallMistParticles(ringIndex);
                }
            }
        }

        if(tickCount == 70) leivekilth.disableFly();
        // Ring 10 lands on tick 89, so clearing here on tick 90 ends the ring branch just after
        // it; the goal then waits until tick 102.
        if(tickCount == 90) isExploding = false;
        if(tickCount >= 102) isExecuting = false;
    }

    /**
     * Sends 100 packets, one per particle, each with a direction spread over the sphere: theta is
     * a random azimuth and phi = acos(2u - 1) keeps points from bunching at the poles, e.g. u =
     * 0.5 gives phi = π/2, a level direction; speed is 5 to 6.5.
     */
    private void spawnImpactParticles() {
        if (impactLocation == null) return;

        int particleCount = 100;
        for (int j = 0; j < particleCount; j++) {
            double theta = leivekilth.m_217043_().m_188500_() * Math.PI * 2;
            double phi = Math.acos(2 * leivekilth.m_217043_().m_188500_() - 1);

            double x = Math.sin(phi) * Math.cos(theta);
            double y = Math.cos(phi);
            double z = Math.sin(phi) * Math.sin(theta);

            Vec3 direction = new Vec3(x, y, z);
            double speed = 5.0 + leivekilth.m_217043_().m_188500_() * 1.5;
            Vec3 velocity = direction.m_82490_(speed);

            ColorParticleOptions options = new ColorParticleOptions(ModParticles.CORE_MIST.get(), 1f, 1f, 1f, .5f, -1);
            ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, impactLocation, velocity, true), leivekilth);
        }
    }

    /**
     * Same sphere sampling with 20 particles at speed 2.5 to 4, from one block above
     * impactLocation; called once per ring.
     */
    private void spawnSmallImpactParticles() {
        if (impactLocation == null) return;

        int particleCount = 20;

        for (int j = 0; j < particleCount; j++) {
            double theta = leivekilth.m_217043_().m_188500_() * Math.PI * 2;
            double phi = Math.acos(2 * leivekilth.m_217043_().m_188500_() - 1);

            double x = Math.sin(phi) * Math.cos(theta);
            double y = Math.cos(phi);
            double z = Math.sin(phi) * Math.sin(theta);

            Vec3 direction = new Vec3(x, y, z);
            double speed = 2.5 + leivekilth.m_217043_().m_188500_() * 1.5;
            Vec3 velocity = direction.m_82490_(speed);

            ColorParticleOptions options = new ColorParticleOptions(ModParticles.CORE_MIST.get(), 1f, 1f, 1f, .5f, -1);
            ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, impactLocation.m_82549_(new Vec3(0, 1, 0)), velocity, true), leivekilth);
        }
    }

    /**
     * Flat burst of ICE_SHARD particles: random level direction at speed 3 to 3.8 plus 0.1 to 0.6
     * upward; the count grows by 15 per ring, 115 on ring 1 and 250 on ring 10.
     */
    private void spawnShardParticles(int ringIndex) {
        if (impactLocation == null) return;

        int particleCount = 100 + ringIndex * 15;
        for (int j = 0; j < particleCount; j++) {
            double randomAngle = leivekilth.m_217043_().m_188500_() * Math.PI * 2;
            Vec3 direction = new Vec3(Math.cos(randomAngle), 0, Math.sin(randomAngle));

            double upSpeed = 0.1 + (leivekilth.m_217043_().m_188500_() * 0.5);
            double speed = 3.0 + (leivekilth.m_217043_().m_188500_() * 0.8);
            Vec3 velocity = direction.m_82490_(speed).m_82520_(0, upSpeed, 0);

            ColorParticleOptions options = new ColorParticleOptions(ModParticles.ICE_SHARD.get(), 1f, 1f, 1f, .3f, -1);
            ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, impactLocation, velocity, true), leivekilth);
        }
    }

    /**
     * Same flat pattern and count as the shards but with DRIVING_WIND at speed 7 to 7.8.
     */
    private void spawnSmallMistParticles(int ringIndex) {
        if (impactLocation == null) return;

        int particleCount = 100 + ringIndex * 15;
        for (int j = 0; j < particleCount; j++) {
            double randomAngle = leivekilth.m_217043_().m_188500_() * Math.PI * 2;
            Vec3 direction = new Vec3(Math.cos(randomAngle), 0, Math.sin(randomAngle));

            double upSpeed = 0.1 + (leivekilth.m_217043_().m_188500_() * 0.5);
            double speed = 7.0 + (leivekilth.m_217043_().m_188500_() * 0.8);
            Vec3 velocity = direction.m_82490_(speed).m_82520_(0, upSpeed, 0);

            ColorParticleOptions options = new ColorParticleOptions(ModParticles.DRIVING_WIND.get(), 1f, 0.97f, 1f, 1f, -1);
            ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, impactLocation, velocity, true), leivekilth);
        }
    }

    private void spawnSpikeRing(int ringIndex) {
        // Markers are added only when the level's f_46443_ is false.
        if (!leivekilth.m_9236_().f_46443_ && impactLocation != null) {
            LivingEntity owner = this.leivekilth;
            double currentRadius = INITIAL_RADIUS + (ringIndex * RADIUS_STEP);
            int spikesInThisRing = SPIKES_PER_RING + (ringIndex * 6);
            // Odd rings are rotated by half a step so spikes interleave with the previous ring
            double angleOffset = ringIndex % 2 == 0 ? 0 : (Math.PI / spikesInThisRing);

            for (int i = 0; i < spikesInThisRing; i++) {
                // For ring 1's 14 spikes the step is 2π/14, and the odd-ring offset is π/14, half
                // a step.
                double angle = (2 * Math.PI / spikesInThisRing) * i + angleOffset;

                double xOffset = Math.cos(angle) * currentRadius;
                double zOffset = Math.sin(angle) * currentRadius;

                Vec3 spawnPos = new Vec3(impactLocation.m_7096_() + xOffset, impactLocation.m_7098_(), impactLocation.m_7094_() + zOffset);
                // The result of m_14136_ on xOffset and zOffset is turned from radians to degrees,
                // so each marker's yaw depends on its place around the centre.
                float yaw = (float) (Mth.m_14136_(xOffset, zOffset) * (180 / Math.PI));

                IceSpikeMarkerEntity marker = new IceSpikeMarkerEntity(leivekilth.m_9236_(), spawnPos, yaw, owner);
                leivekilth.m_9236_().m_7967_(marker);
            }
        }
    }


    // Casts straight down to the world's minimum height and returns the hit point
    private Vec3 findGroundBelow(double x, double y, double z) {
        Vec3 start = new Vec3(x, y, z);
        Vec3 end = new Vec3(x, leivekilth.m_9236_().m_141937_(), z);

        // COLLIDER blocks with Fluid.NONE means fluids are ignored, so the point found is on the
        // first solid block, not on a water surface.
        BlockHitResult result = leivekilth.m_9236_().m_45547_(
                new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this.leivekilth)
        );

        return result.m_82450_();
    }
}
