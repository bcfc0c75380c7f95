/*
 * Carries only two fixed attribute modifiers added through m_19472_ and has no tick logic.
 * MULTIPLY_TOTAL scales f_22279_ by 0.75 and f_22283_ by 0.9.
 */
package net.melvavex.monsterexpansion.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class LethargyEffect extends MobEffect {

    public LethargyEffect(MobEffectCategory effectCategoryIn, int colorCode) {
        // Both constructor parameters are ignored. The category is always HARMFUL and the colour
        // 0xFFD700, which match what ModEffects passes.
        super(MobEffectCategory.HARMFUL, 0xFFD700);

        this.m_19472_( // addAttributeModifier()
                Attributes.f_22279_, // MOVEMENT_SPEED
                "CF0D3699-55FD-4F4C-9548-1F224D3D4E49",
                -0.25,
                AttributeModifier.Operation.MULTIPLY_TOTAL);

        // ATTACK_SPEED
        this.m_19472_(
                Attributes.f_22283_,
                "FA233E1C-4180-4865-B01B-BCCE9785ACA3",
                -0.10, // <-- -10%
                AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
