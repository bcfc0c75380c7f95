/*
 * Plain effect with no behaviour of its own, registered by ModEffects under the id
 * discombobulated.
 */
package net.melvavex.monsterexpansion.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class RoarStunEffect extends MobEffect {

    public RoarStunEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
