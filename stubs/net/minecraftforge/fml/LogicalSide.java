// Stand-in for net.minecraftforge.fml.LogicalSide: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
