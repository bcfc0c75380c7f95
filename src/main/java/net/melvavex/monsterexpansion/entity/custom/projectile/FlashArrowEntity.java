/*
 * An arrow that bursts into a flash instead of resting once it lands (m_8060_) or has flown for
 * MAX_LIFETIME_IN_AIR while inAir holds. startEffectSequence sets effectTriggered and stops the
 * arrow, and m_8119_ then counts effectTicks: it sends particle packets on the first count, then
 * plays the sound, applies the area flash and removes itself on the third. The flash skips the
 * Kobeko shooter and its m_269323_ entity. Players go through a range-or-gaze test, large monsters
 * get flash(), and other mobs get BLINDED.
 */
package net.melvavex.monsterexpansion.entity.custom.projectile;

import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.entity.ModEntities;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;
import net.melvavex.monsterexpansion.event.RhyzaSetBonusEvents;
import net.melvavex.monsterexpansion.item.ModItems;
import net.melvavex.monsterexpansion.network.FlashbangSequencePacket;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.SoundPacket;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.sounds.ModSounds;

import org.jetbrains.annotations.NotNull;

public class FlashArrowEntity extends AbstractArrow {

    /**
     * inAir needs m_20096_ false and f_36704_ at most 0, so an arrow matching that starts its
     * effect once f_19797_ reaches 50.
     */
    private static final int MAX_LIFETIME_IN_AIR = 50;
    /**
     * Set only by startEffectSequence and never cleared, so the sequence runs at most once per
     * arrow.
     */
    private boolean effectTriggered = false;
    private int effectTicks = 0;

    public FlashArrowEntity(EntityType<? extends FlashArrowEntity> entityType, Level level) {
        super(entityType, level);
    }

    public FlashArrowEntity(Level level, LivingEntity shooter) {
        super(ModEntities.FLASH_ARROW.get(), shooter, level);
    }

    @Override
    @NotNull
    protected ItemStack m_7941_() {
        return new ItemStack(ModItems.FLASH_ARROW.get());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // The return keeps the in-air check below from running again once the sequence has
        // started.
        if (effectTriggered) {
            effectTicks++;

            // The first count sends particles, the second does nothing, and the third runs
            // flashEffects and m_146870_, leaving a short gap between the particles and the flash.
            if (effectTicks == 1) {
                flashParticles();
            } else if (effectTicks >= 3) {
                flashEffects();
                m_146870_();
            }
            return;
        }

        boolean inAir = !m_20096_() && f_36704_ <= 0;
        if (inAir && f_19797_ >= MAX_LIFETIME_IN_AIR) {
            startEffectSequence();
        }
    }

    @Override
    protected void m_8060_(@NotNull BlockHitResult result) {
        super.m_8060_(result);
        startEffectSequence();
    }

    private void startEffectSequence() {
        // A block hit and the in-air timeout can both call this, and the effectTriggered check
        // keeps the second caller from restarting the count; the flag is only ever set where
        // m_5776_ is false.
        if (effectTriggered || m_9236_().m_5776_()) {
            return;
        }
        effectTriggered = true;
        m_20242_(true);
        m_20256_(Vec3.f_82478_);
    }

    /**
     * Sends two packets at the current position with zero motion, one for ParticleTypes.f_123747_
     * and one for ModParticles.FLASH, to every client tracking this arrow.
     */
    private void flashParticles() {
        if (!m_9236_().m_5776_()) {
            Vec3 pos = m_20182_();
            ParticleOptions flashParticle = ParticleTypes.f_123747_;
            ParticleOptions flash = ModParticles.FLASH.get();
            GenericParticlePacket particlePacket = new GenericParticlePacket(flashParticle, pos, Vec3.f_82478_, true);
            GenericParticlePacket flashParticlePacket = new GenericParticlePacket(flash, pos, Vec3.f_82478_, true);
            ModNetwork.sendToClientsTracking(particlePacket, this);
            ModNetwork.sendToClientsTracking(flashParticlePacket, this);
        }
    }

    private void flashEffects() {
        if (!m_9236_().m_5776_()) {
            m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), ModSounds.RHYZA_FLASHBANG.get(), m_5720_(), 5.0f, 1.0f);

            // The search box grows the arrow's bounds by 50 on each side. Players are filtered
            // further in handlePlayerFlash, but monsters and mobs are affected anywhere inside it.
            AABB area = m_20191_().m_82400_(50.0);
            List<LivingEntity> entities = m_9236_().m_45976_(LivingEntity.class, area);

            for (LivingEntity entity : entities) {

                // When the shooter is a KobekoEntity, whatever its m_269323_ returns is skipped
                // before any other branch.
                if (m_19749_() instanceof KobekoEntity kobeko && entity == kobeko.m_269323_()) {
                    continue;
                }

                if (entity instanceof ServerPlayer player) {
                    handlePlayerFlash(player);
                } else if (entity instanceof KobekoEntity kobeko && m_19749_() == kobeko) {
                    continue;
                } else if (entity instanceof AbstractLargeMonster<?,?> largeMonster) {
                    largeMonster.flash();
                } else if (entity instanceof Mob mob) {
                    // 20 * 20 gives a duration of 400 at amplifier 0. Living entities that are
                    // neither players, large monsters nor Mobs get nothing.
                    mob.m_7292_(new MobEffectInstance(ModEffects.BLINDED.get(), 20 * 20, 0));
                }
            }
        }
    }

    private void handlePlayerFlash(ServerPlayer player) {
        // The squared distance is compared with 20 * 20 = 400. At 15 blocks, 225 <= 400 flashes
        // the player whatever they face. At 30 blocks, 900 fails and the gaze test below decides.
        double GUARANTEED_FLASH_RANGE = 20.0;
        double distanceSq = this.m_20280_(player);

        // Check 1: Is the player within the guaranteed close range?
        if (distanceSq <= (GUARANTEED_FLASH_RANGE * GUARANTEED_FLASH_RANGE)) {
            flashPlayer(player);
            return; // Player is close, no need for further checks.
        }

        // Check 2: If they are far away, check line of sight and orientation.
        boolean hasLineOfSight = player.m_142582_(this);

        Vec3 playerLookVec = player.m_20252_(1.0F);
        // The vector runs from the player's m_146892_ point to the arrow. If both vectors are unit
        // length, a dot product above 0.5 means the player faces within 60 degrees of it.
        Vec3 directionToBoss = this.m_20182_().m_82546_(player.m_146892_()).m_82541_();
        double dotProduct = playerLookVec.m_82526_(directionToBoss);

        // The player is looking at the flash if the dot product is > 0.
        // A threshold helps avoid catching peripheral vision (e.g., > 0.5 is a narrow cone).
        if (hasLineOfSight && dotProduct > 0.5) {
            flashPlayer(player);
        }
    }

    private void flashPlayer(ServerPlayer player) {
        // Returns with no effect if any of the three checks is true. Otherwise the player gets
        // MobEffects.f_19610_ for 400, plus a FlashbangSequencePacket and the ring sound sent only
        // to them.
        if (player.m_7500_() || player.m_5833_() || RhyzaSetBonusEvents.isFullSetWorn(player)) {
            return;
        }

        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 20 * 20, 0));
        ModNetwork.sendToPlayer(new FlashbangSequencePacket(), player);
        ModNetwork.sendToPlayer(new SoundPacket(ModSounds.RHYZA_FLASHBANG_RING.get().m_11660_(), true), player);
    }

    @Override
    protected boolean m_142470_(Player pPlayer) {
        return false;
    }
}
