/*
 * Performs a timed left swipe for an IgnathosEntity once other code has set its ability to
 * LEFT_SWIPE and m_5448_() is non-null. m_8056_ turns on manual rotation and starts tracking that
 * target for 15 with 2.0f. m_8037_ scales m_20154_() into movement in phases and deals one
 * oriented-box hit at call 12. m_8041_ clears the ability only if it is still LEFT_SWIPE.
 */
package net.melvavex.monsterexpansion.entity.ai.ignathos;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class IgnathosLeftSwipeGoal extends Goal {
    private IgnathosEntity ignathos;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public IgnathosLeftSwipeGoal(IgnathosEntity ignathos) {
        this.ignathos = ignathos;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return ignathos.m_5448_() != null && ignathos.getCurrentAbility() == IgnathosEntity.Ability.LEFT_SWIPE;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && ignathos.getCurrentAbility() == IgnathosEntity.Ability.LEFT_SWIPE;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;

        ignathos.m_21573_().m_26573_();
        ignathos.m_20256_(Vec3.f_82478_);
        ignathos.setRotationManual(true);
        ignathos.startTrackingEntity(ignathos.m_5448_(), 15, 2.0f);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        ignathos.m_20256_(Vec3.f_82478_);
        if (ignathos.getCurrentAbility() == IgnathosEntity.Ability.LEFT_SWIPE)
            ignathos.setCurrentAbility(IgnathosEntity.Ability.NONE);
        ignathos.setRotationManual(false);
    }

    @Override
    public void m_8037_() {
        tickCount++;

        // Phases by call count: calls 1 to 4 use factor -0.15, calls 5 to 8 set nothing, calls 9
        // to 12 use 1, calls 13 to 22 use 0.1, and the goal ends at 25.
        if (tickCount < 5) {
            ignathos.setScaledHorizontalDeltaMovement(ignathos.m_20154_().m_82541_().m_82490_(-0.15f));
        }

        if (tickCount > 8 && tickCount <= 12) {
            ignathos.setScaledHorizontalDeltaMovement(ignathos.m_20154_().m_82541_().m_82490_(1));
        }

        if (tickCount > 12 && tickCount <= 22) {
            ignathos.setScaledHorizontalDeltaMovement(ignathos.m_20154_().m_82541_().m_82490_(0.1f));
        }

        // Call 12 is the last call with factor 1; since this check follows the ones above, the hit
        // comes after that call's movement is set.
        if (tickCount == 12) {
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(2.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 1.0)
                    .breakShield(100)
                    .stun(35)
                    .build();

            // The box is placed at m_20182_() with offset (0, 0, 4) and sizes 8, 10 and 4,
            // carrying 2.0 damage, standard knockback 1.0, shield break 100 and stun 35.
            ignathos.dealDamageInOrientedBox(ignathos.m_20182_(), new Vec3(0, 0, 4), 8, 10, 4, attackDefinition);
        }

        if (tickCount == 25) {
            // Once this is false, m_8045_ fails and m_8041_ restores normal rotation.
            isExecuting = false;
        }
    }
}
