// Stand-in for net.minecraft.core.RegistryAccess: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.core;

public class RegistryAccess {
}
