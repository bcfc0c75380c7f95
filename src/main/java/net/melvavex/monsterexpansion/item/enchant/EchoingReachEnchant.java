/*
 * An enchantment for the horn item with a maximum level of three.
 */
package net.melvavex.monsterexpansion.item.enchant;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class EchoingReachEnchant extends Enchantment {
    protected EchoingReachEnchant(Rarity pRarity, EnchantmentCategory pCategory, EquipmentSlot... pApplicableSlots) {
        // pCategory is ignored. The superclass always receives the horn category, so the WEAPON
        // value passed at registration never decides which items accept it.
        super(pRarity, ModEnchantCategory.HORN_OF_THE_SHATTERCRY, pApplicableSlots);
    }

    @Override
    public int m_6586_() {
        return 3;
    }
}
