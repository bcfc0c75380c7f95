// Stand-in for net.minecraft.world.level.saveddata.SavedData: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.saveddata;

public class SavedData {
}
