/*
 * Declares a monster material item whose tooltip uses the leivekilth armorplate description key
 * and COMMON drop rarity.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class LeivekilthArmorplateItem extends MonsterMaterial {

    public LeivekilthArmorplateItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.leivekilth_armorplate.description", DropRarity.COMMON);
    }
}
