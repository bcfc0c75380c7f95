// Stand-in for net.minecraft.server.packs.resources.PreparableReloadListener: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    /** Runs the whole reload at once over the given resources (the stand-in's plain form of the game's staged reload). */
    void reloadNow(ResourceManager manager);
}
