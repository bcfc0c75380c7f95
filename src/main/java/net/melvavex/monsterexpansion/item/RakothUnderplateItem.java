/*
 * Declares a monster material item with the rakoth underplate description key and COMMON drop
 * rarity.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class RakothUnderplateItem extends MonsterMaterial {

    public RakothUnderplateItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.rakoth_underplate.description", DropRarity.COMMON);
    }
}
