/*
 * Declares a monster material item that passes its description tooltip key and DropRarity.RARE to
 * MonsterMaterial.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.item.Item;

public class BedrockCoreItem extends MonsterMaterial {
    public BedrockCoreItem(Item.Properties pProperties) {
        super(pProperties, "tooltip.monsterexpansion.bedrock_core.description", DropRarity.RARE);
    }
}
