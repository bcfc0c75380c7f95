// Stand-in for net.minecraft.world.entity.ai.navigation.FlyingPathNavigation: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.FlyNodeEvaluator;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.phys.Vec3;

public class FlyingPathNavigation extends PathNavigation {
    public FlyingPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    @Override
    protected PathFinder m_5532_(int maxVisitedNodes) {
        this.f_26508_ = new FlyNodeEvaluator();
        this.f_26508_.m_77351_(true);
        return new PathFinder(this.f_26508_, maxVisitedNodes);
    }

    @Override
    protected boolean m_7632_() {
        // The game's class also allows path updates for a passenger that can float and is in
        // liquid.
        return !f_26494_.m_20159_();
    }

    @Override
    protected Vec3 m_7475_() {
        return f_26494_.m_20182_();
    }

    @Override
    public Path m_6570_(Entity e, int reach) {
        return m_7864_(e.m_20183_(), reach);
    }

    @Override
    public boolean m_6342_(BlockPos pos) {
        return !f_26495_.m_8055_(pos.m_7495_()).m_60795_();
    }

    public void m_26440_(boolean v) {
        f_26508_.m_77355_(v);
    }

    public void m_26443_(boolean v) {
        f_26508_.m_77351_(v);
    }
}
