/*
 * Plain effect with no behaviour of its own, which ModEffects registers as the NEUTRAL
 * cloaked_cooldown effect through its protected constructor.
 */
package net.melvavex.monsterexpansion.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class CloakedCooldownEffect extends MobEffect {
    protected CloakedCooldownEffect(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }
}
