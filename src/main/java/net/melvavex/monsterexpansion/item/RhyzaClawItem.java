/*
 * Rhyza claw monster material, passing its tooltip description key and UNCOMMON drop rarity to
 * MonsterMaterial.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class RhyzaClawItem extends MonsterMaterial {
    public RhyzaClawItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.rhyza_claw.description", DropRarity.UNCOMMON);
    }
}
