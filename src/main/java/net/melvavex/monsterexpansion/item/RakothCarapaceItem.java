/*
 * Declares a monster material item with the rakoth carapace description key and COMMON drop
 * rarity.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class RakothCarapaceItem extends MonsterMaterial {

    public RakothCarapaceItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.rakoth_carapace.description", DropRarity.COMMON);
    }
}
