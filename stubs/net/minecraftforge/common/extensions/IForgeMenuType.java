// Stand-in for net.minecraftforge.common.extensions.IForgeMenuType: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.common.extensions;

public class IForgeMenuType {
}
