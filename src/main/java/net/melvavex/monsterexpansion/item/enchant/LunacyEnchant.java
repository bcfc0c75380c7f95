/*
 * An enchantment for the Duskrend item with a maximum level of five.
 */
package net.melvavex.monsterexpansion.item.enchant;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class LunacyEnchant extends Enchantment {
    protected LunacyEnchant(Rarity pRarity, EnchantmentCategory pCategory, EquipmentSlot... pApplicableSlots) {
        // pCategory is discarded. The superclass always gets the DUSKREND category, whatever
        // category the registry passes in.
        super(pRarity, ModEnchantCategory.DUSKREND, pApplicableSlots);
    }

    @Override
    public int m_6586_() {
        return 5;
    }
}
