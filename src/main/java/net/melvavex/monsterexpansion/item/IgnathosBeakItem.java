/*
 * Makes the Ignathos beak a MonsterMaterial with its description tooltip key and UNCOMMON drop
 * rarity.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class IgnathosBeakItem extends MonsterMaterial {

    public IgnathosBeakItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.ignathos_beak.description", DropRarity.UNCOMMON);
    }
}
