// Stand-in for net.minecraft.core.Holder: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.core;

public class Holder<T> {
}
