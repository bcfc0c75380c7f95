/*
 * Makes the Ignathos talon a MonsterMaterial with its description tooltip key and COMMON drop
 * rarity.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class IgnathosTalonItem extends MonsterMaterial {

    public IgnathosTalonItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.ignathos_talon.description", DropRarity.COMMON);
    }
}
