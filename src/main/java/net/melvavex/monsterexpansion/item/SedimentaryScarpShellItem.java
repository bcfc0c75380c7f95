/*
 * Sedimentary scarp shell monster material, passing its tooltip description key and UNCOMMON drop
 * rarity to MonsterMaterial.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class SedimentaryScarpShellItem extends MonsterMaterial {
    public SedimentaryScarpShellItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.sedimentary_scarp_shell.description", DropRarity.UNCOMMON);
    }
}
