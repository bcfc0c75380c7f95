// Stand-in for net.minecraft.world.entity.ai.goal.LookAtPlayerGoal: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    protected final Mob f_25512_;
    protected Entity f_25513_;
    protected final float f_25514_;
    private int lookTime;
    protected final float f_25515_;
    private final boolean onlyHorizontal;
    protected final Class<? extends LivingEntity> f_25516_;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float distance) {
        this(mob, type, distance, 0.02F);
    }

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float distance, float probability) {
        this(mob, type, distance, probability, false);
    }

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float distance, float probability, boolean onlyHorizontal) {
        this.f_25512_ = mob;
        this.f_25516_ = type;
        this.f_25514_ = distance;
        this.f_25515_ = probability;
        this.onlyHorizontal = onlyHorizontal;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (f_25512_.m_217043_().m_188501_() >= f_25515_) return false;
        // A current target is returned at once here; in the game's class it is overwritten by the
        // nearest-entity search below.
        if (f_25512_.m_5448_() != null) {
            f_25513_ = f_25512_.m_5448_();
            return true;
        }
        double best = Double.MAX_VALUE;
        f_25513_ = null;
        // Picks the nearest by distance to the mob's position, with no range or line-of-sight
        // conditions, unlike the game's search from eye height.
        for (LivingEntity e : f_25512_.m_9236_().m_6443_(f_25516_, f_25512_.m_20191_().m_82377_(f_25514_, 3.0, f_25514_), e -> e != f_25512_)) {
            double d = e.m_20280_(f_25512_);
            if (d < best) {
                best = d;
                f_25513_ = e;
            }
        }
        return f_25513_ != null;
    }

    @Override
    public boolean m_8045_() {
        if (!f_25513_.m_6084_()) return false;
        if (f_25512_.m_20280_(f_25513_) > f_25514_ * f_25514_) return false;
        return lookTime > 0;
    }

    @Override
    public void m_8056_() {
        lookTime = m_183277_(40 + f_25512_.m_217043_().m_188503_(40));
    }

    @Override
    public void m_8041_() {
        f_25513_ = null;
    }

    @Override
    public void m_8037_() {
        if (f_25513_.m_6084_()) {
            double y = onlyHorizontal ? f_25512_.m_20188_() : f_25513_.m_20188_();
            f_25512_.m_21563_().m_24946_(f_25513_.m_20185_(), y, f_25513_.m_20189_());
            lookTime--;
        }
    }
}
