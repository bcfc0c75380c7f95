// Stand-in for net.minecraftforge.common.ToolActions: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.common;

public class ToolActions {
    public static final ToolAction SHIELD_BLOCK = ToolAction.get("shield_block");
}
