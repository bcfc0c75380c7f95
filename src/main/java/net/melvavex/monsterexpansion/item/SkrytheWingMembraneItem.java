/*
 * Skrythe wing membrane monster material, passing its tooltip description key and COMMON drop
 * rarity to MonsterMaterial.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class SkrytheWingMembraneItem extends MonsterMaterial {
    public SkrytheWingMembraneItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.skrythe_wing_membrane.description", DropRarity.COMMON);
    }
}
