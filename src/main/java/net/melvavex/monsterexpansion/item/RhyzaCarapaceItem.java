/*
 * Declares a monster material item with the rhyza carapace description key and UNCOMMON drop
 * rarity.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class RhyzaCarapaceItem extends MonsterMaterial {

    public RhyzaCarapaceItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.rhyza_carapace.description", DropRarity.UNCOMMON);
    }
}
