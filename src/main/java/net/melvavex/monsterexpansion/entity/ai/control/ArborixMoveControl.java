/*
 * Steers the Arborix along the navigation's current path with a look-ahead point. Each tick in
 * MOVE_TO, it finds the path segment nearest the mob, searching a few segments from the last match
 * and falling back to the whole path. It then projects a point 2 blocks further along the path and
 * passes it to the entity's climb, swim or ground movement. A stuck timer sampled every 5 ticks
 * triggers recovery input and finally stops navigation. lastClosestIndex carries the match from
 * one tick to the next.
 */
package net.melvavex.monsterexpansion.entity.ai.control;

import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;

public class ArborixMoveControl extends MoveControl {
    private final ArborixEntity arborix;
    /**
     * Start index of the segment matched on the previous tick; it is clamped every call because
     * the path can change size.
     */
    private int lastClosestIndex = 0;
    /**
     * Grows by 5 at each check where the mob has moved less than 0.2 blocks since
     * lastStuckCheckPos, and resets on real movement.
     */
    private int stuckTimer = 0;
    private Vec3 lastStuckCheckPos = null;

    public ArborixMoveControl(ArborixEntity entity) {
        super(entity);
        this.arborix = entity;
    }

    @Override
    public void m_8126_() {
        // Outside MOVE_TO the AI inputs are cleared; momentum is dropped only when m_20160_ is
        // false.
        if (this.f_24981_ != MoveControl.Operation.MOVE_TO) {
            arborix.resetAiInputs();
            if (!arborix.m_20160_()) arborix.setHasMomentum(false);
            return;
        }

        Path path = this.arborix.m_21573_().m_26570_();
        if (path == null || path.m_77392_()) {
            return;
        }

        if (lastStuckCheckPos == null) lastStuckCheckPos = arborix.m_20182_();
        if (arborix.f_19797_ % 5 == 0) {
            double distSq = arborix.m_20182_().m_82557_(lastStuckCheckPos);
            // 0.04 is 0.2 squared.
            if (distSq < 0.04) {
                stuckTimer += 5;
            } else {
                stuckTimer = 0;
                lastStuckCheckPos = arborix.m_20182_();
            }
        }

        // After more than 80 ticks with little movement it tries recovery: inputs (0, 0, 1) in
        // water, glide input otherwise. Past 120 ticks navigation is stopped and the timer starts
        // over.
        if (stuckTimer > 80) {
            if (arborix.m_20069_()) arborix.setAiInputs(0, 0, 1.0f);
            else arborix.handleGlideInput();

            if (stuckTimer > 120) {
                arborix.m_21573_().m_26573_();
                stuckTimer = 0;
            }
        }

        boolean use3D = arborix.m_20069_() || arborix.isClimbing();

        // Pass 'use3D' so the carrot is measured in the correct plane (ground vs. wall/water)
        Vec3 steeringTarget = calculateCarrotFromPath(path, use3D);

        // Checked after the look-ahead step because a failed rescue inside it stops navigation.
        if (this.arborix.m_21573_().m_26571_()) return;

        if (arborix.isClimbing()) {
            arborix.tickClimbMovement(steeringTarget);
        } else if (arborix.m_20069_()) {
            arborix.tickSwimMovement(steeringTarget);
        } else {
            arborix.tickGroundMovement(steeringTarget);
        }
    }

    private Vec3 calculateCarrotFromPath(Path path, boolean use3D) {
        Vec3 entityPos = arborix.m_20182_();
        int pathSize = path.m_77398_();

        // Clamped to pathSize - 2 so that i + 1 is valid. With a one-node path the index falls to
        // -1, then back to 0; both searches then scan nothing, and navigation stops.
        if (lastClosestIndex >= pathSize - 1) lastClosestIndex = pathSize - 2;
        if (lastClosestIndex < 0) lastClosestIndex = 0;

        // 1. Search Locally (Pass use3D)
        SearchResult result = findClosestNode(path, entityPos, lastClosestIndex, Math.min(pathSize - 1, lastClosestIndex + 4), use3D);

        // 2. Rescue Logic
        if (result.minDistSq > 3.0 * 3.0) {
            // Pass use3D here too
            SearchResult rescueResult = findClosestNode(path, entityPos, 0, pathSize - 1, use3D);

            if (rescueResult.minDistSq < 3.0 * 3.0) {
                lastClosestIndex = rescueResult.index;
                result = rescueResult;
            } else {
                arborix.m_21573_().m_26573_();
                return entityPos;
            }
        }

        lastClosestIndex = result.index;
        return getPointAlongPath(path, result.index, result.closestPoint, 2.0);
    }

    private record SearchResult(int index, double minDistSq, Vec3 closestPoint) {}

    // 'use3D' selects full 3D distance instead of the ground-weighted distance
    private SearchResult findClosestNode(Path path, Vec3 entityPos, int start, int end, boolean use3D) {
        // Scores each segment from start up to end - 1 by its closest point. If the range is
        // empty, it returns start with Double.MAX_VALUE.
        int bestIndex = start;
        double minDstSq = Double.MAX_VALUE;
        Vec3 bestPoint = entityPos;

        for (int i = start; i < end; i++) {
            Node n1 = path.m_77375_(i);
            Node n2 = path.m_77375_(i + 1);

            // Node centres are x + 0.5 and z + 0.5 at the node's floor Y.
            Vec3 v1 = new Vec3(n1.f_77271_ + 0.5, n1.f_77272_, n1.f_77273_ + 0.5);
            Vec3 v2 = new Vec3(n2.f_77271_ + 0.5, n2.f_77272_, n2.f_77273_ + 0.5);

            Vec3 closest = getClosestPointOnSegment(v1, v2, entityPos);

            double dSq;

            if (use3D) {
                // SWIMMING/CLIMBING logic:
                // We use full 3D distance so vertical movement (like UP a wall) is weighted the same as horizontal.
                dSq = closest.m_82557_(entityPos);
            } else {
                // GROUND logic:
                // Horizontal distance plus a heavier weight on vertical offset.
                double hDist = new Vec3(closest.f_82479_, 0, closest.f_82481_).m_82557_(new Vec3(entityPos.f_82479_, 0, entityPos.f_82481_));
                double vDist = Math.abs(closest.f_82480_ - entityPos.f_82480_);
                // Vertical offset weighs four times in squared terms, so 1 block of height counts
                // like 2 blocks sideways.
                dSq = hDist + (vDist * vDist * 4.0);
            }

            // Continuity Heuristic
            if (i > this.lastClosestIndex) {
                // Segments ahead of the last match get a 0.1 bonus, so near-ties pull the mob
                // forward rather than back.
                dSq -= 0.1;
            }

            if (dSq < minDstSq) {
                minDstSq = dSq;
                bestIndex = i;
                bestPoint = closest;
            }
        }
        return new SearchResult(bestIndex, minDstSq, bestPoint);
    }

    /**
     * Projects p onto segment ab with t clamped to [0, 1]. For a = (0,0,0), b = (4,0,0) and p =
     * (1,0,3), t = 4/16 = 0.25, which gives (1,0,0). Segments shorter than about 0.003 blocks
     * return a.
     */
    private Vec3 getClosestPointOnSegment(Vec3 a, Vec3 b, Vec3 p) {
        Vec3 ab = b.m_82546_(a);
        double dot = ab.m_82526_(ab);
        if (dot < 1.0e-5) return a;
        double t = p.m_82546_(a).m_82526_(ab) / dot;
        t = Math.max(0.0, Math.min(1.0, t));
        return a.m_82549_(ab.m_82490_(t));
    }

    /**
     * Walks forward from startPos, using up distance segment by segment. With distance 2 and
     * segments of 0.5 then 1 then 1, it stops 0.5 into the third. If the path ends first, it
     * returns the end node's centre, or the last walked point if there is no end node.
     */
    private Vec3 getPointAlongPath(Path path, int startIndex, Vec3 startPos, double distance) {
        double remaining = distance;
        Vec3 currentPos = startPos;
        for (int i = startIndex; i < path.m_77398_() - 1; i++) {
            Node nNext = path.m_77375_(i + 1);
            Vec3 nextPos = new Vec3(nNext.f_77271_ + 0.5, nNext.f_77272_, nNext.f_77273_ + 0.5);
            double segLen = currentPos.m_82554_(nextPos);
            if (remaining <= segLen) {
                Vec3 dir = nextPos.m_82546_(currentPos).m_82541_();
                return currentPos.m_82549_(dir.m_82490_(remaining));
            }
            remaining -= segLen;
            currentPos = nextPos;
        }
        Node last = path.m_77395_();
        if (last == null) return currentPos;
        return new Vec3(last.f_77271_ + 0.5, last.f_77272_, last.f_77273_ + 0.5);
    }
}
