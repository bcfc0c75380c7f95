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

/**
 * Marker on the ground that deals fire damage pulses for its owner until the fade begins, shows
 * smoke, and is removed after its lifespan plus the fade time.
 */
public class TarSlugMarkerEntity extends Entity {

    private static final EntityDataAccessor<Integer> LIFE_TICKS = SynchedEntityData.defineId(TarSlugMarkerEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> LIFE_SPAN = SynchedEntityData.defineId(TarSlugMarkerEntity.class, EntityDataSerializers.INT);
    public static final int FADE_DURATION = 20;

    private int lifeTicks = 0;
    /**
     * This value is overwritten by the positioned constructor to a random value from 60 to 69.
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
        this.noPhysics = true;
    }

    @Override
    protected void defineSynchedData() {
        this.entityData.define(LIFE_TICKS, 0);
        this.entityData.define(LIFE_SPAN, 60);
    }

    public int getLifeTicks() {
        return this.entityData.get(LIFE_TICKS);
    }

    public int getLifeSpan() {
        return this.entityData.get(LIFE_SPAN);
    }

    /**
     * Markers built through the type-only constructor have a null owner, so they never deal
     * damage.
     */
    public TarSlugMarkerEntity(Level world, Vec3 pos, float yaw, LivingEntity owner) {
        this(ModEntities.TAR_SLUG_MARKER.get(), world);
        this.setPos(pos);
        this.setYRot(yaw);
        this.owner = owner;
        this.yRotO = yaw;
        this.lifeSpan = 60 + this.random.nextInt(10);
        // The lifespan is synced so the client's smoke and fade timing matches the server's
        // randomised value.
        this.entityData.set(LIFE_SPAN, this.lifeSpan);
    }

    @Override
    public void tick() {
        super.tick();
        this.lifeTicks++;
        // Both sides run this counter on their own. The synced copy is taken from the server.
        this.entityData.set(LIFE_TICKS, this.lifeTicks);

        // Event 2 starts the spawn animation on clients that have not started it yet.
        if (this.lifeTicks == 6) { 
            this.level().broadcastEntityEvent(this, (byte) 2);
        }

        if (this.level().isClientSide) {
            spawnSmokeParticles();
        } else {
            // Damage is dealt every tick up to lifeSpan minus 20, so about 40 to 49 pulses in all.
            // The ticks after that are a harmless fade.
            if (this.lifeTicks <= this.lifeSpan - FADE_DURATION) {
                if (this.owner instanceof AbstractLargeMonster<?, ?> boss) {
                AttackDefinition damagePulseAttack = new AttackDefinition.Builder()
                        .damage(1.0f)
                        .knockback(AbstractLargeMonster.KnockbackType.NONE, 0.0)
                        .ignoreShield()
                        .withElement(DamageTypes.ElementType.FIRE)
                        .addEffect(new MobEffectInstance(ModEffects.FLAREVEIN.get(), 20 * 20, 0, false, false, true), 0.5f)
                        .build();
                boss.dealDamageInOrientedBox(this.position(), new Vec3(0, 0, 0), 4.0, 4.0, 4.0, damagePulseAttack);
                }
            }
        }

        // Removal happens after lifeSpan plus 20 ticks, which is 80 to 89 ticks in total.
        if (!this.level().isClientSide && this.lifeTicks > this.lifeSpan + FADE_DURATION) {
            this.discard();
        }
    }

    private void spawnSmokeParticles() {
        // The client's lifeSpan field is never set from the synced value and stays at 60, so smoke
        // stops at tick 60.
        if (this.lifeTicks > this.lifeSpan) return;
        ColorParticleOptions options = new ColorParticleOptions(ModParticles.SMOKE.get(), SMOKE_R, SMOKE_G, SMOKE_B, 0.5f, -1);
        
        for (int i = 0; i < SMOKE_PER_TICK; i++) {
            double angle = this.random.nextDouble() * Math.PI * 2;
            double r = this.random.nextDouble() * SMOKE_RADIUS;
            double ox = Math.cos(angle) * r;
            double oz = Math.sin(angle) * r;
            double oy = this.random.nextDouble() * 0.3;
            
            this.level().addParticle(options, this.getX() + ox, this.getY() + oy, this.getZ() + oz, 0, 0, 0);
        }
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        if (!this.spawnAnimation.isStarted()) {
            this.spawnAnimation.startIfStopped(this.tickCount);
        }
    }

    @Override
    public void handleEntityEvent(byte pId) {
        if (pId == 2 && !this.spawnAnimation.isStarted()) {
            this.spawnAnimation.startIfStopped(this.tickCount);
        }
        super.handleEntityEvent(pId);
    }

    /**
     * Nothing is saved, so after a reload the marker restarts with its default lifespan and no
     * owner.
     */
    @Override
    protected void readAdditionalSaveData(CompoundTag pCompound) {}

    @Override
    protected void addAdditionalSaveData(CompoundTag pCompound) {}

    @Override
    public Packet<ClientGamePacketListener> getAddEntityPacket() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
