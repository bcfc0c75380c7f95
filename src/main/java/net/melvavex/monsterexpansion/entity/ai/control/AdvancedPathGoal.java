/*
 * Drives a mob along a block-by-block route to a target set from outside. Once setTarget supplies
 * a target, the goal may start. Starting asks the shared PathfindingCore for a path. When the
 * result comes back, work moves onto the server thread, and HierarchicalPathfinder builds the node
 * list the goal then walks. The isCalculating and hasPath flags tie the start check, the continue
 * check and the per-tick movement together. They are reset only by setTarget or by the completion
 * task.
 */
package net.melvavex.monsterexpansion.entity.ai.control;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class AdvancedPathGoal extends Goal {
    private final Mob mob;
    private final double speedModifier;
    private final float stopDistanceSq;

    private BlockPos targetPos;
    private List<BlockPos> currentPath;
    private int pathIndex;

    private boolean isCalculating;
    private boolean hasPath;

    private final HierarchicalPathfinder solver;

    public AdvancedPathGoal(Mob mob, double speed, float stopDist) {
        this.mob = mob;
        this.speedModifier = speed;
        // Kept squared so it can be compared to squared distances without a square root; a
        // stopDist of 2 gives 4.
        this.stopDistanceSq = stopDist * stopDist;
        this.solver = new HierarchicalPathfinder();

        // Passes the MOVE and LOOK flags to the goal alongside the mob's other goals.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    /**
     * Clears the old path and both flags, so the start check becomes true again for the new
     * target.
     */
    public void setTarget(BlockPos pos) {
        this.targetPos = pos;
        this.hasPath = false;
        this.isCalculating = false;
        this.currentPath = null;
    }

    @Override
    public boolean m_8036_() {
        // Starts only with a target and with neither a finished path nor a pending calculation, so
        // one request is in flight at a time.
        if (this.targetPos == null || this.hasPath || this.isCalculating) return false;
        return true;
    }

    @Override
    public void m_8056_() {
        // Set before the request so the continue check keeps the goal alive while waiting.
        this.isCalculating = true;
        BlockPos startPos = this.mob.m_20183_();
        PathfindingCore core = PathfindingCore.getInstance();

        // The callback may arrive off the main thread. result.success is used only as a gate. The
        // route itself is recomputed by the solver, and this.targetPos is read when the task runs,
        // so a target set in between is the one solved.
        core.requestPath(startPos, this.targetPos, (result) -> {
            // On a level that is not a ServerLevel the callback does nothing, so isCalculating
            // remains set.
            if (this.mob.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_7654_().execute(() -> {
                    if (result.success) {
                        List<BlockPos> calculatedPath = this.solver.findPath(startPos, this.targetPos);
                        if (calculatedPath != null && !calculatedPath.isEmpty()) {
                            this.currentPath = calculatedPath;
                            this.pathIndex = 0;
                            this.hasPath = true;
                        }
                    }
                    // Cleared on success and failure alike; after a failure hasPath stays false,
                    // so the start check can fire again and retry.
                    this.isCalculating = false;
                });
            }
        });
    }

    @Override
    public boolean m_8045_() {
        return this.isCalculating || (this.hasPath && this.currentPath != null && this.pathIndex < this.currentPath.size());
    }

    @Override
    public void m_8037_() {
        // Halts the mob's regular navigation so it does not steer against this goal while the path
        // is pending.
        if (this.isCalculating || this.currentPath == null) {
            this.mob.m_21573_().m_26573_();
            return;
        }

        if (this.pathIndex >= this.currentPath.size()) {
            this.hasPath = false;
            return;
        }

        BlockPos nextNode = this.currentPath.get(this.pathIndex);

        // When f_19797_ is a multiple of 5, one particle is shown at the centre of the node being
        // approached.
        if (this.mob.f_19797_ % 5 == 0 && this.mob.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_175830_, nextNode.m_123341_() + 0.5, nextNode.m_123342_() + 0.5, nextNode.m_123343_() + 0.5, 1, 0, 0, 0, 0);
        }

        // Measured to the block's horizontal centre at its floor height. A mob at (10.5, 64, 10.5)
        // heading for node (11, 64, 10) gives exactly 1.0, which is not below 1.0, so it keeps
        // moving.
        double distSq = this.mob.m_20275_(nextNode.m_123341_() + 0.5, nextNode.m_123342_(), nextNode.m_123343_() + 0.5);

        if (distSq < 1.0) {
            this.pathIndex++;
        } else {
            this.mob.m_21566_().m_6849_(nextNode.m_123341_() + 0.5, nextNode.m_123342_(), nextNode.m_123343_() + 0.5, this.speedModifier);

            // A node more than 0.6 above the mob's Y triggers a jump request; smaller steps are
            // left to normal movement.
            if (nextNode.m_123342_() > this.mob.m_20186_() + 0.6) {
                this.mob.m_21569_().m_24901_();
            }
        }
    }
}
