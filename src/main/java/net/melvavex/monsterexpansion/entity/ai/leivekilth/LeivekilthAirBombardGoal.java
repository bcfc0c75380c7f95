/*
 * Runs the Leivekilth's airborne bombing run as a tick-driven state machine: turn toward the
 * target if needed, wind up, glide forward dropping globs, then settle. m_8056_ picks the first
 * phase, m_8037_ advances phases using tickCount, which goes back to 0 at every phase change, and
 * m_8041_ clears velocity, phase and ability. Every phase change also sends the matching
 * AirBombardState ordinal to the entity, so currentPhase and that state move together. The run
 * ends when the STOP phase clears isExecuting, which m_8045_ checks.
 */
package net.melvavex.monsterexpansion.entity.ai.leivekilth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;

public class LeivekilthAirBombardGoal extends Goal {
    private LeivekilthEntity leivekilth;
    /**
     * Counts ticks within the current phase only, not across the whole run.
     */
    private int tickCount = 0;
    /**
     * Set in m_8056_ and cleared at the end of STOP or in m_8041_; m_8045_ keeps the goal going
     * only while it is true.
     */
    private boolean isExecuting = false;

    // Target tracking
    private boolean targetBelow = false;

    private enum Phase {
        TURN_LEFT,
        TURN_RIGHT,
        START,
        GLIDE,
        STOP
    }

    /**
     * Null before the first start and after m_8041_, which makes m_8037_ return early.
     */
    private Phase currentPhase;

    public LeivekilthAirBombardGoal(LeivekilthEntity leivekilth) {
        this.leivekilth = leivekilth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        // Both a target and the AIR_BOMBARD ability are needed, so something else must set the
        // ability before this goal can begin.
        return leivekilth.m_5448_() != null && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.AIR_BOMBARD;
    }

    @Override
    public boolean m_8045_() {
        return leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.AIR_BOMBARD && isExecuting;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        leivekilth.m_20256_(Vec3.f_82478_); // Clear velocity

        if (leivekilth.m_5448_() != null && leivekilth.m_5448_().m_6084_()) {
            // Get target position and calculate direction
            Vec3 targetPosition = new Vec3(
                    leivekilth.m_5448_().m_20182_().f_82479_,
                    leivekilth.m_20182_().f_82480_,
                    leivekilth.m_5448_().m_20182_().f_82481_
            );

            // Calculate direction to target
            Vec3 vecToTarget = targetPosition.m_82546_(leivekilth.m_20182_()).m_82541_();
            double dotProduct = vecToTarget.m_82526_(leivekilth.m_20154_());

            // If target is already roughly in front of us
            if (dotProduct > 0.25) {
                // Skip turning and go straight to start phase
                currentPhase = Phase.START;
                leivekilth.setAirBombardState(LeivekilthEntity.AirBombardState.START.ordinal());
            }

            // Target needs turning - determine direction
            else {
                if (leivekilth.isPositionOnLeft(targetPosition)) {
                    currentPhase = Phase.TURN_LEFT;
                    leivekilth.setAirBombardState(LeivekilthEntity.AirBombardState.TURN_LEFT.ordinal());
                } else {
                    currentPhase = Phase.TURN_RIGHT;
                    leivekilth.setAirBombardState(LeivekilthEntity.AirBombardState.TURN_RIGHT.ordinal());
                }
            }

            // Set on both the skip and the turn paths, but only when a live target exists.
            leivekilth.setRotationManual(true);
            targetBelow = false;
        } else {
            // If no valid target, stop
            m_8041_();
        }
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        leivekilth.m_20256_(Vec3.f_82478_);
        currentPhase = null;

        // The check stops this goal from clearing manual rotation or the ability if a different
        // ability is already active.
        if (leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.AIR_BOMBARD) {
            leivekilth.setRotationManual(false);
            leivekilth.setCurrentAbility(LeivekilthEntity.Ability.NONE);
        }

        // Always reset, even when the ability check above fails.
        leivekilth.setAirBombardState(LeivekilthEntity.AirBombardState.NONE.ordinal());
    }

    @Override
    public void m_8037_() {
        // Incremented before the null check, so it keeps counting even after the phase is cleared.
        tickCount++;

        if (currentPhase == null) {
            return;
        }

        // Handle different phases
        switch (currentPhase) {
            case TURN_LEFT -> {
                // The turn is ordered once, at tick 4; the phase then waits until tick 13 before
                // moving on, so a turn takes 13 ticks in all.
                if (tickCount == 4) {
                    leivekilth.setTargetRotation(
                            leivekilth.getPredictedAngle(1),
                            0.0F,
                            20,
                            AbstractLargeMonster.TurnDirection.LEFT,
                            true);
                }

                if (tickCount >= 13) {
                    currentPhase = Phase.START;
                    leivekilth.setAirBombardState(LeivekilthEntity.AirBombardState.START.ordinal());
                    tickCount = 0;
                }
            }

            case TURN_RIGHT -> {
                if (tickCount == 4) {
                    leivekilth.setTargetRotation(
                            leivekilth.getPredictedAngle(1),
                            0.0F,
                            20,
                            AbstractLargeMonster.TurnDirection.RIGHT,
                            true);
                }

                if (tickCount >= 13) {
                    currentPhase = Phase.START;
                    leivekilth.setAirBombardState(LeivekilthEntity.AirBombardState.START.ordinal());
                    tickCount = 0;
                }
            }

            case START -> {
                // Start tracking entity early in this phase
                if (tickCount == 1) {
                    // Tracking starts on the first START tick and is not stopped until the target
                    // is found below during GLIDE, or until m_8041_.
                    leivekilth.startTrackingEntity(leivekilth.m_5448_(), 150, 2.5f);
                }

                // Move forward during this phase
                if (tickCount >= 10) {
                   // From tick 10 to tick 16 the monster moves forward at 0.5 horizontally, while
                   // the vertical speed from m_20184_ is kept unchanged.
                   leivekilth.m_20334_(
                            leivekilth.m_20154_().m_82541_().m_82490_(0.5).f_82479_,
                            leivekilth.m_20184_().f_82480_,
                            leivekilth.m_20154_().m_82541_().m_82490_(0.5).f_82481_
                    );
                }

                if (tickCount >= 16) {
                    currentPhase = Phase.GLIDE;
                    leivekilth.setAirBombardState(LeivekilthEntity.AirBombardState.GLIDE.ordinal());
                    tickCount = 0;
                }
            }

            // Checks run in order each tick, so on a tick that is a multiple of 5 a glob is
            // spawned before the exit checks; a run that ends at tick 20 drops globs on ticks 5,
            // 10, 15 and 20.
            case GLIDE -> {
                if (tickCount % 5 == 0) {
                    leivekilth.spawnBombardmentGlobs();
                }

                // Continue forward motion
                leivekilth.m_20256_(leivekilth.m_20154_().m_82541_().m_82490_(0.5));

                // Check if target is below
                if (leivekilth.isTargetInOrientedBox(
                        leivekilth.m_5448_(),
                        new Vec3(0, -5, 0), // offset below center
                        8.0, // width X = 8
                        30.0,
                        8.0 // length Z = 8
                )) {
                    // Stop tracking once target is below to finish with current angle
                    leivekilth.stopTracking();
                    // The flag stays true for the rest of the glide, so the target may leave the
                    // box and the phase still ends at tick 20.
                    targetBelow = true;
                }

                // Stop once the target has been below and the glide has lasted at least 20 ticks
                if (targetBelow && tickCount >= 20) {
                    // Ends the glide at the first tick that is 20 or later once the target has
                    // been seen below, so it can end no sooner than tick 20.
                    currentPhase = Phase.STOP;
                    leivekilth.setAirBombardState(LeivekilthEntity.AirBombardState.STOP.ordinal());
                    tickCount = 0;
                }

                // Safety timeout - if GLIDE goes on too long
                if (tickCount >= 60) {
                    // Without a sighting the glide runs to tick 60 and drops 12 globs; when the
                    // branch above has already switched phase, tickCount is back at 0 and this
                    // check does not fire.
                    currentPhase = Phase.STOP;
                    leivekilth.setAirBombardState(LeivekilthEntity.AirBombardState.STOP.ordinal());
                    tickCount = 0;
                }
            }

            case STOP -> {
                // The goal finishes after 7 STOP ticks; velocity is not set here, so clearing it
                // is left to m_8041_.
                if (tickCount >= 7) {
                    isExecuting = false;
                }
            }
        }
    }
}
