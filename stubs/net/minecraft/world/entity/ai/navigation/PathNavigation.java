// Stand-in for net.minecraft.world.entity.ai.navigation.PathNavigation: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.navigation;

import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.PathNavigationRegion;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.NodeEvaluator;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.phys.Vec3;

/** Finds a path with its PathFinder and feeds the next node to the mob's move control each tick. */
public abstract class PathNavigation {
    protected final Mob f_26494_;
    protected final Level f_26495_;
    @Nullable
    protected Path f_26496_;
    protected double f_26497_;
    protected int f_26498_;
    protected int f_26499_;
    protected Vec3 f_26500_ = Vec3.f_82478_;
    protected float f_26505_ = 0.5F;
    protected NodeEvaluator f_26508_;
    private final PathFinder pathFinder;
    private BlockPos targetPos;
    private int reachRange;
    private boolean isStuck;
    private float maxVisitedNodesMultiplier = 1.0F;
    private BlockPos timeoutNode;
    private int timeoutTicks;
    private double timeoutLimit;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
        this.pathFinder = m_5532_(Mth.m_14107_(mob.m_21133_(Attributes.f_22277_) * 16.0));
    }

    protected abstract PathFinder m_5532_(int maxVisitedNodes);

    protected abstract boolean m_7632_();

    protected abstract Vec3 m_7475_();

    public void m_26517_(double speed) {
        this.f_26497_ = speed;
    }



    @Nullable
    public Path m_26524_(double x, double y, double z, int reach) {
        return m_7864_(BlockPos.m_274561_(x, y, z), reach);
    }

    @Nullable
    public Path m_7864_(BlockPos pos, int reach) {
        return createPath(Set.of(pos), 8, false, reach);
    }

    @Nullable
    public Path m_6570_(Entity e, int reach) {
        return createPath(Set.of(e.m_20183_()), 16, true, reach);
    }

    @Nullable
    protected Path createPath(Set<BlockPos> targets, int offset, boolean up, int reach) {
        if (targets.isEmpty() || f_26494_.m_20186_() < f_26495_.m_141937_() || !m_7632_()) return null;
        if (f_26496_ != null && !f_26496_.m_77392_() && targets.contains(targetPos)) return f_26496_;
        float range = (float) f_26494_.m_21133_(Attributes.f_22277_);
        // Ignores offset and up and searches the whole level; Minecraft limits the search to a box
        // around the mob of follow range plus offset, shifted up one block when up is true.
        Path p = pathFinder.m_77427_(new PathNavigationRegion(f_26495_), f_26494_, targets, range, reach, maxVisitedNodesMultiplier);
        if (p != null && p.m_77406_() != null) {
            targetPos = p.m_77406_();
            reachRange = reach;
            f_26499_ = f_26498_;
            f_26500_ = f_26494_.m_20182_();
        }
        return p;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        return m_26536_(m_26524_(x, y, z, 1), speed);
    }

    public boolean m_5624_(Entity e, double speed) {
        Path p = m_6570_(e, 1);
        return p != null && m_26536_(p, speed);
    }

    public boolean m_26536_(@Nullable Path path, double speed) {
        if (path == null) {
            this.f_26496_ = null;
            return false;
        }
        if (!path.m_77385_(this.f_26496_)) this.f_26496_ = path;
        if (m_26571_()) return false;
        if (f_26496_.m_77398_() <= 0) return false;
        this.f_26497_ = speed;
        this.f_26499_ = f_26498_;
        this.f_26500_ = m_7475_();
        return true;
    }

    @Nullable
    public Path m_26570_() {
        return f_26496_;
    }

    public void m_7638_() {
        f_26498_++;
        if (m_26571_()) return;
        if (m_7632_()) {
            m_7636_();
        } else if (f_26496_ != null && !f_26496_.m_77392_()) {
            Vec3 pos = m_7475_();
            Vec3 next = f_26496_.m_77380_(f_26494_);
            if (pos.f_82480_ > next.f_82480_ && !f_26494_.m_20096_() && Mth.m_14107_(pos.f_82479_) == Mth.m_14107_(next.f_82479_) && Mth.m_14107_(pos.f_82481_) == Mth.m_14107_(next.f_82481_))
                f_26496_.m_77374_();
        }
        if (m_26571_()) return;
        Vec3 v = f_26496_.m_77380_(f_26494_);
        // Sends the node's own y; Minecraft first moves it to the floor level below the node, and
        // recomputes paths after nearby block changes, which never happens here.
        f_26494_.m_21566_().m_6849_(v.f_82479_, v.f_82480_, v.f_82481_, f_26497_);
    }

    protected void m_7636_() {
        Vec3 pos = m_7475_();
        f_26505_ = f_26494_.m_20205_() > 0.75F ? f_26494_.m_20205_() / 2.0F : 0.75F - f_26494_.m_20205_() / 2.0F;
        Vec3 next = f_26496_.m_77380_(f_26494_);
        double dx = Math.abs(f_26494_.m_20185_() - next.f_82479_);
        double dy = Math.abs(f_26494_.m_20186_() - next.f_82480_);
        double dz = Math.abs(f_26494_.m_20189_() - next.f_82481_);
        if (dx < f_26505_ && dz < f_26505_ && dy < 1.0) f_26496_.m_77374_();
        m_6481_(pos);
    }

    protected void m_6481_(Vec3 pos) {
        if (f_26498_ - f_26499_ > 100) {
            float speed = f_26494_.m_6113_() >= 1.0F ? f_26494_.m_6113_() : f_26494_.m_6113_() * f_26494_.m_6113_();
            if (pos.m_82557_(f_26500_) < Math.pow(Math.max(speed * 100.0F * 0.25F, 0.01F), 2)) {
                // Nothing here sets this back to false; Minecraft clears it whenever a new path
                // starts or a path times out.
                isStuck = true;
                m_26573_();
            }
            f_26499_ = f_26498_;
            f_26500_ = pos;
        }
        // A path whose next node is not reached within three times the ticks the walk to it should take is dropped.
        if (f_26496_ != null && !f_26496_.m_77392_()) {
            BlockPos node = f_26496_.m_77400_();
            if (node.equals(timeoutNode)) {
                timeoutTicks++;
            } else {
                timeoutNode = node;
                timeoutTicks = 0;
                // The limit is distance over speed in ticks; Minecraft multiplies it by 20, so
                // paths here time out much sooner.
                timeoutLimit = f_26494_.m_6113_() > 0.0F ? pos.m_82554_(Vec3.m_82539_(node)) / f_26494_.m_6113_() : 0.0;
            }
            if (timeoutLimit > 0.0 && timeoutTicks > timeoutLimit * 3.0) {
                timeoutNode = null;
                m_26573_();
            }
        }
    }

    public boolean m_26571_() {
        return f_26496_ == null || f_26496_.m_77392_();
    }

    public boolean m_26572_() {
        return !m_26571_();
    }

    public void m_26573_() {
        this.f_26496_ = null;
    }

    public boolean m_26577_() {
        return isStuck;
    }

    public void m_7008_(boolean v) {
        f_26508_.m_77358_(v);
    }


    public boolean m_6342_(BlockPos pos) {
        return f_26495_.m_8055_(pos.m_7495_()).m_280296_();
    }

    public boolean m_264193_(BlockPathTypes type) {
        return type != BlockPathTypes.DANGER_FIRE && type != BlockPathTypes.DANGER_OTHER && type != BlockPathTypes.WALKABLE_DOOR;
    }

}
