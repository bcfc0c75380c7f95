/*
 * Skrythe frill monster material, passing its tooltip key and UNCOMMON drop rarity to
 * MonsterMaterial.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class SkrytheFrillItem extends MonsterMaterial {
    public SkrytheFrillItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.skrythe_frill.description", DropRarity.UNCOMMON);
    }
}
