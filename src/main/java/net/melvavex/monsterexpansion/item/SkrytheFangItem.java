/*
 * Skrythe fang monster material, passing its tooltip key and UNCOMMON drop rarity to
 * MonsterMaterial.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class SkrytheFangItem extends MonsterMaterial {
    public SkrytheFangItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.skrythe_fang.description", DropRarity.UNCOMMON);
    }
}
