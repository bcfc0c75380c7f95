/*
 * Rhyza fur monster material, passing its tooltip key and COMMON drop rarity to MonsterMaterial.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class RhyzaFurItem extends MonsterMaterial {
    public RhyzaFurItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.rhyza_fur.description", DropRarity.COMMON);
    }
}
