/*
 * Makes the Ignathos hide a MonsterMaterial with its description tooltip key and COMMON drop
 * rarity.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class IgnathosHideItem extends MonsterMaterial {

    public IgnathosHideItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.ignathos_hide.description", DropRarity.COMMON);
    }
}
