/*
 * A search node for block-level pathfinding: a block position packed into a long, an optional
 * climb face, A* costs, a parent link for walking back along the path, and jump and drop flags.
 * Nodes are told apart by packed position plus climb face, and they are ordered by fCost alone.
 */
package net.melvavex.monsterexpansion.entity.ai.control;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PathNode implements Comparable<PathNode> {
    public final int x, y, z;
    public final long packedPos;
    @Nullable public final Direction climbFace;
    
    /**
     * Starting at Double.MAX_VALUE means any real cost found first counts as an improvement.
     */
    public double gCost = Double.MAX_VALUE;
    public double hCost = 0.0;
    public double fCost = 0.0;
    
    public PathNode parent = null;
    public boolean isJump = false;
    public boolean isDrop = false;

    public PathNode(int x, int y, int z) {
        this(x, y, z, null);
    }

    public PathNode(int x, int y, int z, @Nullable Direction climbFace) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.climbFace = climbFace;
        this.packedPos = BlockPos.m_121882_(x, y, z);
    }

    /**
     * Nothing updates fCost automatically, so call this after changing gCost or hCost, or
     * compareTo will use stale values.
     */
    public void calculateFCost() {
        this.fCost = gCost + hCost;
    }

    @Override
    public int compareTo(@NotNull PathNode other) {
        if (this.fCost < other.fCost) return -1;
        if (this.fCost > other.fCost) return 1;
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PathNode pathNode = (PathNode) o;
        // The same block with a different climbFace is a separate node; a null face matches only
        // null.
        return packedPos == pathNode.packedPos && climbFace == pathNode.climbFace;
    }

    @Override
    public int hashCode() {
        // Combined hash of pos and climb direction
        int faceHash = climbFace == null ? -1 : climbFace.ordinal();
        // The 64-bit packed position is folded into an int by xoring its halves, then the face
        // ordinal, or -1 for no face, is added.
        return 31 * (int)(packedPos ^ (packedPos >>> 32)) + faceHash;
    }
    
    public BlockPos toPos() {
        return BlockPos.m_122022_(packedPos);
    }
}
