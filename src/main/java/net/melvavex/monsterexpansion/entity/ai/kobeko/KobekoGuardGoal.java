/*
 * Runs a Kobeko guard stance while its ability is GUARD. It starts in HOLD, records the target's
 * position (or its own when there is no target), and on the first tick requests a rotation based
 * on that point. HOLD lasts up to 20 ticks and switches to HIT as soon as tookDamageThisTick is
 * set. HIT pushes the Kobeko away from the recorded point on ticks 1 to 6 and ends after tick 7.
 * m_8041_ clears GUARD if still set, resets the guard state and clears tookDamageThisTick, so an
 * old hit does not carry into the next run.
 */
package net.melvavex.monsterexpansion.entity.ai.kobeko;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;

public class KobekoGuardGoal extends Goal {
    private KobekoEntity kobeko;
    private int tickCount = 0;
    private enum Phase {
        HOLD,
        HIT
    }
    private Phase currentPhase;
    private Vec3 retreatVector = Vec3.f_82478_;
    /**
     * Fixed at start; both the facing in HOLD and the retreat in HIT use this point, not the
     * target's current position.
     */
    private Vec3 pos;
    private boolean isExecuting = false;

    public KobekoGuardGoal(KobekoEntity kobeko) {
        this.kobeko = kobeko;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return kobeko.m_5448_() != null && kobeko.getCurrentAbility() == KobekoEntity.Ability.GUARD;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && kobeko.getCurrentAbility() == KobekoEntity.Ability.GUARD;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        kobeko.m_21573_().m_26573_();
        currentPhase = Phase.HOLD;
        kobeko.setGuardState(KobekoEntity.GuardState.HOLD.ordinal());
        if(kobeko.m_5448_() != null){
            pos = kobeko.m_5448_().m_20182_();
        }else{
            pos = kobeko.m_20182_();
        }
        kobeko.setRotationManual(true);
        kobeko.setHoldingWeapon(true);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        kobeko.m_21573_().m_26573_();
        if (kobeko.getCurrentAbility() == KobekoEntity.Ability.GUARD) {
            kobeko.setCurrentAbility(KobekoEntity.Ability.NONE);
        }
        kobeko.setGuardState(KobekoEntity.GuardState.NONE.ordinal());
        kobeko.setRotationManual(false);
        kobeko.tookDamageThisTick = false;
    }

    @Override
    public void m_8037_() {
        tickCount++;
        switch(currentPhase) {
            case HOLD:
                if (tickCount == 1){
                    // The yaw of the direction from pos to the Kobeko, plus 180, turns it to face
                    // back toward pos.
                    kobeko.setTargetRotation(kobeko.getYawFromDirection(kobeko.m_20182_().m_82546_(pos).m_82541_()) + 180, 0, 5, KobekoEntity.TurnDirection.SHORTEST, true);
                }
                if (tickCount > 20){
                    isExecuting = false;
                }
                // This check comes after the timeout, so damage seen on tick 21 still switches to
                // HIT, but isExecuting is already false and the goal ends anyway.
                if (kobeko.tookDamageThisTick){
                    currentPhase = Phase.HIT;
                    kobeko.setGuardState(KobekoEntity.GuardState.HIT.ordinal());
                    kobeko.tookDamageThisTick = false;
                    tickCount = 0;
                }
                break;
            case HIT:
                if (tickCount == 1){
                    // Computed once, on the first HIT tick, as the direction from pos to the
                    // Kobeko scaled by 0.5.
                    retreatVector = kobeko.m_20182_().m_82546_(pos).m_82541_().m_82490_(0.5);
                }
                if (tickCount < 7){
                    // Only the horizontal parts come from retreatVector; the vertical part is set
                    // to 0 on each of ticks 1 to 6.
                    kobeko.m_20334_(retreatVector.f_82479_, 0, retreatVector.f_82481_);
                }
                // Tick 7 gets no push, and the goal ends on tick 8.
                if (tickCount > 7){
                    isExecuting = false;
                }
                break;
        }
    }
}
