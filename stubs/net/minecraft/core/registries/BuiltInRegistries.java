// Stand-in for net.minecraft.core.registries.BuiltInRegistries: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.core.registries;

public class BuiltInRegistries {
}
