// Stand-in for net.minecraft.util.StringRepresentable: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.util;

public interface StringRepresentable {
}
