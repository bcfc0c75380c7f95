/*
 * Holds a crossing's block position with its source and target chunk coordinates, all fixed at
 * construction.
 */
package net.melvavex.monsterexpansion.entity.ai.control;

import java.util.Objects;

import net.minecraft.core.BlockPos;

/**
 * A crossing point at worldPos from chunk (chunkX, chunkZ) into the
 * neighbouring chunk (targetChunkX, targetChunkZ).
 * Equality ignores the source chunk.
 */
public class ChunkGateway {
    public final BlockPos worldPos;
    public final int chunkX;
    public final int chunkZ;
    public final int targetChunkX;
    public final int targetChunkZ;

    public ChunkGateway(BlockPos worldPos, int cx, int cz,
                        int tcx, int tcz) {
        this.worldPos = worldPos;
        this.chunkX = cx;
        this.chunkZ = cz;
        this.targetChunkX = tcx;
        this.targetChunkZ = tcz;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass is compared, an instance of a subclass never equals a plain
        // ChunkGateway.
        if (o == null || getClass() != o.getClass()) return false;
        ChunkGateway that = (ChunkGateway) o;
        // Two gateways at the same block into the same target chunk are equal even when their
        // source chunks differ, so hashed collections keep only one of them.
        return Objects.equals(worldPos, that.worldPos)
                && targetChunkX == that.targetChunkX
                && targetChunkZ == that.targetChunkZ;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal gateways always produce
        // equal hashes.
        return Objects.hash(worldPos, targetChunkX, targetChunkZ);
    }
}
