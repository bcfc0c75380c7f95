/*
 * Deals 1.0 damage from the m_269264_() source on an interval that halves with each amplifier
 * level, and only while m_5776_() is false.
 */
package net.melvavex.monsterexpansion.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class BleedingEffect extends MobEffect {
    public BleedingEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (!entity.m_9236_().m_5776_()) {
            // Amplifier 0 gives 40, 1 gives 20, 2 gives 10 and 5 gives 1. Amplifiers 6 through 31
            // give 0, and the guard then skips damage instead of taking a modulo by zero.
            int tickDelay = 40 >> amplifier;
            if (tickDelay > 0 && entity.f_19797_ % tickDelay == 0) {
                entity.m_6469_(entity.m_269291_().m_269264_(), 1.0F);
            }
        }
        super.m_6742_(entity, amplifier);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }
}
