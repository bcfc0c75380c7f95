/*
 * Picks a random nearby spot, paths the entity there and sets momentum while it travels. m_8036_
 * refuses while m_20160_ holds or while a tamed entity with an owner is more than 5 blocks from
 * it, and otherwise counts a cooldown down to zero before drawing a target. The chosen target sits
 * in wanderTarget, which m_8056_ uses to start navigation and m_8041_ clears. m_8045_ keeps the
 * goal alive while a target is set and navigation reports no m_26571_.
 */
package net.melvavex.monsterexpansion.entity.ai.arborix;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;

public class ArborixWanderGoal extends Goal {
    private final ArborixEntity arborix;
    private final double speedModifier;
    private final int wanderInterval;

    private Vec3 wanderTarget = null;
    /**
     * Starting at 0 lets the first check that reaches the countdown pass at once, since the
     * decrement takes it to -1.
     */
    private int cooldown = 0;

    public ArborixWanderGoal(ArborixEntity arborix, double speedModifier, int wanderInterval) {
        this.arborix = arborix;
        this.speedModifier = speedModifier;
        this.wanderInterval = wanderInterval;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Don't conflict with player riding and issuing commands
        if (this.arborix.m_20160_()) return false;

        // --- Leash logic ---
        // If the entity is tamed and has an owner, it should not wander too far from it.
        if (this.arborix.m_21824_() && this.arborix.m_269323_() != null) {
            double distSq = this.arborix.m_20280_(this.arborix.m_269323_());
            if (distSq > 25.0) { // 5 blocks squared
                // It's too far from the owner, so it shouldn't start a new wander goal.
                return false;
            }
        }

        // The early returns above skip this decrement, so the cooldown pauses while ridden or
        // leashed. With wanderInterval 3 the count goes 3, 2, 1, 0, so every third check that gets
        // this far draws a target.
        if (--this.cooldown > 0) {
            return false;
        }
        // The reset comes before the draw, so a draw that finds no position still waits a full
        // interval.
        this.cooldown = this.wanderInterval;

        Vec3 target = DefaultRandomPos.m_148403_(this.arborix, 10, 7);
        if (target == null) {
            return false;
        }

        this.wanderTarget = target;
        return true;
    }

    @Override
    public boolean m_8045_() {
        return !this.arborix.m_20160_() && this.wanderTarget != null && !this.arborix.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        if (this.wanderTarget == null) {
            return;
        }
        BlockPos.m_274446_(this.wanderTarget);
        this.arborix.m_21573_().m_26519_(this.wanderTarget.f_82479_, this.wanderTarget.f_82480_, this.wanderTarget.f_82481_, this.speedModifier);
        this.arborix.setHasMomentum(true);
    }

    @Override
    public void m_8037_() {
    }

    @Override
    public void m_8041_() {
        this.arborix.m_21573_().m_26573_();
        this.arborix.setHasMomentum(false);
        // With the target cleared, m_8045_ fails until m_8036_ picks a new one.
        this.wanderTarget = null;
    }
}
