// Stand-in for net.minecraftforge.registries.ForgeRegistries: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.registries;

public class ForgeRegistries {
}
