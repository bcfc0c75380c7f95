// Stand-in for net.minecraft.data.PackOutput: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.data;

public class PackOutput {
}
