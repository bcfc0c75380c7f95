/*
 * Keeps a per-chunk snapshot of block categories and runs path searches against it on background
 * threads. Snapshots are built on the caller's thread, packed two bits per block in CachedChunk,
 * and put into or removed from regionCache through a single-thread executor, so cache updates
 * apply in submission order; updateChunkSynchronous writes directly instead. Lookups turn world
 * coordinates into a chunk key plus local offsets and return UNKNOWN or -64 when the chunk is not
 * cached. requestPath hands each search to a worker pool and reports through a callback.
 */
package net.melvavex.monsterexpansion.entity.ai.control;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;

public class PathfindingCore {

    /**
     * Shared single instance; all of its threads are daemons, so they do not keep the JVM alive.
     */
    private static final PathfindingCore INSTANCE = new PathfindingCore();

    private final ExecutorService executor;
    private final ExecutorService cacheUpdateExecutor;
    private final Map<Long, CachedChunk> regionCache = new ConcurrentHashMap<>();

    private PathfindingCore() {
        // One worker per processor minus one, never fewer than one.
        int threads = Math.max(1, Runtime.getRuntime().availableProcessors() - 1);
        this.executor = Executors.newFixedThreadPool(threads, r -> {
            Thread t = new Thread(r, "Pathfinder-Worker");
            t.setDaemon(true);
            return t;
        });

        // A single thread, so a load followed by an unload of the same chunk is applied in that
        // order.
        this.cacheUpdateExecutor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "Pathfinder-Cache-Updater");
            t.setDaemon(true);
            return t;
        });
    }

    public static PathfindingCore getInstance() {
        return INSTANCE;
    }

    public void onChunkLoadOrUpdate(Level level, ChunkAccess chunk) {
        if (chunk == null) return;
        // Snapshot is built on the calling thread and then swapped into the map whole, so readers
        // see either the old or the new chunk, never a half-filled one.
        CachedChunk newCache = createSnapshot(chunk);
        cacheUpdateExecutor.submit(() -> {
            try {
                regionCache.put(chunk.m_7697_().m_45588_(), newCache);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Writes on the calling thread and bypasses the update queue, so a put or remove queued
     * earlier for the same chunk may still run afterwards and replace this entry.
     */
    public void updateChunkSynchronous(ChunkAccess chunk) {
        if (chunk == null) return;
        CachedChunk newCache = createSnapshot(chunk);
        regionCache.put(chunk.m_7697_().m_45588_(), newCache);
    }

    public void onChunkUnload(ChunkPos pos) {
        long key = pos.m_45588_();
        cacheUpdateExecutor.submit(() -> regionCache.remove(key));
    }

    public boolean isChunkCached(int chunkX, int chunkZ) {
        return regionCache.containsKey(ChunkPos.m_45589_(chunkX, chunkZ));
    }

    public int getBlockTypeSafe(int worldX, int worldY, int worldZ) {
        // >> 4 floors negative coordinates and & 15 gives offsets 0..15: world x -1 maps to chunk
        // -1, local 15.
        long chunkKey = ChunkPos.m_45589_(worldX >> 4, worldZ >> 4);
        CachedChunk chunk = regionCache.get(chunkKey);
        // UNKNOWN comes only from this miss and from y below -64, never from packed data.
        if (chunk == null) return Palette.UNKNOWN;
        return chunk.getBlockType(worldX & 15, worldY, worldZ & 15);
    }

    public int getSurfaceY(int worldX, int worldZ) {
        long chunkKey = ChunkPos.m_45589_(worldX >> 4, worldZ >> 4);
        CachedChunk chunk = regionCache.get(chunkKey);
        if (chunk == null) return -64;
        return chunk.getSurfaceHeight(worldX & 15, worldZ & 15);
    }

    /**
     * Same lookup as getSurfaceY but reads the heightmap captured with MOTION_BLOCKING_NO_LEAVES.
     */
    public int getTerrainSurfaceY(int worldX, int worldZ) {
        long chunkKey = ChunkPos.m_45589_(worldX >> 4, worldZ >> 4);
        CachedChunk chunk = regionCache.get(chunkKey);
        if (chunk == null) return -64;
        return chunk.getTerrainHeight(worldX & 15, worldZ & 15);
    }

    /**
     * Returns at once; the null check and the search both run on a worker thread, and callback is
     * invoked on that thread.
     */
    public void requestPath(BlockPos start, BlockPos target, Consumer<PathResult> callback) {
        executor.submit(() -> {
            try {
                // Early exit for invalid coordinates
                if (start == null || target == null) {
                    callback.accept(new PathResult(false, "Invalid start/end", null));
                    return;
                }

                double distSq = start.m_123331_(target);

                // Threshold: 64 blocks distance (4096 sq blocks)
                // If distance is huge, use the hierarchical pathfinder
                // Otherwise, use standard A*
                List<BlockPos> path;
                if (distSq > 4096.0) {
                    path = new HierarchicalPathfinder().findPath(start, target);
                } else {
                    path = new AStarPathfinder().findPath(start, target);
                }

                // A null or empty path both report "No Path Found".
                if (path != null && !path.isEmpty()) {
                    callback.accept(new PathResult(true, "Path Found", path));
                } else {
                    callback.accept(new PathResult(false, "No Path Found", null));
                }

            } catch (Exception e) {
                // Any exception in the try block, including one thrown by callback itself, sends a
                // failure result, so callback can then run twice.
                e.printStackTrace();
                callback.accept(new PathResult(false, "Error: " + e.getMessage(), null));
            }
        });
    }

    private CachedChunk createSnapshot(ChunkAccess chunk) {
        ChunkPos pos = chunk.m_7697_();
        CachedChunk newCache = new CachedChunk(pos.f_45578_, pos.f_45579_);
        newCache.snapshotFrom(chunk);
        return newCache;
    }

    /**
     * path is null whenever success is false.
     */
    public static class PathResult {
        public final boolean success;
        public final String message;
        public final List<BlockPos> path;

        public PathResult(boolean s, String m, List<BlockPos> p) {
            this.success = s;
            this.message = m;
            this.path = p;
        }
    }

    /**
     * Values 0 to 3 fit the two-bit cells of CachedChunk; UNKNOWN (4) is never stored.
     */
    public static class Palette {
        public static final int PASSABLE = 0;
        public static final int SOLID = 1;
        public static final int FLUID = 2;
        public static final int AVOID = 3;
        public static final int UNKNOWN = 4;
        public static int fromState(BlockState state, BlockGetter level, BlockPos pos) {
            if (state.m_60795_()) return PASSABLE;
            FluidState fluid = state.m_60819_();
            // Order matters: a state with fluid is FLUID before the AVOID list is checked, except
            // f_49991_, which skips this test and lands in AVOID.
            if (!fluid.m_76178_() && !state.m_60713_(Blocks.f_49991_)) return FLUID;
            if (state.m_60713_(Blocks.f_49991_) || state.m_60713_(Blocks.f_50450_) || state.m_60713_(Blocks.f_50083_) || state.m_60713_(Blocks.f_50084_) || state.m_60713_(Blocks.f_50685_) || state.m_60713_(Blocks.f_50128_)) return AVOID;
            // Remaining states whose m_60812_ result passes m_83281_ count as PASSABLE and are
            // therefore not stored.
            if (state.m_60812_(level, pos).m_83281_()) return PASSABLE;
            return SOLID;
        }
    }

    /**
     * Filled only by snapshotFrom before being put into regionCache; afterwards it is only read.
     */
    private static class CachedChunk {
        public final int x, z;
        /**
         * Section index (world y >> 4) to 128 longs of 32 two-bit cells each, 4096 cells per
         * 16x16x16 section; all-PASSABLE sections are absent.
         */
        private final Map<Integer, long[]> sections = new ConcurrentHashMap<>();
        private final short[] heightMap = new short[256];
        private final short[] heightMapNoLeaves = new short[256];

        private static final int MIN_Y = -64;
        private static final int MAX_Y = 320;

        public CachedChunk(int x, int z) { this.x = x; this.z = z; }

        public void snapshotFrom(ChunkAccess chunk) {
            int minSection = chunk.m_141937_() >> 4;
            int maxSection = (chunk.m_151558_()) >> 4;
            int startX = x << 4;
            int startZ = z << 4;

            // Reuse mutable pos for optimization
            BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

            for (int lx = 0; lx < 16; lx++) {
                for (int lz = 0; lz < 16; lz++) {
                    int surfaceY = chunk.m_5885_(Heightmap.Types.MOTION_BLOCKING, startX + lx, startZ + lz);
                    heightMap[lz * 16 + lx] = (short) surfaceY;
                    int terrainY = chunk.m_5885_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, startX + lx, startZ + lz);
                    heightMapNoLeaves[lz * 16 + lx] = (short) terrainY;
                }
            }

            // maxSection is exclusive, so the section starting at m_151558_ is not captured.
            for (int secY = minSection; secY < maxSection; secY++) {
                // A fresh zeroed array per section; zero means PASSABLE, so only other types need
                // writing.
                long[] compressedData = new long[128];
                boolean hasNonAir = false;

                for (int ly = 0; ly < 16; ly++) {
                    for (int lz = 0; lz < 16; lz++) {
                        for (int lx = 0; lx < 16; lx++) {
                            int worldY = (secY << 4) + ly;
                            mutablePos.m_122178_(startX + lx, worldY, startZ + lz);

                            int type = Palette.fromState(chunk.m_8055_(mutablePos), chunk, mutablePos);

                            if (type != Palette.PASSABLE) {
                                hasNonAir = true;
                                setBitData(compressedData, lx, ly, lz, type);
                            }
                        }
                    }
                }
                if (hasNonAir) {
                    sections.put(secY, compressedData);
                }
            }
        }

        /**
         * Uses bit-shifting and avoids ChunkPos/BlockPos object creation.
         * Accepts LOCAL X/Z coordinates (0-15) and a world Y.
         */
        public int getBlockType(int localX, int worldY, int localZ) {
            // Below -64 is UNKNOWN, while at or above 320 is PASSABLE, as is any section with no
            // stored data.
            if (worldY < MIN_Y) return Palette.UNKNOWN;
            if (worldY >= MAX_Y) return Palette.PASSABLE;

            int secY = worldY >> 4;
            long[] data = sections.get(secY);
            if (data == null) return Palette.PASSABLE;

            // Bitwise math for index
            int y = worldY & 15;
            // Example: localX 3, y 1, localZ 2 gives index 256 + 32 + 3 = 291, long 291 >>> 5 = 9,
            // bit shift (291 & 31) * 2 = 6.
            int blockIndex = (y << 8) | (localZ << 4) | localX;

            long val = data[blockIndex >>> 5];
            return (int)((val >>> ((blockIndex & 31) << 1)) & 3L);
        }

        public int getSurfaceHeight(int localX, int localZ) {
            if (localX < 0 || localX > 15 || localZ < 0 || localZ > 15) return MIN_Y;
            return heightMap[localZ * 16 + localX];
        }

        public int getTerrainHeight(int localX, int localZ) {
            if (localX < 0 || localX > 15 || localZ < 0 || localZ > 15) return MIN_Y;
            return heightMapNoLeaves[localZ * 16 + localX];
        }

        private void setBitData(long[] data, int x, int y, int z, int type) {
            int blockIndex = (y << 8) | (z << 4) | x;
            int longIndex = blockIndex >>> 5;
            int shift = (blockIndex & 31) << 1;
            // The two bits are cleared before the OR so old and new values don't mix; type & 3
            // keeps larger values out of the neighbouring cell.
            data[longIndex] &= ~(3L << shift);
            data[longIndex] |= ((long)(type & 3) << shift);
        }
    }
}
