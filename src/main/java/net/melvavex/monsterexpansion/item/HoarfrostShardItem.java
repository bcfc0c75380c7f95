/*
 * A MonsterMaterial preset with the hoarfrost_shard description tooltip key and UNCOMMON drop
 * rarity.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class HoarfrostShardItem extends MonsterMaterial {
    public HoarfrostShardItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.hoarfrost_shard.description", DropRarity.UNCOMMON);
    }
}
