/*
 * Plain effect with no behaviour of its own, which ModEffects registers as the BENEFICIAL cloaked
 * effect.
 */
package net.melvavex.monsterexpansion.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class CloakedEffect extends MobEffect {
    protected CloakedEffect(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }
}
