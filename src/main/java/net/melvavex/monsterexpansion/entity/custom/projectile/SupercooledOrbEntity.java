/*
 * A thrown orb that, once something is hit, stops and runs a staged ice explosion from the impact
 * point. m_6532_ turns the hit into shared state: isExploding, impactLocation and a tick counter.
 * It also freezes nearby ground, sends a screen shake, broadcasts event byte 3 and, for a
 * large-monster owner, deals one area attack. After that, m_8119_ skips normal projectile ticking
 * and emits one expanding ring every third tick, made of IceSpikeMarkerEntity markers plus shard
 * and mist particle packets. After the last ring it calls m_146870_. The spawn helpers depend on
 * impactLocation, so they do nothing until a hit has set it.
 */
package net.melvavex.monsterexpansion.entity.custom.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.entity.ModEntities;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.LargeMonsterPartEntity;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ScreenShakePacket;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.particles.options.ColorParticleOptions;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class SupercooledOrbEntity extends ThrowableProjectile {

    /**
     * Set only in m_6532_. Once true, m_8119_ skips super.m_8119_ and m_5603_ returns false for
     * every entity.
     */
    private boolean isExploding = false;
    /**
     * Counts ticks since the hit. Its value divided by TICKS_BETWEEN_RINGS gives the ring index.
     */
    private int explosionTick = 0;
    /**
     * Null until a hit. Every spawn helper and freezeGround return early while it is null.
     */
    private Vec3 impactLocation;

    // --- Explosion Constants ---
    private static final int NUM_RINGS = 10; 
    /**
     * Ring n holds 8 + 6n spikes, so ring 1 has 14 and ring 10 has 68.
     */
    private static final int SPIKES_PER_RING = 8; 
    /**
     * Ring n sits at radius 2.5 + 5n, so ring 1 is at 7.5 and ring 10 at 52.5.
     */
    private static final double INITIAL_RADIUS = 2.5; 
    private static final double RADIUS_STEP = 5.0; 
    private static final int TICKS_BETWEEN_RINGS = 3; 
    /**
     * Used as a circular radius in blocks. freezeGround keeps columns where x*x + z*z <= 64.
     */
    private static final int FREEZE_RADIUS = 8; 

    public final AnimationState spinAnimation = new AnimationState();

    public SupercooledOrbEntity(EntityType<? extends ThrowableProjectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_20242_(true);
    }

    public SupercooledOrbEntity(Level pLevel, LivingEntity pShooter) {
        super(ModEntities.SUPERCOOLED_ORB.get(), pShooter, pLevel);
        this.m_20242_(true);
    }

    @Override
    protected void m_8097_() {}

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // spinAnimation is started with the current f_19797_ value when the entity joins the
        // level.
        this.spinAnimation.m_216982_(this.f_19797_);
    }

    @Override
    public void m_8119_() {

        if (this.isExploding) {
            this.explosionTick++;

            // explosionTick is incremented before this check, so the first multiple reached is 3,
            // giving ring 1; ring 0 is never spawned. Rings 1 to 10 appear at ticks 3 to 30. At
            // tick 33 the index is 11, which takes the removal branch.
            if (this.explosionTick % TICKS_BETWEEN_RINGS == 0) {
                int ringIndex = this.explosionTick / TICKS_BETWEEN_RINGS;
                
                if (ringIndex <= NUM_RINGS) {
                    spawnSpikeRing(ringIndex);
                    spawnShardParticles(ringIndex); 
                    spawnSmallImpactParticles(); 
                } else {
                    this.m_146870_();
                }
            }
            // Returning here skips super.m_8119_, so the orb no longer runs projectile movement or
            // hit detection while exploding.
            return; 
        }

        super.m_8119_();

        if (this.m_9236_().f_46443_) {
            // A random check on f_19796_ gates the trail particle, so not every client tick emits
            // one.
            if (this.f_19796_.m_188503_(2) == 0) {
                this.m_9236_().m_7106_(ParticleTypes.f_123812_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0D, 0.0D, 0.0D);
            }
        }

        // The lifetime cap runs on the server only. An orb that hits nothing within 500 ticks is
        // removed without exploding.
        if (!this.m_9236_().f_46443_ && this.f_19797_ > 500) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_6532_(HitResult pResult) {
        // The isExploding guard keeps a second hit report from restarting the rings or repeating
        // the freezing, shake and damage.
        if (!this.m_9236_().f_46443_ && !this.isExploding) {
            this.isExploding = true;
            this.impactLocation = pResult.m_82450_();
            
            this.m_20256_(Vec3.f_82478_);
            
            spawnImpactParticles();
            freezeGround();
            
            // ScreenShakePacket goes only to clients tracking this orb.
            ModNetwork.sendToClientsTracking(
                new ScreenShakePacket(240, 5.0f),
                this
            );
            
            // Byte 3 matches the branch in m_7822_ that plays GENERIC_LARGE_EXPLOSION and spawns a
            // particle on clients.
            this.m_9236_().m_7605_(this, (byte) 3);

            // Damage is dealt only when the owner is an AbstractLargeMonster; any other owner gets
            // the visuals and freezing without this attack. The attack does 5 damage with no
            // knockback and ignores shields. It applies FROSTVEIN for 20 * 20 = 400 ticks at
            // chance 1.0, in a 50 by 50 by 50 box at the orb's position.
            if (this.m_19749_() instanceof AbstractLargeMonster<?, ?> boss) {
                AttackDefinition freezeAttack = new AttackDefinition.Builder()
                        .damage(5.0f)
                        .knockback(AbstractLargeMonster.KnockbackType.NONE, 1.0)
                        .addEffect(new MobEffectInstance(ModEffects.FROSTVEIN.get(), 20 * 20, 0, false, false, true), 1.0f)
                        .withElement(DamageTypes.ElementType.ICE)
                        .ignoreShield()
                        .build();
                boss.dealDamageInOrientedBox(this.m_20182_(), Vec3.f_82478_, 50.0, 50.0, 50.0, freezeAttack);
            }
        }
    }
    
    /**
     * Sends 100 separate GenericParticlePacket messages, one per mist particle. Each uses a random
     * horizontal direction, a speed from 5.0 to 6.5 and a fixed upward component of 0.2.
     */
    private void spawnImpactParticles() {
        if (this.impactLocation == null) return;
        
        int particleCount = 100; 
        
        for (int j = 0; j < particleCount; ++j) {
            double randomAngle = this.f_19796_.m_188500_() * Math.PI * 2;
            
            Vec3 direction = new Vec3(Math.cos(randomAngle), 0, Math.sin(randomAngle));
            
            double speed = 5.0 + this.f_19796_.m_188500_() * 1.5; 
            
            Vec3 velocity = direction.m_82490_(speed).m_82520_(0, 0.2, 0);

            ColorParticleOptions particleOptions = new ColorParticleOptions(
                    ModParticles.CORE_MIST.get(), 
                    1.0f, 1.0f, 1.0f,
                    0.5f,
                    -1 
            );
            ModNetwork.sendToClientsTracking(
                    new GenericParticlePacket(
                            particleOptions, 
                            this.impactLocation, 
                            velocity, 
                            true 
                    ), 
                    this
            );
        }
    }
    
    /**
     * Called once per ring. It sends 5 mist packets with speeds from 2.5 to 4.0, so the later
     * bursts are smaller and slower than the impact burst.
     */
    private void spawnSmallImpactParticles() {
        if (this.impactLocation == null) return;
        
        int particleCount = 5; 
        
        for (int j = 0; j < particleCount; ++j) {
            double randomAngle = this.f_19796_.m_188500_() * Math.PI * 2;
            
            Vec3 direction = new Vec3(Math.cos(randomAngle), 0, Math.sin(randomAngle));
            
            double speed = 2.5 + this.f_19796_.m_188500_() * 1.5; 
            
            Vec3 velocity = direction.m_82490_(speed).m_82520_(0, 0.2, 0);

            ColorParticleOptions particleOptions = new ColorParticleOptions(
                    ModParticles.CORE_MIST.get(), 
                    1.0f, 1.0f, 1.0f,
                    0.3f,
                    -1 
            );
            ModNetwork.sendToClientsTracking(
                    new GenericParticlePacket(
                            particleOptions, 
                            this.impactLocation, 
                            velocity, 
                            true 
                    ), 
                    this
            );
        }
    }

    private void spawnShardParticles(int ringIndex) {
        if (this.impactLocation == null) return;
        
        // The shard count grows with the ring: ring 1 sends 45 packets and ring 10 sends 180.
        int particleCount = 30 + ringIndex * 15; 
        
        for (int j = 0; j < particleCount; ++j) {
            double randomAngle = this.f_19796_.m_188500_() * Math.PI * 2;
            Vec3 direction = new Vec3(Math.cos(randomAngle), 0, Math.sin(randomAngle));
            
            // Each shard gets an upward speed from 0.1 to 0.6 and an outward speed from 1.3 to
            // 2.1.
            double upSpeed = 0.1 + this.f_19796_.m_188500_() * 0.5;
            double speed = 1.3 + this.f_19796_.m_188500_() * 0.8;
            
            Vec3 velocity = direction.m_82490_(speed).m_82520_(0, upSpeed, 0);

            ColorParticleOptions particleOptions = new ColorParticleOptions(
                    ModParticles.ICE_SHARD.get(), 
                    1.0f, 1.0f, 1.0f, 
                    0.3f,
                    -1 
            );
            ModNetwork.sendToClientsTracking(
                    new GenericParticlePacket(
                            particleOptions, 
                            this.impactLocation, 
                            velocity, 
                            true 
                    ), 
                    this
            );
        }
    }

    private void spawnSpikeRing(int ringIndex) {
        // Markers are only created on the server side.
        if (this.m_9236_().f_46443_ || this.impactLocation == null) return;
        
        LivingEntity owner = (LivingEntity) this.m_19749_();
        double currentRadius = INITIAL_RADIUS + ringIndex * RADIUS_STEP;
        int spikesInThisRing = SPIKES_PER_RING + ringIndex * 6;
        // Odd rings shift by half the spacing between spikes so they sit between the spikes of
        // neighbouring rings. For example, ring 1 has 14 spikes spaced 2π/14 apart and is shifted
        // by π/14.
        double angleOffset = (ringIndex % 2 == 0) ? 0 : Math.PI / spikesInThisRing;

        for (int i = 0; i < spikesInThisRing; i++) {
            double angle = (2 * Math.PI / spikesInThisRing) * i + angleOffset;
            
            double xOffset = Math.cos(angle) * currentRadius;
            double zOffset = Math.sin(angle) * currentRadius;
            
            // Every spike keeps the impact height; only x and z change.
            Vec3 spawnPos = new Vec3(this.impactLocation.f_82479_ + xOffset, this.impactLocation.f_82480_, this.impactLocation.f_82481_ + zOffset);

            // The Mth.m_14136_ result is scaled by 180/π before being passed as the marker's yaw.
            float yaw = (float) (Mth.m_14136_(xOffset, zOffset) * (180F / Math.PI));
            
            IceSpikeMarkerEntity marker = new IceSpikeMarkerEntity(this.m_9236_(), spawnPos, yaw, owner);
            this.m_9236_().m_7967_(marker);
        }
    }

    @Override
    public void m_7822_(byte pId) {
        // Handles the byte-3 event sent from m_6532_. Any other byte is ignored here and does not
        // reach super.
        if (pId == 3) {
            this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), ModSounds.GENERIC_LARGE_EXPLOSION.get(), this.m_5720_(), 10.0F, 1.0F, false);
            this.m_9236_().m_7106_(ParticleTypes.f_123812_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0D, 0.0D, 0.0D);
        }
    }

    @Override
    public boolean m_5603_(Entity pEntity) {
        // Once exploding, the orb collides with nothing. Before that it passes through its owner
        // and through any LargeMonsterPartEntity whose parent is the owner.
        if (this.isExploding) return false;
        if (pEntity == this.m_19749_()) {
            return false;
        }
        if (pEntity instanceof LargeMonsterPartEntity<?> part) {
            if (part.parent == this.m_19749_()) {
                return false;
            }
        }
        return super.m_5603_(pEntity);
    }

    /**
     * Runs once on the server from m_6532_. It covers two layers, the impact block's level and the
     * one below, across a disc of radius 8.
     */
    private void freezeGround() {
        if (this.impactLocation == null || this.m_9236_().f_46443_) return;

        BlockPos centerPos = BlockPos.m_274446_(this.impactLocation);
        Level world = this.m_9236_();
        int freezeRadiusSq = FREEZE_RADIUS * FREEZE_RADIUS;

        for (int x = -FREEZE_RADIUS; x <= FREEZE_RADIUS; x++) {
            for (int z = -FREEZE_RADIUS; z <= FREEZE_RADIUS; z++) {
                // Keeps a circle rather than the full square. For example, (8, 0) gives 64 and is
                // kept, while (6, 6) gives 72 and is skipped.
                if (x * x + z * z <= freezeRadiusSq) {
                    for (int yOffset = -1; yOffset <= 0; yOffset++) {
                        BlockPos currentPos = centerPos.m_7918_(x, yOffset, z);
                        BlockState currentState = world.m_8055_(currentPos);

                        // Skip blocks that are already ice and unbreakable blocks
                        if (currentState.m_60713_(Blocks.f_50126_) || currentState.m_60713_(Blocks.f_50354_) || currentState.m_60713_(Blocks.f_50449_) ||
                            currentState.m_60800_(world, currentPos) < 0) {
                            continue;
                        }

                        // Blocks carrying a fluid in tag FluidTags.f_13131_ that passes m_76170_
                        // become Blocks.f_50449_. Otherwise a block that fails m_60795_, passes
                        // m_60804_ and passes m_76178_ becomes Blocks.f_50354_. Anything else is
                        // left unchanged.
                        if (currentState.m_60819_().m_205070_(FluidTags.f_13131_) && currentState.m_60819_().m_76170_()) {
                            world.m_46597_(currentPos, Blocks.f_50449_.m_49966_());
                        } else if (!currentState.m_60795_() && currentState.m_60804_(world, currentPos) && currentState.m_60819_().m_76178_()) {
                            world.m_46597_(currentPos, Blocks.f_50354_.m_49966_());
                        }
                    }
                }
            }
        }
    }
}
