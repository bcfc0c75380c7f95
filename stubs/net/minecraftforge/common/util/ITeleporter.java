// Stand-in for net.minecraftforge.common.util.ITeleporter: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.common.util;

public class ITeleporter {
}
