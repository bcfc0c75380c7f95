/*
 * A MonsterMaterial with no behaviour of its own, built with the vocal resonance fold tooltip key
 * and DropRarity.RARE.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class VocalResonanceFoldItem extends MonsterMaterial {
    public VocalResonanceFoldItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.vocal_resonance_fold.description", DropRarity.RARE);
    }
}
