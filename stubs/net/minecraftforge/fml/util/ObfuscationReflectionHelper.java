// Stand-in for net.minecraftforge.fml.util.ObfuscationReflectionHelper: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.fml.util;

public class ObfuscationReflectionHelper {
}
