// Stand-in for net.minecraftforge.api.distmarker.Dist: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;
}
