// Stand-in for net.minecraft.world.entity.ai.navigation.GroundPathNavigation: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraft.world.phys.Vec3;

public class GroundPathNavigation extends PathNavigation {
    public GroundPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    @Override
    protected PathFinder m_5532_(int maxVisitedNodes) {
        this.f_26508_ = new WalkNodeEvaluator();
        this.f_26508_.m_77351_(true);
        return new PathFinder(this.f_26508_, maxVisitedNodes);
    }

    @Override
    protected boolean m_7632_() {
        return f_26494_.m_20096_() || f_26494_.m_20069_() || f_26494_.m_20159_();
    }

    @Override
    protected Vec3 m_7475_() {
        // Always uses floor(y + 0.5); Minecraft's ground navigation instead climbs to the water
        // surface when the mob is in water and can float.
        return new Vec3(f_26494_.m_20185_(), Math.floor(f_26494_.m_20186_() + 0.5), f_26494_.m_20189_());
    }

    @Override
    public Path m_7864_(BlockPos pos, int reach) {
        if (f_26495_.m_8055_(pos).m_60795_()) {
            BlockPos p = pos.m_7495_();
            while (p.m_123342_() > f_26495_.m_141937_() && f_26495_.m_8055_(p).m_60795_()) p = p.m_7495_();
            if (p.m_123342_() > f_26495_.m_141937_()) return super.m_7864_(p.m_7494_(), reach);
            pos = p;
        }
        if (!f_26495_.m_8055_(pos).m_280296_()) return super.m_7864_(pos, reach);
        BlockPos p = pos.m_7494_();
        while (p.m_123342_() < f_26495_.m_151558_() && f_26495_.m_8055_(p).m_280296_()) p = p.m_7494_();
        return super.m_7864_(p, reach);
    }


}
