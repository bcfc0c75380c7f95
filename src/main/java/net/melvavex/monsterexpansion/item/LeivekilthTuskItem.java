/*
 * Declares a monster material item with the leivekilth tusk description key and UNCOMMON drop
 * rarity.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class LeivekilthTuskItem extends MonsterMaterial {

    public LeivekilthTuskItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.leivekilth_tusk.description", DropRarity.UNCOMMON);
    }
}
