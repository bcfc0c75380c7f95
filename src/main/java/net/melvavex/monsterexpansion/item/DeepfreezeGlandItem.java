/*
 * Declares a monster material item that passes its description tooltip key and DropRarity.RARE to
 * MonsterMaterial.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class DeepfreezeGlandItem extends MonsterMaterial {
    public DeepfreezeGlandItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.deepfreeze_gland.description", DropRarity.RARE);
    }
}
