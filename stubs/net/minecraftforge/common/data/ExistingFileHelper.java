// Stand-in for net.minecraftforge.common.data.ExistingFileHelper: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.common.data;

/** Data generation only; the stand-in never runs data generators. */
public class ExistingFileHelper {
}
