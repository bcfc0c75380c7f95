/*
 * Runs a three-phase heavy strike on the kobeko's target from m_5448_. START walks for three ticks
 * toward the spot the target held when m_8056_ ran. CHARGE re-reads the target's position every
 * tick and chases it until close enough or out of time. HIT hops and calls m_7327_ on the target.
 * Each phase is copied into setHeavyAttackState. When isExecuting goes false the run ends through
 * m_8045_, and m_8041_ resets the ability and state to NONE.
 */
package net.melvavex.monsterexpansion.entity.ai.kobeko;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;

public class KobekoHeavyAttackGoal extends Goal {
    private KobekoEntity kobeko;
    private int tickCount = 0;
    private Phase currentPhase;
    /**
     * The point being approached. If the target is gone it falls back to the kobeko's own
     * position.
     */
    private Vec3 pos;
    private boolean isExecuting = false;

    private enum Phase { START, CHARGE, HIT }

    public KobekoHeavyAttackGoal(KobekoEntity kobeko) {
        this.kobeko = kobeko;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() { return kobeko.m_5448_() != null && kobeko.getCurrentAbility() == KobekoEntity.Ability.HEAVY_ATTACK; }

    @Override
    public boolean m_8045_() {
        return isExecuting && kobeko.getCurrentAbility() == KobekoEntity.Ability.HEAVY_ATTACK;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        this.kobeko.m_21573_().m_26573_();

        this.currentPhase = Phase.START;
        this.kobeko.setHeavyAttackState(KobekoEntity.HeavyAttackState.START.ordinal());

        if (kobeko.m_5448_() != null) {
            this.pos = kobeko.m_5448_().m_20182_();
        } else {
            this.pos = kobeko.m_20182_();
        }

        kobeko.setHoldingWeapon(true);
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        this.kobeko.m_21573_().m_26573_();
        if (kobeko.getCurrentAbility() == KobekoEntity.Ability.HEAVY_ATTACK) {
            kobeko.setCurrentAbility(KobekoEntity.Ability.NONE);
        }
        this.kobeko.setHeavyAttackState(KobekoEntity.HeavyAttackState.NONE.ordinal());
    }

    @Override
    public void m_8037_() {
        this.tickCount++;

        switch (currentPhase) {
            case START:
                kobeko.m_21573_().m_26519_(pos.f_82479_, pos.f_82480_, pos.f_82481_, 1.0D);
                // Trace: ticks 1 to 3 move toward pos. Tick 4 stops navigation, enters CHARGE and
                // resets tickCount to 0.
                if (tickCount > 3) {
                    currentPhase = Phase.CHARGE;
                    kobeko.setHeavyAttackState(KobekoEntity.HeavyAttackState.CHARGE.ordinal());
                    this.tickCount = 0;
                    kobeko.m_21573_().m_26573_();
                }
                break;
            case CHARGE:
                // Refreshed every tick so the chase follows a moving target.
                if (kobeko.m_5448_() != null) {
                    this.pos = kobeko.m_5448_().m_20182_();
                } else {
                    this.pos = kobeko.m_20182_();
                }
                kobeko.m_21573_().m_26519_(pos.f_82479_, pos.f_82480_, pos.f_82481_, 1.0D);
                // Strike once within 3 blocks, or after 60 ticks of chasing
                if (tickCount > 60 || kobeko.m_20238_(pos) < 9.0D) {
                    currentPhase = Phase.HIT;
                    kobeko.setHeavyAttackState(KobekoEntity.HeavyAttackState.HIT.ordinal());
                    kobeko.m_21573_().m_26573_();
                    this.tickCount = 0;
                }
                break;
            case HIT:
                // Tick 2 sets the vertical velocity to 0.25 and keeps the horizontal parts. Tick 7
                // hits only if a target still exists. Tick 12 ends the run.
                if (tickCount == 2) {
                    kobeko.m_20334_(kobeko.m_20184_().f_82479_, 0.25D, kobeko.m_20184_().f_82481_);
                }
                if (tickCount == 7 && kobeko.m_5448_() != null) {
                    kobeko.m_7327_(kobeko.m_5448_());
                }
                if (tickCount > 11) {
                    this.isExecuting = false;
                }
                break;
        }
    }
}
