/*
 * Plays the stagger reaction when the entity's stagger state is TAIL_CUT, taking either a ground
 * path or an aerial path chosen in m_8056_. On start the goal stops tracking, turns off the blow
 * hole, marks the ability STAGGER, takes manual rotation and plays the tail-cut sound. If isAerial
 * is true, it runs a START, FALL, CRASH phase machine mirrored into the air tail-cut state;
 * otherwise currentPhase stays null. m_8037_ drives the chosen path and clears isExecuting when
 * that path is done. m_8041_ always resets the air state, clears currentPhase and calls
 * disableFly.
 */
package net.melvavex.monsterexpansion.entity.ai.leivekilth;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class LeivekilthTailCutGoal extends Goal {
    private LeivekilthEntity leivekilth;

    private int tickCount = 0;
    private boolean isExecuting = false;
    /**
     * A null value selects the ground path. Each phase change resets tickCount to 0, so every
     * phase times itself from its own start.
     */
    private Phase currentPhase;

    private enum Phase {
        START,
        FALL,
        CRASH
    }

    public LeivekilthTailCutGoal(LeivekilthEntity leivekilth) {
        this.leivekilth = leivekilth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return leivekilth.getCurrentStaggerState() == LeivekilthEntity.StaggerState.TAIL_CUT;
    }

    @Override
    public boolean m_8045_() {
        return this.isExecuting && leivekilth.getCurrentStaggerState() == LeivekilthEntity.StaggerState.TAIL_CUT;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        leivekilth.stopTracking();
        leivekilth.setBlowHoleActive(false);
        isExecuting = true;
        leivekilth.m_21573_().m_26573_();
        leivekilth.m_20256_(Vec3.f_82478_);
        leivekilth.setRotationManual(true);
        // m_8041_ sets this back to NONE only when the stagger state is still TAIL_CUT; it does
        // not check for STAGGER.
        leivekilth.setCurrentAbility(LeivekilthEntity.Ability.STAGGER);
        if(leivekilth.isAerial()) {
            currentPhase = Phase.START;
            leivekilth.setAirTailCutState(LeivekilthEntity.AirTailCutState.START.ordinal());
        } else {
            currentPhase = null;
        }
        leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(), leivekilth.m_20189_(), ModSounds.LEIVEKILTH_TAIL_CUT.get(), leivekilth.m_5720_(), 2.0f, 1f);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        leivekilth.m_20256_(Vec3.f_82478_);

        if(leivekilth.getCurrentStaggerState() == LeivekilthEntity.StaggerState.TAIL_CUT) {
            leivekilth.setCurrentAbility(LeivekilthEntity.Ability.NONE);
            leivekilth.setCurrentStaggerState(LeivekilthEntity.StaggerState.NONE);
            leivekilth.setRotationManual(false);
        }

        leivekilth.setAirTailCutState(LeivekilthEntity.AirTailCutState.NONE.ordinal());
        currentPhase = null;

        leivekilth.disableFly();
    }

    @Override
    public void m_8037_() {
        tickCount++;

        // Ground path: for ticks 1 to 14, m_20256_ gets the normalised m_20154_ vector scaled by
        // 0.5. At tick 20 a turn of 30 begins, to the right, toward f_20883_ plus 180, and tick 40
        // ends the goal.
        if(currentPhase == null) {
            if(tickCount < 15) {
                leivekilth.m_20256_(leivekilth.m_20154_().m_82541_().m_82490_(0.5));
            }
            if(tickCount == 20) {
                leivekilth.setTargetRotation(leivekilth.f_20883_ + 180, 0f, 30, AbstractLargeMonster.TurnDirection.RIGHT, true);
            }
            if(tickCount == 40) {
                isExecuting = false;
            }
        } else {
            switch (currentPhase) {
                // Example: ticks 8, 9, 10 and 11 each add -0.1 to the y of m_20184_, a total of
                // -0.4. Tick 11 also passes the greater-than-10 check and switches to FALL.
                case START -> {
                    if (tickCount > 7) {
                        leivekilth.m_20256_(leivekilth.m_20184_().m_82549_(new Vec3(0, -0.1, 0)));
                    }
                    if (tickCount > 10) {
                        currentPhase = Phase.FALL;
                        leivekilth.setAirTailCutState(LeivekilthEntity.AirTailCutState.FALL.ordinal());
                        tickCount = 0;
                    }
                }
                case FALL -> {
                    leivekilth.m_20256_(leivekilth.m_20184_().m_82549_(new Vec3(0, -0.2, 0)));
                    leivekilth.m_20256_(new Vec3(0, -2, 0));
                    // Keep dropping until the block below is no longer air
                    BlockPos posBelow = leivekilth.m_20183_().m_6625_(1);
                    // FALL ends on the first check where the block one below m_20183_ fails
                    // m_60795_. Until such a block is found, this phase has no tick limit.
                    if (!leivekilth.m_9236_().m_8055_(posBelow).m_60795_()) {
                        currentPhase = Phase.CRASH;
                        leivekilth.setAirTailCutState(LeivekilthEntity.AirTailCutState.CRASH.ordinal());
                        tickCount = 0;
                    }
                }
                case CRASH -> {
                    // The stomp sound and ground effects happen once, on the first call after the
                    // switch to CRASH. The phase then waits until tick 31 before ending.
                    if (tickCount == 1) {
                        leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(), leivekilth.m_20189_(), ModSounds.GENERIC_LARGE_STOMP.get(), leivekilth.m_5720_(), 2.0F, 1.0F);
                        leivekilth.spawnGroundEffects(Vec3.f_82478_, 5.0f, 5, 5, 1);
                    }
                    if (tickCount > 30) {
                        isExecuting = false;
                    }
                }
            }
        }
    }
}
