// Stand-in for net.minecraftforge.common.util.INBTSerializable: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.common.util;

public interface INBTSerializable<T> {
}
