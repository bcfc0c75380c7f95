/*
 * Skrythe armorplate monster material, passing its tooltip description key and COMMON drop rarity
 * to MonsterMaterial.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class SkrytheArmorplateItem extends MonsterMaterial {
    public SkrytheArmorplateItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.skrythe_armorplate.description", DropRarity.COMMON);
    }
}
