/*
 * Flying navigation for large mobs. It builds a BigMobFlyNodeEvaluator, refreshes that evaluator's
 * size from the mob every tick, and advances along the path with radii scaled by the mob's width.
 */
package net.melvavex.monsterexpansion.entity.ai.control;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.phys.Vec3;

public class BigMobFlyingPathNavigation extends FlyingPathNavigation {

    public BigMobFlyingPathNavigation(Mob pMob, Level pLevel) {
        super(pMob, pLevel);
        this.m_26440_(true);
        this.m_26443_(true);
        this.m_7008_(true);
    }

    @Override
    protected PathFinder m_5532_(int pMaxVisitedNodes) {
        // Each call replaces the evaluator field, so the size set each tick goes to the evaluator
        // actually in use.
        this.f_26508_ = new BigMobFlyNodeEvaluator();
        this.f_26508_.m_77355_(true);
        this.f_26508_.m_77351_(true);
        return new PathFinder(this.f_26508_, pMaxVisitedNodes);
    }

    @Override
    public void m_7638_() {
        if (this.f_26508_ instanceof BigMobFlyNodeEvaluator bigMobProcessor) {
            // Runs before the early return, so the size stays current even when no path is active.
            bigMobProcessor.setEntitySize(this.f_26494_.m_20205_(), this.f_26494_.m_20206_());
        }

        this.f_26498_++;
        if (this.m_26571_()) return;

        // When m_7632_ is false, the next node still advances once it is within max(2, width)
        // blocks; a width of 3 gives 9 squared.
        if (this.m_7632_()) {
            this.m_7636_();
        } else if (this.f_26496_ != null && !this.f_26496_.m_77392_()) {
            Vec3 currentPos = this.m_7475_();
            Vec3 nextPos = this.f_26496_.m_77380_(this.f_26494_);

            double distToNode = currentPos.m_82557_(nextPos);
            double tolerance = Math.max(2.0, this.f_26494_.m_20205_());

            if (distToNode < tolerance * tolerance) {
                this.f_26496_.m_77374_();
            }
        }
    }

    @Override
    protected void m_7636_() {
        Vec3 entityPos = this.m_7475_();

        // The radius is 1.2 times the width: a width of 2.5 gives 3.0.
        this.f_26505_ = this.f_26494_.m_20205_() * 1.2F;

        if (this.f_26496_ != null) {
            // Each node inside the radius moves the next index past it, so the last qualifying
            // node in the scan wins and nearby nodes are skipped.
            for (int i = this.f_26496_.m_77399_(); i < this.f_26496_.m_77398_(); i++) {
                Vec3 nodePos = this.f_26496_.m_77382_(this.f_26494_, i);

                if (entityPos.m_82557_(nodePos) < (this.f_26505_ * this.f_26505_)) {
                    this.f_26496_.m_77393_(i + 1);
                }
            }
        }
        this.m_6481_(entityPos);

        if (!this.m_26571_()) {
            // Runs after m_6481_ and only if the path is unfinished; the move control then
            // receives the next node at f_26497_ speed.
            Vec3 nextPos = this.f_26496_.m_77380_(this.f_26494_);
            this.f_26494_.m_21566_().m_6849_(nextPos.f_82479_, nextPos.f_82480_, nextPos.f_82481_, this.f_26497_);
        }
    }

    // Every position counts as a valid destination.
    @Override
    public boolean m_6342_(BlockPos pPos) {
        return true;
    }
}
