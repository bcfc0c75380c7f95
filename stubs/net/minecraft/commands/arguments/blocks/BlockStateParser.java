// Stand-in for net.minecraft.commands.arguments.blocks.BlockStateParser: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.commands.arguments.blocks;

public class BlockStateParser {
}
