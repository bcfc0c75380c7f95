/*
 * Shortens a block path by dropping waypoints that can be walked past in a straight line.
 * smoothPath works greedily, trying the farthest later waypoint first and keeping the first one
 * that passes the length, height and clearance checks. The clearance check, hasSafeLineOfSight,
 * fires five parallel rays through castRay, which reads the block categories cached in
 * PathfindingCore.
 */
package net.melvavex.monsterexpansion.entity.ai.control;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class PathPostProcessor {

    /**
     * Upper bound on the square root of m_123331_ between two kept waypoints; candidates beyond it
     * get no ray test.
     */
    private static final int MAX_SEGMENT_LENGTH = 12;

    public static List<BlockPos> smoothPath(List<BlockPos> rawPath, PathfindingCore core, Level level) {
        // Paths of up to two points come back as the same list object.
        if (rawPath.size() < 3) return rawPath;

        List<BlockPos> smoothed = new ArrayList<>();
        smoothed.add(rawPath.get(0));

        int currentIdx = 0;
        while (currentIdx < rawPath.size() - 1) {
            boolean foundShortcut = false;

            // For raw points 0..4, if the ray from 0 to 4 fails but 0 to 2 passes, point 2 is kept
            // and the next scan starts there. The neighbour at currentIdx + 1 is always accepted,
            // so each pass advances and the result ends with the last raw point.
            for (int lookAhead = rawPath.size() - 1; lookAhead > currentIdx; lookAhead--) {
                BlockPos start = rawPath.get(currentIdx);
                BlockPos end = rawPath.get(lookAhead);

                if (lookAhead == currentIdx + 1) {
                    smoothed.add(end);
                    currentIdx = lookAhead;
                    foundShortcut = true;
                    break;
                }

                if (Math.sqrt(start.m_123331_(end)) > MAX_SEGMENT_LENGTH) {
                    continue;
                }

                // Candidates whose m_123342_ differs from the start's by more than 1 are never
                // joined directly.
                if (Math.abs(start.m_123342_() - end.m_123342_()) > 1) {
                    continue;
                }

                if (hasSafeLineOfSight(start, end, core)) {
                    smoothed.add(end);
                    currentIdx = lookAhead;
                    foundShortcut = true;
                    break;
                }
            }

            if (!foundShortcut) {
                currentIdx++;
                if (currentIdx < rawPath.size()) {
                    smoothed.add(rawPath.get(currentIdx));
                }
            }
        }

        return smoothed;
    }

    private static boolean hasSafeLineOfSight(BlockPos start, BlockPos end, PathfindingCore core) {
        // The centre ray plus four rays shifted 0.3 diagonally in x and z cover a 0.6-wide
        // footprint; any blocked ray rejects the shortcut.
        if (!castRay(start, end, 0, 0, core)) return false;

        double offset = 0.3;
        if (!castRay(start, end, offset, offset, core)) return false;
        if (!castRay(start, end, -offset, -offset, core)) return false;
        if (!castRay(start, end, offset, -offset, core)) return false;
        if (!castRay(start, end, -offset, offset, core)) return false;

        return true;
    }

    private static boolean castRay(BlockPos start, BlockPos end, double offX, double offZ, PathfindingCore core) {
        double x = start.m_123341_() + 0.5 + offX;
        double y = start.m_123342_() + 0.5;
        double z = start.m_123343_() + 0.5 + offZ;

        double dx = (end.m_123341_() + 0.5 + offX) - x;
        double dy = (end.m_123342_() + 0.5) - y;
        double dz = (end.m_123343_() + 0.5 + offZ) - z;
        double distance = Math.sqrt(dx*dx + dy*dy + dz*dz);

        // Samples every half block: distance 5 gives 10 samples, from the start up to just short
        // of the end. If start equals end, steps is 0, the loop never runs and the ray passes.
        double steps = distance * 2;
        double stepX = dx / steps;
        double stepY = dy / steps;
        double stepZ = dz / steps;

        for (int i = 0; i < steps; i++) {
            int checkX = (int) Math.floor(x);
            int checkY = (int) Math.floor(y);
            int checkZ = (int) Math.floor(z);

            if (core.getBlockTypeSafe(checkX, checkY, checkZ) == PathfindingCore.Palette.SOLID ||
                    core.getBlockTypeSafe(checkX, checkY, checkZ) == PathfindingCore.Palette.AVOID ||
                    core.getBlockTypeSafe(checkX, checkY + 1, checkZ) == PathfindingCore.Palette.SOLID) {
                return false;
            }

            // Each sample needs SOLID directly beneath it, so gaps, fluid and UNKNOWN (uncached)
            // ground all reject the ray.
            if (core.getBlockTypeSafe(checkX, checkY - 1, checkZ) != PathfindingCore.Palette.SOLID) {
                return false;
            }

            x += stepX;
            y += stepY;
            z += stepZ;
        }
        return true;
    }
}
