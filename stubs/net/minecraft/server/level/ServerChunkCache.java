// Stand-in for net.minecraft.server.level.ServerChunkCache: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;

/** Every chunk of the flat world is always loaded; tickets are only recorded. */
public class ServerChunkCache {
    private final ServerLevel level;
    private final ChunkGenerator generator = new ChunkGenerator();
    public final List<ChunkPos> tickets = new ArrayList<>();

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int distance, T value) {
        // Only records pos; the game keeps the chunks around it loaded.
        tickets.add(pos);
    }

    public ChunkGenerator m_8481_() {
        return generator;
    }
}
