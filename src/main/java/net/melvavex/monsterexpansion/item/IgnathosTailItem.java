/*
 * Makes the Ignathos tail a MonsterMaterial with its description tooltip key and the TAIL drop
 * rarity.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class IgnathosTailItem extends MonsterMaterial {

    public IgnathosTailItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.ignathos_tail.description", DropRarity.TAIL);
    }
}
