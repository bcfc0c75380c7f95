/*
 * Runs a swipe attack while the entity has a target and the RIGHT_SWIPE ability. m_8056_ takes
 * manual rotation and starts tracking the target right away, so the turn overlaps the wind-up.
 * m_8037_ then plays a fixed 17-tick script: a small step back, a forward lunge, a stop, and two
 * damage windows in a wide oriented box. On tick 17 isExecuting clears, m_8045_ fails, and m_8041_
 * clears the ability if it is still RIGHT_SWIPE.
 */
package net.melvavex.monsterexpansion.entity.ai.ignathos;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class IgnathosRightSwipeGoal extends Goal {
    private IgnathosEntity ignathos;

    private int tickCount = 0;
    private boolean isExecuting = false;

    public IgnathosRightSwipeGoal(IgnathosEntity ignathos) {
        this.ignathos = ignathos;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return ignathos.m_5448_() != null &&
                ignathos.getCurrentAbility() == IgnathosEntity.Ability.RIGHT_SWIPE;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && ignathos.getCurrentAbility() == IgnathosEntity.Ability.RIGHT_SWIPE;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        ignathos.m_21573_().m_26573_();
        ignathos.m_20256_(Vec3.f_82478_);
        ignathos.setRotationManual(true);
        ignathos.startTrackingEntity(ignathos.m_5448_(), 10, 2.0f);
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        ignathos.m_20256_(Vec3.f_82478_);
        if(ignathos.getCurrentAbility() == IgnathosEntity.Ability.RIGHT_SWIPE) {
            ignathos.setCurrentAbility(IgnathosEntity.Ability.NONE);
        }
        ignathos.setRotationManual(false);
    }

    @Override
    public void m_8037_() {
        this.tickCount++;
        // Ticks 1 to 4 push at -0.2, opposite to the normalised m_20154_ vector, and ticks 5 and 6
        // push at 1 along it.
        if(tickCount < 5) {
            ignathos.setScaledHorizontalDeltaMovement(ignathos.m_20154_().m_82541_().m_82490_(-0.2f));
        }
        if(tickCount >= 5 && tickCount < 7) {
            ignathos.setScaledHorizontalDeltaMovement(ignathos.m_20154_().m_82541_().m_82490_(1));
        }
        // Ticks 7 to 15 write zero motion every tick, so no lunge speed carries through the hits.
        if(tickCount >= 7 && tickCount <= 15) {
            ignathos.setScaledHorizontalDeltaMovement(ignathos.m_20154_().m_82541_().m_82490_(0));
        }
        // Each window spans two ticks, 7 to 8 and 11 to 12, and calls dealDamageInOrientedBox on
        // both ticks with an 8 x 10 x 4 box offset (0, 0, 4). Whether a target still inside the
        // box is hit again on the second tick depends on that method.
        if(tickCount >= 7 && tickCount <= 8) {
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(2.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 1.0)
                    .breakShield(100)
                    .stun(35)
                    .build();
            ignathos.dealDamageInOrientedBox(ignathos.m_20182_(), new Vec3(0,0,4f), 8f, 10f, 4f, attackDefinition);
        }
        if(tickCount >= 11 && tickCount <= 12) {
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(2.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 1.0)
                    .breakShield(100)
                    .stun(35)
                    .build();
            ignathos.dealDamageInOrientedBox(ignathos.m_20182_(), new Vec3(0,0,4f), 8f, 10f, 4f, attackDefinition);
        }

        // The goal ends on tick 17, two ticks after the motion zeroing stops at 15.
        if(tickCount == 17) {
            this.isExecuting = false;
        }
    }
}
