/*
 * Rhyza tail monster material, passing its tooltip key and TAIL drop rarity to MonsterMaterial.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class RhyzaTailItem extends MonsterMaterial {
    public RhyzaTailItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.rhyza_tail.description", DropRarity.TAIL);
    }
}
