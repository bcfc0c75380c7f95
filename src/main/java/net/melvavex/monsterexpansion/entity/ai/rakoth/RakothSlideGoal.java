/*
 * Runs a timed slide attack for a RakothEntity, driven by a tick counter. It can start only while
 * m_5448_ is non-null and the current ability is SLIDE. m_8056_ zeroes tickCount, sets
 * isExecuting, halts motion, turns on manual rotation, growls and starts tracking the target. Each
 * m_8037_ call advances tickCount and fires the step scheduled for that count: a short backward
 * drift, a forward burst and first hit at tick 8, a forward slide up to a second hit with
 * particles at tick 25, a slowdown, and the end flag at 37. m_8041_ clears the flag, zeroes motion
 * and sets the ability back to NONE only if it is still SLIDE.
 */
package net.melvavex.monsterexpansion.entity.ai.rakoth;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.particles.options.DebrisParticleOptions;
import net.melvavex.monsterexpansion.particles.options.DustParticleOptions;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class RakothSlideGoal extends Goal {

    /**
     * The entity whose ability, motion, rotation, sounds and effects every phase of this goal
     * drives.
     */
    private RakothEntity rakoth;
    /**
     * Counts m_8037_ calls since m_8056_ last reset it; every scheduled step keys off this value,
     * so the first call after starting sees 1.
     */
    private int tickCount = 0;
    /**
     * Set in m_8056_ and cleared at tick 37 or in m_8041_; once it is false, m_8045_ returns false
     * even while the ability is still SLIDE.
     */
    private boolean isExecuting = false;

    public RakothSlideGoal(RakothEntity rakoth) {
        this.rakoth = rakoth;
        // MOVE and LOOK are registered for this goal through m_7021_.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // No tickCount or isExecuting check is needed here because m_8056_ resets both on every
        // start.
        return this.rakoth.m_5448_() != null && this.rakoth.getCurrentAbility() == RakothEntity.Ability.SLIDE;
    }

    @Override
    public boolean m_8045_() {
        return this.isExecuting && this.rakoth.getCurrentAbility() == RakothEntity.Ability.SLIDE;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        this.rakoth.m_21573_().m_26573_();
        this.rakoth.m_20256_(Vec3.f_82478_); // Остановить движение
        // Manual rotation stays on for the whole attack and is turned off again only in m_8041_.
        this.rakoth.setRotationManual(true);

        this.rakoth.m_9236_().m_6263_(null, this.rakoth.m_20185_(), this.rakoth.m_20186_(), this.rakoth.m_20189_(), ModSounds.RAKOTH_GROWL_SHORT.get(), this.rakoth.m_5720_(), 2.0F, 1.0F);
        this.rakoth.startTrackingEntity(this.rakoth.m_5448_(), 60, 1.5F);
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        this.rakoth.m_20256_(Vec3.f_82478_);
        // The guard leaves any other ability set meanwhile untouched, so only this goal's own
        // SLIDE is reset to NONE.
        if (this.rakoth.getCurrentAbility() == RakothEntity.Ability.SLIDE) {
            this.rakoth.setCurrentAbility(RakothEntity.Ability.NONE);
        }
        this.rakoth.setRotationManual(false);
    }

    @Override
    public void m_8037_() {
        // Incremented before any check, so ticks 1–2 and 31–36 do nothing but count.
        this.tickCount++;

        // Ticks 3–7 use factor -0.10 on the vector from m_20154_, the opposite sign to the 0.5
        // used in the forward phases.
        if(this.tickCount >= 3 && this.tickCount <= 7){
            this.rakoth.setScaledHorizontalDeltaMovement(this.rakoth.m_20154_().m_82541_().m_82490_(-0.10F));
        }

        // Tick 7 lies in both ranges, so both calls run on it with the 0.5 call last; tick 8
        // repeats the forward factor in the same call as the first hit.
        if(this.tickCount >= 7 && this.tickCount <= 8){
            this.rakoth.setScaledHorizontalDeltaMovement(this.rakoth.m_20154_().m_82541_().m_82490_(0.5));
        }

        // The drag sound plays on tick 9, the tick after the first hit and the first tick of the
        // long slide below.
        if(this.tickCount == 9) {
            this.rakoth.m_9236_().m_6263_(null, this.rakoth.m_20185_(), this.rakoth.m_20186_(), this.rakoth.m_20189_(), ModSounds.GENERIC_DRAG.get(), this.rakoth.m_5720_(), 2.0F, 1.0F);

        }

        // First hit: an 8 by 8 by 8 box at offset (0, 0, 6), with smashed-ground and ground
        // effects at the same offset and the stomp sound.
        if(this.tickCount == 8) {

            AttackDefinition stompAttackDef = new AttackDefinition.Builder()
                    .damage(2.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 1.0)
                    .breakShield(100)
                    .stun(35)
                    .build();

            // Deal damage with stomp attack definition
            rakoth.dealDamageInOrientedBox(
                    this.rakoth.m_20182_(),
                    new Vec3(0.0, 0.0, 6.0), // Attack origin position
                    8, 8, 8, // Width, Height, Depth
                    stompAttackDef // Attack definition
            );

            this.rakoth.spawnSmashedGroundEffect(new Vec3(0.0, 0.0, 6.0), 2.0f,  240);

            this.rakoth.spawnGroundEffects(new Vec3(0.0, 0.0, 6.0), 4.0f, 10, 20, 5);

            this.rakoth.m_9236_().m_6263_(null, this.rakoth.m_20185_(), this.rakoth.m_20186_(), this.rakoth.m_20189_(), ModSounds.SKRYTHE_LEG_STOMP.get(), this.rakoth.m_5720_(), 2.0F, 1.0F);

        }

        // Each burst makes 30 draws; a draw whose ground block is air adds nothing, so fewer
        // packets may be sent.
        int debrisCount = 30; // Number of debris particles to spawn
        int dustCount = 30;

        double spawnRadius = 3.0; // Radius around attack center to spawn particles

        // Second hit reuses the tick-8 attack values but with a narrower 6 by 8 by 6 box, then
        // sends the debris and dust bursts.
        if(this.tickCount == 25) {

            AttackDefinition stompAttackDef = new AttackDefinition.Builder()
                    .damage(2.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 1.0)
                    .breakShield(100)
                    .stun(35)
                    .build();

            // Deal damage with stomp attack definition
            rakoth.dealDamageInOrientedBox(
                    this.rakoth.m_20182_(),
                    new Vec3(0.0, 0.0, 6.0), // Attack origin position
                    6, 8, 6, // Width, Height, Depth
                    stompAttackDef // Attack definition
            );

            for (int i = 0; i < debrisCount; i++) {
                // Random position within spawn radius around hit center
                double angle = this.rakoth.m_217043_().m_188500_() * 2 * Math.PI;
                // The angle and distance give a horizontal offset that spreads the particles
                // around a point one block above the head.
                double distance = this.rakoth.m_217043_().m_188500_() * spawnRadius;
                // Example: a distance of 1.5 at angle 0 gives offsetX 1.5 and offsetZ 0, so the
                // particle sits 1.5 blocks along X from the point above the head.
                double offsetX = Math.cos(angle) * distance;
                double offsetZ = Math.sin(angle) * distance;
                Vec3 particleSpawnPos = this.rakoth.getHeadPos().m_82549_(new Vec3(offsetX, 1, offsetZ)); // Spawn slightly above the head
                // The block under the entity's feet at the same offset decides the particle
                // texture; air gives no particles at all.
                BlockPos groundPos = BlockPos.m_274446_(this.rakoth.m_20182_().m_82549_(new Vec3(offsetX, 0, offsetZ))).m_7495_(); // Get block below the feet
                BlockState groundState = this.rakoth.m_9236_().m_8055_(groundPos);

                if (!groundState.m_60795_()) { // Don't spawn particles from air
                    DebrisParticleOptions options = new DebrisParticleOptions(groundState);
                    // Each axis takes a fresh draw: velX is (draw - 0.5) * 0.8, so a draw of 0.75
                    // gives 0.2 and a draw of 0.25 gives -0.2.
                    double velX = (this.rakoth.m_217043_().m_188500_() - 0.5) * 0.8;
                    double velY = this.rakoth.m_217043_().m_188500_() * 0.5; // Explode upwards right after contact
                    double velZ = (this.rakoth.m_217043_().m_188500_() - 0.5) * 0.8;
                    // The vector from m_20154_, scaled by 0.25, is added to the random velocity,
                    // so every debris piece shares that drift.
                    ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, particleSpawnPos, new Vec3(velX, velY, velZ).m_82549_(rakoth.m_20154_().m_82541_().m_82490_(0.25)), true), this.rakoth);

                }
            }

            // Dust repeats the debris loop with DustParticleOptions and a 0.3 spread instead of
            // 0.8; its offsets are drawn anew, so dust and debris land at different points.
            for (int i = 0; i < dustCount; i++) {
                // Random position within spawn radius around hit center
                double angle = this.rakoth.m_217043_().m_188500_() * 2 * Math.PI;
                double distance = this.rakoth.m_217043_().m_188500_() * spawnRadius;
                double offsetX = Math.cos(angle) * distance;
                double offsetZ = Math.sin(angle) * distance;
                Vec3 particleSpawnPos = this.rakoth.getHeadPos().m_82549_(new Vec3(offsetX, 1, offsetZ)); // Spawn slightly above the head
                BlockPos groundPos = BlockPos.m_274446_(this.rakoth.m_20182_().m_82549_(new Vec3(offsetX, 0, offsetZ))).m_7495_(); // Get block below the feet
                BlockState groundState = this.rakoth.m_9236_().m_8055_(groundPos);

                if (!groundState.m_60795_()) { // Don't spawn particles from air
                    DustParticleOptions options = new DustParticleOptions(groundState);
                    double velX = (this.rakoth.m_217043_().m_188500_() - 0.5) * 0.3;
                    double velY = this.rakoth.m_217043_().m_188500_() * 0.3; // Explode upwards right after contact
                    double velZ = (this.rakoth.m_217043_().m_188500_() - 0.5) * 0.3;

                    // Server: Send custom particle packet
                    ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, particleSpawnPos, new Vec3(velX, velY, velZ).m_82549_(rakoth.m_20154_().m_82541_().m_82490_(0.25)), true), this.rakoth);

                }
            }

        }

        // Ticks 9–25 hold forward factor 0.5 and add a light ground effect at offset (0, 0, 4) on
        // each of those 17 ticks.
        if(this.tickCount >= 9 && this.tickCount <= 25){
            this.rakoth.setScaledHorizontalDeltaMovement(this.rakoth.m_20154_().m_82541_().m_82490_(0.5));
            this.rakoth.spawnGroundEffects(new Vec3(0.0, 0.0, 4.0), 3.0f, 4 ,2 ,0);

        }

        // Tick 25 also falls in the range above, so it gets factor 0.5 and then 0.10; ticks 26–30
        // use 0.10 only.
        if(this.tickCount >= 25 && this.tickCount <= 30){
            this.rakoth.setScaledHorizontalDeltaMovement(this.rakoth.m_20154_().m_82541_().m_82490_(0.10F));

        }

        // Clearing the flag here makes m_8045_ false; tickCount is left as it is until m_8056_
        // resets it.
        if(this.tickCount == 37) {
            this.isExecuting = false;

        }
    }
}
