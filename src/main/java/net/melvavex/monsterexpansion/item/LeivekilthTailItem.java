/*
 * Declares a monster material item with the leivekilth tail description key and TAIL drop rarity.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class LeivekilthTailItem extends MonsterMaterial {

    public LeivekilthTailItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.leivekilth_tail.description", DropRarity.TAIL);
    }
}
