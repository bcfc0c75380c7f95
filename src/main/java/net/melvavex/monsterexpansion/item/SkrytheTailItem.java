/*
 * Skrythe tail monster material, passing its tooltip description key and TAIL drop rarity to
 * MonsterMaterial.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class SkrytheTailItem extends MonsterMaterial {
    public SkrytheTailItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.skrythe_tail.description", DropRarity.TAIL);
    }
}
