/*
 * Sends a PathfinderMob toward a random position from LandRandomPos within 20 horizontally and 10
 * vertically. m_8036_ and m_8045_ share three guards: m_20069_ is true, m_5448_ is null, and an
 * AbstractLargeMonster is not attacking. m_8036_ also stores targetPos, which m_8056_ hands to the
 * navigation once.
 */
package net.melvavex.monsterexpansion.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.LandRandomPos;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;

public class LargeMonsterEscapeWaterGoal extends Goal {
    private static final int HORIZONTAL_RADIUS = 20;
    private static final int VERTICAL_RADIUS = 10;

    private final PathfinderMob mob;
    private final double speedModifier;
    private Vec3 targetPos;

    public LargeMonsterEscapeWaterGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (!mob.m_20069_()) return false;
        if (mob.m_5448_() != null) return false;
        if (mob instanceof AbstractLargeMonster<?, ?> largeMonster && largeMonster.isAttacking()) return false;

        Vec3 pos = LandRandomPos.m_148488_(mob, HORIZONTAL_RADIUS, VERTICAL_RADIUS);
        // When LandRandomPos finds nothing, the goal does not start, and a new position is tried
        // on the next call.
        if (pos == null) return false;

        targetPos = pos;
        return true;
    }

    @Override
    public boolean m_8045_() {
        if (!mob.m_20069_()) return false;
        if (mob.m_5448_() != null) return false;
        if (mob instanceof AbstractLargeMonster<?, ?> largeMonster && largeMonster.isAttacking()) return false;
        // Besides the shared guards, the goal ends once m_26571_ on the navigation returns true.
        return !mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        // targetPos is assigned only by an m_8036_ call that returned true, so this relies on that
        // call having come first.
        mob.m_21573_().m_26519_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, speedModifier);
    }
}
