// Stand-in for net.minecraft.world.level.chunk.ChunkStatus: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.chunk;

public class ChunkStatus {
    public static final ChunkStatus f_62326_ = new ChunkStatus("full");

    private final String name;

    private ChunkStatus(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
