/*
 * Declares a monster material item with the rakoth tail description key and TAIL drop rarity.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class RakothTailItem extends MonsterMaterial {

    public RakothTailItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.rakoth_tail.description", DropRarity.TAIL);
    }
}
