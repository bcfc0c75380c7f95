/*
 * Rhyza scale monster material, passing its tooltip key and COMMON drop rarity to MonsterMaterial.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class RhyzaScaleItem extends MonsterMaterial {
    public RhyzaScaleItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.rhyza_scale.description", DropRarity.COMMON);
    }
}
