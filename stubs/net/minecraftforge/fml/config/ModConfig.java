// Stand-in for net.minecraftforge.fml.config.ModConfig: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.fml.config;

public class ModConfig {
}
