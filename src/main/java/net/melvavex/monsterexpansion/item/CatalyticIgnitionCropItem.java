/*
 * Declares a monster material item that hands its own description tooltip key and DropRarity.RARE
 * to MonsterMaterial.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class CatalyticIgnitionCropItem extends MonsterMaterial {
    public CatalyticIgnitionCropItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.catalytic_ignition_crop.description", DropRarity.RARE);
    }
}
