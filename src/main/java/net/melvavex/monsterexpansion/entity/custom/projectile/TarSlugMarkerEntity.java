/*
 * A stationary marker that lingers for a randomised span. While active it pulses fire damage
 * through its owner on the server and shows smoke on clients. lifeTicks and lifeSpan are mirrored
 * into synced entity data so clients can read them through the getters. On the server, a 1-damage
 * FIRE pulse with a 0.5 chance of FLAREVEIN runs each tick until FADE_DURATION ticks before
 * lifeSpan. Smoke runs on clients until lifeSpan is reached, and the server calls m_146870_ once
 * lifeTicks exceeds lifeSpan + FADE_DURATION. Event byte 2, sent at tick 6, starts spawnAnimation.
 * Nothing is persisted, and owner is set only by the positional constructor.
 */
package net.melvavex.monsterexpansion.entity.custom.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.entity.ModEntities;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.particles.options.ColorParticleOptions;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class TarSlugMarkerEntity extends Entity {

    /**
     * These accessors copy the server's counters into synced data so clients can read the current
     * tick and the span through getLifeTicks and getLifeSpan.
     */
    private static final EntityDataAccessor<Integer> LIFE_TICKS = SynchedEntityData.m_135353_(TarSlugMarkerEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> LIFE_SPAN = SynchedEntityData.m_135353_(TarSlugMarkerEntity.class, EntityDataSerializers.f_135028_);
    public static final int FADE_DURATION = 20;

    private int lifeTicks = 0;
    /**
     * The default is overwritten by the positional constructor with 60 plus a random m_188503_(10)
     * value.
     */
    private int lifeSpan = 60; // 3 seconds total
    private LivingEntity owner;

    public AnimationState spawnAnimation = new AnimationState();

    private static final float SMOKE_R = 0.2f;
    private static final float SMOKE_G = 0.2f;
    private static final float SMOKE_B = 0.2f;
    private static final float SMOKE_RADIUS = 1.2f;
    private static final int SMOKE_PER_TICK = 2;

    public TarSlugMarkerEntity(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.f_19794_ = true;
    }

    @Override
    protected void m_8097_() {
        // Both accessors must be defined here with defaults before the tick and constructor code
        // can set them.
        this.f_19804_.m_135372_(LIFE_TICKS, 0);
        this.f_19804_.m_135372_(LIFE_SPAN, 60);
    }

    public int getLifeTicks() {
        return this.f_19804_.m_135370_(LIFE_TICKS);
    }

    public int getLifeSpan() {
        return this.f_19804_.m_135370_(LIFE_SPAN);
    }

    public TarSlugMarkerEntity(Level world, Vec3 pos, float yaw, LivingEntity owner) {
        this(ModEntities.TAR_SLUG_MARKER.get(), world);
        this.m_146884_(pos);
        this.m_146922_(yaw);
        this.owner = owner;
        this.f_19859_ = yaw;
        this.lifeSpan = 60 + this.f_19796_.m_188503_(10);
        // The randomised span is pushed into synced data so clients see the same value through
        // getLifeSpan.
        this.f_19804_.m_135381_(LIFE_SPAN, this.lifeSpan);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.lifeTicks++;
        this.f_19804_.m_135381_(LIFE_TICKS, this.lifeTicks);

        // Byte 2 is handled in m_7822_, which starts spawnAnimation if it is not already running.
        if (this.lifeTicks == 6) { 
            this.m_9236_().m_7605_(this, (byte) 2);
        }

        if (this.m_9236_().f_46443_) {
            spawnSmokeParticles();
        } else {
            // Pulses stop FADE_DURATION ticks before lifeSpan. For example, with a span of 65,
            // damage runs on ticks 1 to 45, smoke until tick 65, and removal happens at tick 86.
            // Without a large-monster owner, no damage is dealt.
            if (this.lifeTicks <= this.lifeSpan - FADE_DURATION) {
                if (this.owner instanceof AbstractLargeMonster<?, ?> boss) {
                AttackDefinition damagePulseAttack = new AttackDefinition.Builder()
                        .damage(1.0f)
                        .knockback(AbstractLargeMonster.KnockbackType.NONE, 0.0)
                        .ignoreShield()
                        .withElement(DamageTypes.ElementType.FIRE)
                        .addEffect(new MobEffectInstance(ModEffects.FLAREVEIN.get(), 20 * 20, 0, false, false, true), 0.5f)
                        .build();
                boss.dealDamageInOrientedBox(this.m_20182_(), new Vec3(0, 0, 0), 4.0, 4.0, 4.0, damagePulseAttack);
                }
            }
        }

        if (!this.m_9236_().f_46443_ && this.lifeTicks > this.lifeSpan + FADE_DURATION) {
            this.m_146870_();
        }
    }

    private void spawnSmokeParticles() {
        // This reads the local lifeTicks and lifeSpan fields, not the synced getters.
        if (this.lifeTicks > this.lifeSpan) return;
        ColorParticleOptions options = new ColorParticleOptions(ModParticles.SMOKE.get(), SMOKE_R, SMOKE_G, SMOKE_B, 0.5f, -1);
        
        for (int i = 0; i < SMOKE_PER_TICK; i++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2;
            // Each puff lands at a random angle and a random distance up to SMOKE_RADIUS from the
            // centre, lifted 0 to 0.3 blocks.
            double r = this.f_19796_.m_188500_() * SMOKE_RADIUS;
            double ox = Math.cos(angle) * r;
            double oz = Math.sin(angle) * r;
            double oy = this.f_19796_.m_188500_() * 0.3;
            
            this.m_9236_().m_7106_(options, this.m_20185_() + ox, this.m_20186_() + oy, this.m_20189_() + oz, 0, 0, 0);
        }
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // Both this method and event byte 2 start spawnAnimation; each is guarded by m_216984_, so
        // whichever comes first starts it.
        if (!this.spawnAnimation.m_216984_()) {
            this.spawnAnimation.m_216982_(this.f_19797_);
        }
    }

    @Override
    public void m_7822_(byte pId) {
        if (pId == 2 && !this.spawnAnimation.m_216984_()) {
            this.spawnAnimation.m_216982_(this.f_19797_);
        }
        super.m_7822_(pId);
    }

    /**
     * lifeTicks, lifeSpan and owner are neither written nor read here, so a reloaded marker
     * restarts its counters.
     */
    @Override
    protected void m_7378_(CompoundTag pCompound) {}

    @Override
    protected void m_7380_(CompoundTag pCompound) {}

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's NetworkHooks spawn packet to create the client-side copy of this marker.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
