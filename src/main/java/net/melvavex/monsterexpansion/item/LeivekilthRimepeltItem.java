/*
 * Declares a monster material item whose tooltip shows the leivekilth rimepelt description key
 * with COMMON drop rarity.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class LeivekilthRimepeltItem extends MonsterMaterial {

    public LeivekilthRimepeltItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.leivekilth_rimepelt.description", DropRarity.COMMON);
    }
}
