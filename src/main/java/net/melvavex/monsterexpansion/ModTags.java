/*
 * Declares two tag keys, one for blocks and one for items, each built by a private helper from a
 * path in the mod's namespace.
 */
package net.melvavex.monsterexpansion;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ModTags
{
	public static class Blocks
	{

		/**
		 * The helper puts the id in the mod's namespace, so this key resolves to
		 * monsterexpansion:ignathos_fuels and the item key to
		 * monsterexpansion:safe_to_use_while_riding.
		 */
		public static final TagKey<Block> IGNATHOS_FUELS = tag("ignathos_fuels");

		private static TagKey<Block> tag(String name)
		{
			return BlockTags.create(new ResourceLocation(MonsterExpansion.MOD_ID, name));
		}
	}
	public static class Items
	{
		public static final TagKey<Item> SAFE_TO_USE_WHILE_RIDING = tag("safe_to_use_while_riding");

		private static TagKey<Item> tag(String name)
		{
			return ItemTags.create(new ResourceLocation(MonsterExpansion.MOD_ID, name));
		}
	}
}
