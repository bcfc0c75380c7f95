/*
 * Knocks the kobeko back while the STAGGER ability is set. m_8056_ works out a push direction from
 * the entity returned by m_271686_. If the kobeko wears both the LEIVEKILTH helmet and chestplate,
 * it also sends ice-shard particles, plays a sound and damages the entities around it. m_8037_
 * turns the kobeko to face away from that direction and drives its velocity along it for six
 * ticks, clearing isExecuting after tick 15. m_8041_ restores automatic rotation and resets the
 * ability to NONE if it is still STAGGER.
 */
package net.melvavex.monsterexpansion.entity.ai.kobeko;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;
import net.melvavex.monsterexpansion.item.ModItems;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.particles.options.ColorParticleOptions;

public class KobekoStaggerGoal extends Goal {
    private KobekoEntity kobeko;
    private int tickCount = 0;
    /**
     * Set once per run in m_8056_ and read on every tick. It becomes Vec3.f_82478_ when m_271686_
     * returns null.
     */
    private Vec3 direction;
    private boolean isExecuting = false;

    public KobekoStaggerGoal(KobekoEntity kobeko) {
        this.kobeko = kobeko;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return kobeko.getCurrentAbility() == KobekoEntity.Ability.STAGGER;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && m_8036_();
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        this.kobeko.m_21573_().m_26573_();
        this.kobeko.setRotationManual(true);

        if (kobeko.m_271686_() != null) {
            this.direction = kobeko.m_20182_().m_82546_(kobeko.m_271686_().m_20182_()).m_82541_();
        } else {
            this.direction = Vec3.f_82478_;
        }

        // With the full armor set, staggering releases an ice burst that damages nearby entities
        final ItemStack helmet = kobeko.getHelmetStack();
        final ItemStack chestplate = kobeko.getChestplateStack();
        if (helmet.m_41720_() == ModItems.LEIVEKILTH_KOBEKO_HELMET.get() && chestplate.m_41720_() == ModItems.LEIVEKILTH_KOBEKO_CHESTPLATE.get()) {
            // One packet is sent per shard, 30 in all, each with its own random velocity. The
            // horizontal parts subtract 0.5 before scaling by 0.3 so they spread both ways. The
            // vertical part is only scaled by 0.5.
            int particleCount = 30;
            for (int i = 0; i < particleCount; i++) {
                double motionX = (kobeko.m_217043_().m_188500_() - 0.5) * 0.3;
                double motionY = kobeko.m_217043_().m_188500_() * 0.5;
                double motionZ = (kobeko.m_217043_().m_188500_() - 0.5) * 0.3;

                ColorParticleOptions options = new ColorParticleOptions(
                        ModParticles.ICE_SHARD.get(),
                        1.0f, 1.0f, 1.0f,
                        0.3f,
                        -1
                );

                final Vec3 velocity = new Vec3(motionX, motionY, motionZ);
                // Each shard starts 0.5 above the kobeko's position and goes only to clients
                // tracking the kobeko.
                GenericParticlePacket packet = new GenericParticlePacket(options, kobeko.m_20182_().m_82549_(new Vec3(0, 0.5, 0)), velocity, true);
                ModNetwork.sendToClientsTracking(packet, kobeko);
            }

            kobeko.m_9236_().m_6263_(null, kobeko.m_20185_(), kobeko.m_20186_(), kobeko.m_20189_(),
                    SoundEvents.f_11983_, kobeko.m_5720_(), 1.0f, 1.0f);

            Vec3 center = kobeko.m_20182_();
            // The two corners are the kobeko's position with offsets of 2, 0, 2 and 2, 2.5, 2
            // applied through m_82492_ and m_82520_, so the box starts at its feet and reaches 2.5
            // up.
            AABB damageArea = new AABB(
                    center.m_82492_(2.0D, 0.0D, 2.0D),
                    center.m_82520_(2.0D, 2.5D, 2.0D)
            );

            List<LivingEntity> targets = kobeko.m_9236_().m_45976_(LivingEntity.class, damageArea);

            final DamageSource damageSource = kobeko.m_269291_().m_269333_(kobeko);
            for (LivingEntity target : targets) {
                // The kobeko and its owner are skipped. Every other LivingEntity found in the box
                // takes 30 damage from a source credited to the kobeko.
                if (target == kobeko || target == kobeko.m_269323_()) {
                    continue;
                }
                target.m_6469_(damageSource, 30.0f);
            }
        }
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        this.kobeko.m_21573_().m_26573_();
        this.kobeko.setRotationManual(false);

        if (kobeko.getCurrentAbility() == KobekoEntity.Ability.STAGGER) {
            kobeko.setCurrentAbility(KobekoEntity.Ability.NONE);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;

        if (tickCount == 1) {
            // Adding 180 to the yaw taken from direction makes the kobeko face opposite to the way
            // it is pushed.
            kobeko.setTargetRotation(kobeko.getYawFromDirection(direction) + 180f, 0f, 5, KobekoEntity.TurnDirection.SHORTEST, true);
        }

        // Velocity is overwritten on ticks 1 to 6, so the push stays along direction for six
        // ticks. The run ends on tick 16.
        if (tickCount < 7) {
            kobeko.m_20256_(direction.m_82490_(1.0));
        }

        if (tickCount > 15) {
            isExecuting = false;
        }
    }
}
