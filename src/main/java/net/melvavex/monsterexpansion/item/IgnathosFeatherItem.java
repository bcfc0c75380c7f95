/*
 * Makes the Ignathos feather a MonsterMaterial with its description tooltip key and COMMON drop
 * rarity.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class IgnathosFeatherItem extends MonsterMaterial{

    public IgnathosFeatherItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.ignathos_feather.description", DropRarity.COMMON);
    }
}
