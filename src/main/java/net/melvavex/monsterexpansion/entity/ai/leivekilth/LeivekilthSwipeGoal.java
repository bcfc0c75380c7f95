/*
 * Runs a one-sided forearm swipe while the entity's current ability is SWIPE. m_8056_ resets the
 * state and records a predicted yaw. It picks the left or right side by whether the target is on
 * the left, sets the matching swipe state, and clears the active damage parts and hit entities.
 * Each m_8037_ call then advances tickCount along a fixed timeline for the chosen side. The goal
 * continues only while isExecuting is true and the ability is still SWIPE, so code elsewhere that
 * changes the ability also stops it. m_8041_ always resets the swipe state and damage bookkeeping.
 */
package net.melvavex.monsterexpansion.entity.ai.leivekilth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class LeivekilthSwipeGoal extends Goal {
    private LeivekilthEntity leivekilth;

    private int tickCount = 0;
    private boolean isExecuting = false;
    /**
     * Chosen once in m_8056_ and read on every m_8037_ call. setRight can change it, but the next
     * m_8056_ overwrites it.
     */
    private boolean right;
    /**
     * Yaw predicted with a lookahead of 5 for the target at start. The turn at tick 8 aims here,
     * so the swipe goes where the target was expected to be, not where it ends up.
     */
    private float targetYaw;

    public LeivekilthSwipeGoal(LeivekilthEntity leivekilth) {
        this.leivekilth = leivekilth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.SWIPE;
    }

    @Override
    public boolean m_8045_() {
        return this.isExecuting && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.SWIPE;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        leivekilth.m_21573_().m_26573_();
        leivekilth.m_20256_(Vec3.f_82478_);
        leivekilth.setRotationManual(true);
        targetYaw = leivekilth.getPredictedAngle(5, leivekilth.m_5448_());
        if(leivekilth.isTargetOnLeft(leivekilth.m_5448_())) {
            leivekilth.setSwipeState(LeivekilthEntity.SwipeState.LEFT.ordinal());
            right = false;
        } else {
            leivekilth.setSwipeState(LeivekilthEntity.SwipeState.RIGHT.ordinal());
            right = true;
        }
        leivekilth.clearActiveDamageParts();
        leivekilth.clearHitEntities();
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        leivekilth.m_20256_(Vec3.f_82478_);

        // Release the ability and rotation only while the ability is still SWIPE. If something
        // else has already set a newer ability, resetting it to NONE here would erase that choice.
        if(leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.SWIPE) {
            leivekilth.setCurrentAbility(LeivekilthEntity.Ability.NONE);
            leivekilth.setRotationManual(false);
        }
        leivekilth.setSwipeState(LeivekilthEntity.SwipeState.NONE.ordinal());
        right = false;

        leivekilth.clearActiveDamageParts();
        leivekilth.clearHitEntities();
    }

    @Override
    public void m_8037_() {
        tickCount++;
        if(right) {
            // Timeline: at tick 8 the turn starts and this forearm starts dealing damage. Ticks 9
            // to 16 spawn ground effects at the forearm, tick 18 disarms it, and tick 30 ends the
            // goal, so the hit window covers ticks 8 to 17.
            if (tickCount == 8) {
                leivekilth.setTargetRotation(targetYaw, 0f, 20, AbstractLargeMonster.TurnDirection.RIGHT, true);
                // The attack values are the same on both sides. The two branches differ only in
                // turn direction and which forearm is used.
                AttackDefinition attackDefinition = new AttackDefinition.Builder()
                        .damage(2.0F)
                        .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 0.25)
                        .breakShield(100)
                        .stun(35)
                        .build();
                leivekilth.setActivePartAttack(attackDefinition);
                leivekilth.addActiveDamagePart(leivekilth.right_forearm);
            }
            if(tickCount > 8 && tickCount < 17) {
                leivekilth.spawnGroundEffects(leivekilth.right_forearm.m_20182_(), new Vec3(0.0, 0.0, 0.0), 2.0f, 10, 1, 0);
            }
        } else {
            if (tickCount == 8) {
                leivekilth.setTargetRotation(targetYaw, 0f, 20, AbstractLargeMonster.TurnDirection.LEFT, true);
                AttackDefinition attackDefinition = new AttackDefinition.Builder()
                        .damage(2.0F)
                        .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 0.25)
                        .breakShield(100)
                        .stun(35)
                        .build();
                leivekilth.setActivePartAttack(attackDefinition);
                leivekilth.addActiveDamagePart(leivekilth.left_forearm);
            }if(tickCount > 8 && tickCount < 17) {
                leivekilth.spawnGroundEffects(leivekilth.left_forearm.m_20182_(), new Vec3(0.0, 0.0, 0.0), 2.0f, 10, 1, 0);
            }
        }
        // Disarming after the window keeps the forearm from dealing damage during the recovery
        // from tick 18 to tick 30.
        if(tickCount == 18){
            leivekilth.clearActiveDamageParts();
            leivekilth.clearHitEntities();
        }
        if(tickCount >= 30) {
            isExecuting = false;
        }
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public boolean isExecuting() {
        return isExecuting;
    }
}
