/*
 * Finds a walking route on the block grid with A*, reading block kinds only through
 * PathfindingCore's getBlockTypeSafe and getSurfaceY. findPath moves the target onto a standing
 * spot, limits the search to the start-target box widened by SEARCH_MARGIN in X and Z, and expands
 * nodes from a priority queue. neighbours makes walk, jump, drop and climb moves, stepCost prices
 * them and heuristic orders the queue. The list runs from start to target inclusive; null means
 * the queue emptied or MAX_EXPANSIONS was reached first.
 */
package net.melvavex.monsterexpansion.entity.ai.control;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.melvavex.monsterexpansion.MonsterExpansion;

/**
 * Local block-level A* over PathfindingCore's cache only, so it is safe on worker threads. Moves:
 * walk (8-way, no corner cutting), jump up one block, drop up to MAX_DROP blocks, and climb a
 * wall face (climbing nodes carry the face). Returns start..target inclusive, or null.
 */
public class AStarPathfinder {
    /**
     * Bounds the work per call: after this many expanded nodes the search gives up and returns
     * null, even if a longer path exists.
     */
    private static final int MAX_EXPANSIONS = 20000;
    /**
     * Blocks added on each side of the start-target box in X and Z; height is not bounded.
     */
    private static final int SEARCH_MARGIN = 24;
    private static final int MAX_DROP = 4;
    /**
     * Highest a climbing node may sit above its column's cached surface height.
     */
    private static final int MAX_CLIMB = 24;
    /**
     * FACES, FACE_DX and FACE_DZ are parallel arrays, and the first four STEPS list the same
     * directions in the same order, so a blocked straight step i climbs face FACES[i]. The order
     * of all four arrays must stay in step.
     */
    private static final Direction[] FACES = {Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST};
    private static final int[] FACE_DX = {0, 0, -1, 1};
    private static final int[] FACE_DZ = {-1, 1, 0, 0};
    private static final int[][] STEPS = {{0, -1}, {0, 1}, {-1, 0}, {1, 0}, {-1, -1}, {1, -1}, {-1, 1}, {1, 1}};

    public boolean debugVerbose = false;
    private final PathfindingCore core = PathfindingCore.getInstance();

    public List<BlockPos> findPath(BlockPos start, BlockPos target) {
        if (start == null || target == null) return null;
        int tx = target.m_123341_(), ty = target.m_123342_(), tz = target.m_123343_();
        // A target in the air or inside the ground is moved onto the column's surface (the cached
        // height is the top block, so the standing spot is usually one above it).
        if (!isWalkable(tx, ty, tz)) {
            int surface = core.getSurfaceY(tx, tz);
            if (isWalkable(tx, surface + 1, tz)) ty = surface + 1;
            else if (isWalkable(tx, surface, tz)) ty = surface;
        }
        int minX = Math.min(start.m_123341_(), tx) - SEARCH_MARGIN, maxX = Math.max(start.m_123341_(), tx) + SEARCH_MARGIN;
        int minZ = Math.min(start.m_123343_(), tz) - SEARCH_MARGIN, maxZ = Math.max(start.m_123343_(), tz) + SEARCH_MARGIN;

        PriorityQueue<PathNode> open = new PriorityQueue<>();
        Map<PathNode, PathNode> known = new HashMap<>();
        Set<PathNode> closed = new HashSet<>();
        PathNode first = new PathNode(start.m_123341_(), start.m_123342_(), start.m_123343_());
        first.gCost = 0;
        first.hCost = heuristic(first.x, first.y, first.z, tx, ty, tz);
        first.calculateFCost();
        open.add(first);
        known.put(first, first);

        int expansions = 0;
        while (!open.isEmpty() && expansions < MAX_EXPANSIONS) {
            PathNode current = open.poll();
            // A position can be queued more than once; the closed set lets only its first poll
            // expand and skips later copies.
            if (!closed.add(current)) continue;
            expansions++;
            // The goal must be a standing node; a node on the target cell that is still climbing a
            // face does not end the search.
            if (current.x == tx && current.y == ty && current.z == tz && current.climbFace == null) {
                List<BlockPos> path = reconstruct(current);
                if (debugVerbose) MonsterExpansion.LOGGER.info("A* {} -> {}: {} nodes, {} expanded", start, target, path.size(), expansions);
                return path;
            }
            for (PathNode next : neighbours(current)) {
                if (next.x < minX || next.x > maxX || next.z < minZ || next.z > maxZ || closed.contains(next)) continue;
                double g = current.gCost + stepCost(current, next);
                PathNode existing = known.get(next);
                // A worse copy left in the queue is skipped later by the closed set.
                if (existing != null && g >= existing.gCost) continue;
                // The neighbour comes fresh from neighbours(), so it takes the cheaper cost and
                // parent and replaces the entry in known.
                next.gCost = g;
                next.hCost = heuristic(next.x, next.y, next.z, tx, ty, tz);
                next.calculateFCost();
                next.parent = current;
                known.put(next, next);
                open.add(next);
            }
        }
        if (debugVerbose) MonsterExpansion.LOGGER.info("A* {} -> {}: no path ({} expanded)", start, target, expansions);
        return null;
    }

    private List<PathNode> neighbours(PathNode n) {
        List<PathNode> out = new ArrayList<>();
        // A climbing node has at most one successor, either cresting or climbing on along its
        // face, and never gets walking moves.
        if (n.climbFace != null) {
            int f = faceIndex(n.climbFace);
            int wx = n.x + FACE_DX[f], wz = n.z + FACE_DZ[f];
            // Crest onto the wall top, or keep climbing while the wall goes on.
            if (isWalkable(wx, n.y + 1, wz) && isPassable(n.x, n.y + 2, n.z)) {
                out.add(new PathNode(wx, n.y + 1, wz));
            } else if (isSolid(wx, n.y + 1, wz) && isPassable(n.x, n.y + 1, n.z) && isPassable(n.x, n.y + 2, n.z)
                    && n.y + 1 - core.getSurfaceY(n.x, n.z) <= MAX_CLIMB) {
                out.add(new PathNode(n.x, n.y + 1, n.z, n.climbFace));
            }
            return out;
        }
        for (int i = 0; i < STEPS.length; i++) {
            int dx = STEPS[i][0], dz = STEPS[i][1];
            int nx = n.x + dx, nz = n.z + dz;
            boolean diagonal = dx != 0 && dz != 0;
            // A diagonal step needs both side cells clear at body height, so it never cuts a
            // corner. A blocked diagonal is not tried as a jump, drop or climb either.
            if (diagonal && !(isClear(n.x + dx, n.y, n.z) && isClear(n.x, n.y, n.z + dz))) continue;
            if (isWalkable(nx, n.y, nz)) {
                out.add(new PathNode(nx, n.y, nz));
                continue;
            }
            if (diagonal) continue;
            // Jump up one: the cell ahead one level higher must be walkable, and the space two
            // above the current node must be passable for the head.
            if (isWalkable(nx, n.y + 1, nz) && isPassable(n.x, n.y + 2, n.z)) {
                PathNode jump = new PathNode(nx, n.y + 1, nz);
                jump.isJump = true;
                out.add(jump);
            } else if (isClear(nx, n.y, nz)) {
                // Searches down for the first walkable level, passing only through passable or
                // fluid cells, so a solid block ends the search. For example, from y 70 with
                // ground topped at y 66, d = 3 lands at y 67.
                for (int d = 1; d <= MAX_DROP; d++) {
                    int t = core.getBlockTypeSafe(nx, n.y - d, nz);
                    if (isWalkable(nx, n.y - d, nz)) {
                        PathNode drop = new PathNode(nx, n.y - d, nz);
                        drop.isDrop = true;
                        out.add(drop);
                        break;
                    }
                    if (t != PathfindingCore.Palette.PASSABLE && t != PathfindingCore.Palette.FLUID) break;
                }
            } else if (isSolid(nx, n.y, nz) && isSolid(nx, n.y + 1, nz) && isPassable(n.x, n.y + 1, n.z) && isPassable(n.x, n.y + 2, n.z)) {
                out.add(new PathNode(n.x, n.y + 1, n.z, FACES[i]));
            }
        }
        return out;
    }

    /**
     * Climb steps and jumps cost 2, and a drop costs 1 plus the blocks fallen, so a 3-block drop
     * costs 4. A diagonal walk costs about √2 and a straight one 1, with 1 more for ending in
     * fluid.
     */
    private double stepCost(PathNode from, PathNode to) {
        if (to.climbFace != null || from.climbFace != null) return 2.0;
        if (to.isJump) return 2.0;
        if (to.isDrop) return 1.0 + (from.y - to.y);
        double cost = (from.x != to.x && from.z != to.z) ? 1.4142 : 1.0;
        // Wading is allowed but slower than dry ground.
        if (core.getBlockTypeSafe(to.x, to.y, to.z) == PathfindingCore.Palette.FLUID) cost += 1.0;
        return cost;
    }

    private static double heuristic(int x, int y, int z, int tx, int ty, int tz) {
        int dx = Math.abs(x - tx), dz = Math.abs(z - tz);
        // Octile X/Z distance plus height difference; for example, dx 5, dz 2, dy 1 gives 5 +
        // 0.828 + 1 = 6.828, times 1.001 ≈ 6.835.
        double octile = Math.max(dx, dz) + 0.4142 * Math.min(dx, dz);
        // A hair above 1 breaks ties towards the target without noticeably losing optimality.
        return (octile + Math.abs(y - ty)) * 1.001;
    }

    /**
     * Any face not in FACES maps to 0, which is north; neighbours only stores faces taken from
     * FACES.
     */
    private static int faceIndex(Direction face) {
        for (int i = 0; i < FACES.length; i++) if (FACES[i] == face) return i;
        return 0;
    }

    /**
     * Follows parent links from the goal until they run out, then reverses, so the list begins at
     * the start cell.
     */
    private List<BlockPos> reconstruct(PathNode end) {
        List<BlockPos> path = new ArrayList<>();
        for (PathNode n = end; n != null; n = n.parent) path.add(n.toPos());
        Collections.reverse(path);
        return path;
    }

    /** Floor palette 1 or 2, feet and head 0 or 2, as HierarchicalPathfinder's isWalkable. */
    private boolean isWalkable(int x, int y, int z) {
        int floor = core.getBlockTypeSafe(x, y - 1, z);
        if (floor != PathfindingCore.Palette.SOLID && floor != PathfindingCore.Palette.FLUID) return false;
        return isClear(x, y, z);
    }

    private boolean isClear(int x, int y, int z) {
        return isPassable(x, y, z) && isPassable(x, y + 1, z);
    }

    /**
     * Fluid counts as passable here, so bodies may stand and move in it.
     */
    private boolean isPassable(int x, int y, int z) {
        int t = core.getBlockTypeSafe(x, y, z);
        return t == PathfindingCore.Palette.PASSABLE || t == PathfindingCore.Palette.FLUID;
    }

    private boolean isSolid(int x, int y, int z) {
        return core.getBlockTypeSafe(x, y, z) == PathfindingCore.Palette.SOLID;
    }
}
