/*
 * Serrated sharpclaw monster material, passing its tooltip key and RARE drop rarity to
 * MonsterMaterial.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class SerratedSharpclawItem extends MonsterMaterial {
    public SerratedSharpclawItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.serrated_sharpclaw.description", DropRarity.RARE);
    }
}
