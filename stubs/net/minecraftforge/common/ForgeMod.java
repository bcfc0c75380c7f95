// Stand-in for net.minecraftforge.common.ForgeMod: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.common;

public class ForgeMod {
}
