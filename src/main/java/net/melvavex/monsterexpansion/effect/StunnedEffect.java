/*
 * Stops an entity's movement and, once per stun, sends clients the dizzy stars. The constructor's
 * -1.0 MULTIPLY_TOTAL modifier on f_22279_ scales that attribute by 1 + (-1.0) = 0. In m_6742_,
 * while m_5776_() is false, a StunParticlesActive flag in the entity's persistent data makes the
 * star and flag packets go out only on the first call. The flag is cleared near the end of the
 * duration and again in m_6386_.
 */
package net.melvavex.monsterexpansion.effect;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.StunFlagPacket;
import net.melvavex.monsterexpansion.particles.ModParticles;

public class StunnedEffect extends MobEffect {
    private static final String SPEED_MODIFIER_UUID = "7107DE5E-7CE8-4030-940E-514C1F160890";

    public StunnedEffect(MobEffectCategory category, int color) {
        super(category, color);
        this.m_19472_(
            Attributes.f_22279_,
            SPEED_MODIFIER_UUID,
            -1.0D,
            AttributeModifier.Operation.MULTIPLY_TOTAL
        );
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (!entity.m_9236_().m_5776_()) {
            if (entity.m_6117_()) {
                entity.m_5810_();
            }
            entity.m_6858_(false);

            boolean hasSpawnedParticles = entity.getPersistentData().m_128471_("StunParticlesActive");
            MobEffectInstance stunInstance = entity.m_21124_(ModEffects.STUNNED.get());
            // If no live STUNNED instance is found, the remaining duration counts as 0. That
            // blocks spawning and clears the flag below.
            int remainingDuration = stunInstance != null ? stunInstance.m_19557_() : 0;

            if (!hasSpawnedParticles && remainingDuration > 0) {
                spawnDizzyParticles(entity, remainingDuration);
                ModNetwork.sendToClientsTracking(new StunFlagPacket(entity.m_19879_(), true), entity);
                // A ServerPlayer is also sent the packet directly, so the stunned player's own
                // client gets it along with the tracking clients.
                if (entity instanceof ServerPlayer serverPlayer) {
                    ModNetwork.sendToPlayer(new StunFlagPacket(entity.m_19879_(), true), serverPlayer);
                }
                // Setting the flag after the sends keeps later calls in the same stun from sending
                // again.
                entity.getPersistentData().m_128379_("StunParticlesActive", true);
            }

            // Clears the flag on the last call, at 1 or less, so a later stun starts with it
            // unset.
            if (remainingDuration <= 1) {
                entity.getPersistentData().m_128379_("StunParticlesActive", false);
            }
        }
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6386_(entity, attributeMap, amplifier);
        // The flag is also cleared whenever the effect is removed, so a later stun spawns stars.
        entity.getPersistentData().m_128379_("StunParticlesActive", false);
    }

    private void spawnDizzyParticles(LivingEntity entity, int durationTicks) {
        for (int i = 0; i < 3; i++) {
            // The three stars are spaced 2π/3 apart, at offsets 0, about 2.094 and about 4.189
            // radians.
            double angleOffset = (2.0 * Math.PI / 3.0) * i;
            // This Vec3 is not a position. It packs the entity id, the angle offset and the
            // remaining duration into its three components.
            Vec3 encodedData = new Vec3(entity.m_19879_(), angleOffset, durationTicks);
            GenericParticlePacket packet = new GenericParticlePacket(
                (ParticleOptions) ModParticles.STUN_STAR.get(),
                entity.m_20182_(),
                encodedData,
                false
            );
            ModNetwork.sendToClientsTracking(packet, entity);
            if (entity instanceof ServerPlayer serverPlayer) {
                ModNetwork.sendToPlayer(packet, serverPlayer);
            }
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }
}
