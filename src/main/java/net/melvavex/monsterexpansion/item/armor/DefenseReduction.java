/*
 * Scales damage down by a defense total built from MonsterArmorItem stacks in entity.m_6168_()
 * plus the entity's DEFENSE attribute value, if it has that attribute.
 */
package net.melvavex.monsterexpansion.item.armor;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;

public final class DefenseReduction {
    private DefenseReduction() {}

    public static float apply(LivingEntity entity, float amount) {
        double totalDefense = 0.0;
        for (ItemStack stack : entity.m_6168_()) {
            if (stack.m_41720_() instanceof MonsterArmorItem armor) {
                totalDefense += armor.getDefenseValue();
            }
        }

        AttributeInstance defenseAttribute = entity.m_21051_(ModAttributes.DEFENSE.get());
        if (defenseAttribute != null) {
            totalDefense += defenseAttribute.m_22135_();
        }

        // A total of zero or less, including no matching stacks and no attribute, returns amount
        // unchanged.
        if (totalDefense <= 0.0) {
            return amount;
        }

        // With defense 30, ratio is 0.5 and reduction is 0.75, so 8 damage becomes 2. Any positive
        // total keeps the result above zero.
        double ratio = 30.0D / (30.0D + totalDefense);
        float reduction = (float) (1.0D - (ratio * ratio));
        return amount * (1.0F - reduction);
    }
}
