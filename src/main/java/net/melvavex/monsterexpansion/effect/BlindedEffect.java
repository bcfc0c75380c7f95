/*
 * While a Mob carries this effect, each call clears it through m_6710_(null) whenever m_5448_()
 * returns something. Other living entities are left untouched.
 */
package net.melvavex.monsterexpansion.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class BlindedEffect extends MobEffect {
    public BlindedEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (entity instanceof Mob mob) {
            if (mob.m_5448_() != null) {
                mob.m_6710_(null);
            }
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Returns true for any duration and amplifier, so the clearing is not limited to certain
        // intervals.
        return true;
    }
}
