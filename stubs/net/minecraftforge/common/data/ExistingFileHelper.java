// Stand-in for net.minecraftforge.common.data.ExistingFileHelper: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.common.data;

public class ExistingFileHelper {
}
