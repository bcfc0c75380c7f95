/*
 * A mine projectile that the server slows by FRICTION every tick and stops on a BLOCK hit. After
 * 20 ticks it detonates as soon as a living entity other than its owner is near its box.
 * Detonation deals 15 damage within DETONATION_RADIUS, spawns a ShockwaveEntity, sends a screen
 * shake and broadcasts event byte 1, which clients turn into a shockwave particle and sound. The
 * server plays a ripple sound every 20 ticks, while clients emit a sphere particle every 80 ticks
 * and ripple particles every 20. An undetonated mine is discarded at LIFETIME ticks.
 */
package net.melvavex.monsterexpansion.entity.custom;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.melvavex.monsterexpansion.client.ShakeEasing;
import net.melvavex.monsterexpansion.entity.ModEntities;
import net.melvavex.monsterexpansion.entity.custom.effect.ShockwaveEntity;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ScreenShakePacket;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.particles.options.ColorParticleOptions;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.ICombatData;

public class SoundMineEntity extends ThrowableProjectile {

    // ════════════════════════════════════════════════════════════════════
    // CONSTANTS
    // ════════════════════════════════════════════════════════════════════
    private static final float  DETECT_RADIUS     = 2.0f;
    /**
     * Multiplier on motion each server tick: after five ticks, speed is 0.85^5, about 0.44 of
     * launch speed.
     */
    private static final double FRICTION          = 0.85;
    /**
     * Age at which an unfired mine is removed; at 20 ticks per second this is 15 seconds.
     */
    private static final int    LIFETIME          = 300;

    /**
     * The damage box is the mine's box grown by this on every side, then cut to a sphere by the
     * squared-distance test against 25.
     */
    private static final float  DETONATION_RADIUS = 5.0f;

    // ════════════════════════════════════════════════════════════════════
    // SMOKE CONFIG
    // ════════════════════════════════════════════════════════════════════
    private static final float  SMOKE_R      = 0.8f;
    private static final float  SMOKE_G      = 0.8f;
    private static final float  SMOKE_B      = 0.8f;
    private static final float  SMOKE_RADIUS = 0.4f;
    private static final int    SMOKE_PER_TICK = 2;

    // ════════════════════════════════════════════════════════════════════
    // CONSTRUCTORS
    // ════════════════════════════════════════════════════════════════════
    public SoundMineEntity(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    /**
     * The owner set here is what getMineOwner reads and what detection and damage both skip.
     */
    public SoundMineEntity(Level level, Vec3 pos, LivingEntity owner) {
        this(ModEntities.SOUND_MINE.get(), level);
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        this.m_5602_(owner);
    }

    // ════════════════════════════════════════════════════════════════════
    // OWNER
    // ════════════════════════════════════════════════════════════════════
    @Nullable
    public LivingEntity getMineOwner() {
        // Null when no owner is set or the owner is not a LivingEntity, which sends detonate to
        // the ownerless damage source.
        Entity e = this.m_19749_();
        return (e instanceof LivingEntity le) ? le : null;
    }

    // ════════════════════════════════════════════════════════════════════
    // SYNCHED DATA
    // ════════════════════════════════════════════════════════════════════
    @Override
    protected void m_8097_() { }
    
    @Override
    protected void m_7378_(CompoundTag compound) { super.m_7378_(compound); }

    @Override
    protected void m_7380_(CompoundTag compound) { super.m_7380_(compound); }

    @Override
    protected boolean m_5603_(Entity target) {
        return false;
    }

    @Override
    protected void m_6532_(HitResult result) {
        // Only the server reacts; a BLOCK hit sets motion to Vec3.f_82478_, and other hit types
        // leave motion as it was.
        if (!this.m_9236_().f_46443_) {
            if (result.m_6662_() == HitResult.Type.BLOCK) {
                this.m_20256_(Vec3.f_82478_);
            }
        }
    }

    @Override
    public void m_8119_() {
        // Motion is saved before super.m_8119_() so friction scales the value from the start of
        // the tick, whatever the parent tick does to it.
        Vec3 motionBeforeSuper = this.m_20184_();
        super.m_8119_();
        if (!this.m_9236_().f_46443_) {

            // Returning here skips sound and detection on the tick the mine is discarded.
            if (this.f_19797_ >= LIFETIME) {
                this.m_146870_();
                return;
            }

            // Motion with a squared length of 1e-8 or less is left alone rather than rescaled
            // forever.
            if (motionBeforeSuper.m_82556_() > 1.0E-8) {
                this.m_20256_(motionBeforeSuper.m_82490_(FRICTION));
            }

            if(this.f_19797_ % 20 == 0) {
                this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), ModSounds.SOUND_RIPPLE.get(), SoundSource.NEUTRAL, 1.0f, 1.0f);
            }

            checkForDetonation();
        } else {
            // Fires on ticks 1, 81, 161 and so on, passing m_19879_() in the first velocity slot.
            if(this.f_19797_ % 80 == 1)
                this.m_9236_().m_7106_(ModParticles.SOUND_MINE_SPHERE.get(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_19879_(), 0.0, 0.0);

            if(this.f_19797_ % 20 == 0) {
                this.m_9236_().m_7106_(ModParticles.SOUND_RIPPLE.get(), this.m_20185_(), this.m_20186_()+0.25d, this.m_20189_(),
                0.0d, 0, 0.0d);
            }
        }
    }

    // ════════════════════════════════════════════════════════════════════
    // DETONATION
    // ════════════════════════════════════════════════════════════════════
    private void checkForDetonation() {
        // Nothing can set the mine off during its first 20 ticks, even something already beside
        // it.
        if (this.f_19797_ < 20) return;

        LivingEntity mineOwner = getMineOwner();
        AABB detectionBox = this.m_20191_().m_82400_(DETECT_RADIUS);

        // One match is enough; with a null owner, the e != mineOwner test passes for every entity.
        List<LivingEntity> nearby = this.m_9236_().m_6443_(LivingEntity.class, detectionBox,
                e -> e != mineOwner && !e.m_213877_());

        if (!nearby.isEmpty()) {
            detonate();
        }
    }

    private void detonate() {
        LivingEntity mineOwner = getMineOwner();

        // With an owner, damage is attributed through m_269333_(mineOwner); otherwise the
        // ownerless m_269425_() source is used.
        DamageSource source = mineOwner != null
                ? this.m_9236_().m_269111_().m_269333_(mineOwner)
                : this.m_9236_().m_269111_().m_269425_();

        ((ICombatData) source).setCombatData(DamageTypes.WeaponType.BLUNT, DamageTypes.ElementType.NONE, 0f);

        AABB damageBox = this.m_20191_().m_82400_(DETONATION_RADIUS);
        // The box alone would reach a corner about 8.7 blocks away, but the squared-distance
        // filter drops anything past 5. Each remaining entity takes 15 damage from the one shared
        // source tagged BLUNT with no element.
        this.m_9236_().m_6443_(LivingEntity.class, damageBox,
                e -> e != mineOwner && !e.m_213877_() && e.m_20280_(this) <= (double)(DETONATION_RADIUS * DETONATION_RADIUS))
                .forEach(e -> e.m_6469_(source, 15.0f));

        ShockwaveEntity shockwave = new ShockwaveEntity(m_9236_(), m_20182_(), mineOwner, 5, 0, 10);
        shockwave.m_146922_(0);
        shockwave.m_146926_(180);
        m_9236_().m_7967_(shockwave);

        // Only clients tracking this mine get the shake, with arguments 15, 5f and IMPACT easing.
        ModNetwork.sendToClientsTracking(new ScreenShakePacket(15, 5f, ShakeEasing.IMPACT), this);

        // Byte 1 is the id m_7822_ checks on the client to play the blast effects.
        this.m_9236_().m_7605_(this, (byte) 1);
        this.m_146870_();
    }
    
    @Override
    public void m_7822_(byte id) {
        // Only id 1 on the client is handled here; every id still reaches super.m_7822_.
        if (id == 1 && this.m_9236_().f_46443_) {
            this.m_9236_().m_7106_(ModParticles.SHOCKWAVE.get(),
                this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
            this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11892_, SoundSource.NEUTRAL, 1.5f, 0.8f, false);
        }
        super.m_7822_(id);
    }

    /**
     * Spreads points evenly over a sphere of radius SMOKE_RADIUS. Theta is uniform, and phi =
     * acos(1 - 2u) avoids bunching at the poles; for example, u = 0.5 gives phi = pi/2, an equator
     * point at height offset 0.
     */
    private void spawnSmokeParticles() {
        ColorParticleOptions options = new ColorParticleOptions(
            ModParticles.SMOKE.get(), SMOKE_R, SMOKE_G, SMOKE_B, 0.25f, -1);

        for (int i = 0; i < SMOKE_PER_TICK; i++) {
            double theta = f_19796_.m_188500_() * Math.PI * 2;
            double phi   = Math.acos(1.0 - 2.0 * f_19796_.m_188500_());
            double ox = SMOKE_RADIUS * Math.sin(phi) * Math.cos(theta);
            double oy = SMOKE_RADIUS * Math.cos(phi);
            double oz = SMOKE_RADIUS * Math.sin(phi) * Math.sin(theta);

            this.m_9236_().m_7106_(options,
                this.m_20185_() + ox, this.m_20186_() + oy, this.m_20189_() + oz,
                0, 0, 0);
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
