// Stand-in for net.minecraftforge.common.ToolAction: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.common;

public class ToolAction {
}
