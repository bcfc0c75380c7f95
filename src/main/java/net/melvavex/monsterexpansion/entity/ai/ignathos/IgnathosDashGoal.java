/*
 * Performs a short sideways dash whose side follows isTargetOnLeft at start. m_8056_ stores that
 * answer in right and in the entity's dash state, halts movement and starts tracking. m_8037_
 * moves along the cross product of the look vector and up, signed by right, and clears isExecuting
 * on tick 10. m_8041_ returns the ability to NONE when it is still DASH, and always resets the
 * dash state and manual rotation.
 */
package net.melvavex.monsterexpansion.entity.ai.ignathos;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;

public class IgnathosDashGoal extends Goal
{
    private IgnathosEntity ignathos;
    private int tickCount = 0;
    private boolean isExecuting = false;
    /**
     * True when isTargetOnLeft was false at start; sets the sign of the sideways push.
     */
    private boolean right;

    public IgnathosDashGoal(IgnathosEntity ignathos)
    {
        this.ignathos = ignathos;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_()
    {
        return ignathos.m_5448_() != null && ignathos.getCurrentAbility() == IgnathosEntity.Ability.DASH;
    }

    @Override
    public boolean m_8045_()
    {
        return this.isExecuting && ignathos.getCurrentAbility() == IgnathosEntity.Ability.DASH;
    }

    @Override
    public void m_8056_()
    {
        tickCount = 0;

        isExecuting = true;
        ignathos.m_21573_().m_26573_();
        ignathos.m_20256_(Vec3.f_82478_);
        ignathos.setRotationManual(true);

        if (ignathos.isTargetOnLeft(ignathos.m_5448_()))
        {
            ignathos.setDashState(IgnathosEntity.DashState.LEFT.ordinal());
            right = false;
        }
        else
        {
            ignathos.setDashState(IgnathosEntity.DashState.RIGHT.ordinal());
            right = true;
        }

        ignathos.startTrackingEntity(ignathos.m_5448_(), 15, 7f);
    }

    @Override
    public void m_8041_()
    {
        isExecuting = false;
        ignathos.m_20256_(Vec3.f_82478_);
        if (ignathos.getCurrentAbility() == IgnathosEntity.Ability.DASH)
        {
            ignathos.setCurrentAbility(IgnathosEntity.Ability.NONE);
        }
        ignathos.setDashState(IgnathosEntity.DashState.NONE.ordinal());
        ignathos.setRotationManual(false);
    }

    @Override
    public void m_8037_()
    {
        tickCount++;

        // The cross product with (0, 1, 0) is horizontal: a look of (0, 0, 1) gives (-1, 0, 0), so
        // right moves along -x and the other branch along +x. Ticks 4 to 6 move at 1.5, tick 7
        // sets nothing, ticks 8 and 9 drift at 0.15, and tick 10 ends the goal.
        if (right)
        {
            if (tickCount > 3 && tickCount < 7) {
                ignathos.setScaledHorizontalDeltaMovement(ignathos.m_20154_().m_82541_().m_82537_(new Vec3(0, 1.0,0)).m_82490_(1.5));
            }
            if (tickCount > 7 && tickCount < 10) {
                ignathos.setScaledHorizontalDeltaMovement(ignathos.m_20154_().m_82541_().m_82537_(new Vec3(0, 1.0,0)).m_82490_(0.15f));
            }
        }
        else
        {
            if (tickCount > 3 && tickCount < 7) {
                ignathos.setScaledHorizontalDeltaMovement(ignathos.m_20154_().m_82541_().m_82537_(new Vec3(0, 1.0,0)).m_82490_(-1.5));
            }
            if (tickCount > 7 && tickCount < 10) {
                ignathos.setScaledHorizontalDeltaMovement(ignathos.m_20154_().m_82541_().m_82537_(new Vec3(0, 1.0,0)).m_82490_(-0.15f));
            }
        }

        if (tickCount == 10)
        {
            isExecuting = false;
        }
    }
}
