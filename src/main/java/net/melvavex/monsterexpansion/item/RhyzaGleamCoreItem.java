/*
 * Rhyza gleam core monster material, passing its tooltip key and UNCOMMON drop rarity to
 * MonsterMaterial.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class RhyzaGleamCoreItem extends MonsterMaterial {
    public RhyzaGleamCoreItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.rhyza_gleam_core.description", DropRarity.UNCOMMON);
    }
}
