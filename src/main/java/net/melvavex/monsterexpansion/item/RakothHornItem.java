/*
 * Declares a monster material item with the rakoth horn description key and UNCOMMON drop rarity.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class RakothHornItem extends MonsterMaterial {

    public RakothHornItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.rakoth_horn.description", DropRarity.UNCOMMON);
    }
}
