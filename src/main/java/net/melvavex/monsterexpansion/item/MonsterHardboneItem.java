/*
 * Declares a monster material item with the monster hardbone description key and COMMON drop
 * rarity.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class MonsterHardboneItem extends MonsterMaterial {

    public MonsterHardboneItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.monster_hardbone.description", DropRarity.COMMON);
    }
}
