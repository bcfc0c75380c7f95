// Stand-in for net.minecraft.core.registries.Registries: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.core.registries;

public class Registries {
}
