// Stand-in for net.minecraftforge.common.capabilities.Capability: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
    private final String name;

    Capability(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
