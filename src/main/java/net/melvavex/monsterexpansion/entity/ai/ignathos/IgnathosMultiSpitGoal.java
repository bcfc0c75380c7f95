package net.melvavex.monsterexpansion.entity.ai.ignathos;

import java.util.EnumSet;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

/**
 * Goal for executing Multi Spit ability.
 * Alternates between left, right and front shooting, optionally ending with a mega spit.
 */
public class IgnathosMultiSpitGoal extends Goal {
    private final IgnathosEntity ignathos;
    private int tickCount = 0;
    private boolean isExecuting = false;
    
    // Multi spit phases
    private enum Phase {
        START,      // Initial shot
        SPIT,       // Alternating side shots
        MEGA,       // Mega projectile phase (after the regular spits)
        END         // Completing the spit sequence
    }
    
    /**
     * Null means idle; tick() switches on this value, so it must be set by start before any tick.
     */
    private Phase currentPhase = null; // Start as NONE equivalent
    private LivingEntity shootTarget = null;
    private int shotsFired = 0;

    /**
     * Alternates between 1 and 2, so shots switch between the highest and second-highest threat.
     */
    private int targetIndex = 1; // 1-based index for threat targeting

    
    // Turning state
    private boolean isGoingLeft = false;
    private boolean isGoingFront = false;
    private float currentTurnYaw = 0.0f;
    
    // Track last movement direction
    private boolean lastSpitWasLeft = false;
    private boolean lastSpitWasFront = false;

    // Max shots varies by state: 4 (non-tempered), 5 (tempered), 6 (tempered + enraged)
    private int maxShots = 4;
    private static final float MAX_TURN_DEGREES = 100.0f;

    public IgnathosMultiSpitGoal(IgnathosEntity ignathos) {
        this.ignathos = ignathos;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Only activate if ability is set to MULTI_SPIT and we have a target
        return ignathos.m_5448_() != null && 
               ignathos.getCurrentAbility() == IgnathosEntity.Ability.MULTI_SPIT;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && ignathos.getCurrentAbility() == IgnathosEntity.Ability.MULTI_SPIT;
    }

    @Override
    public void m_8056_() {
        // Initialize multi spit
        tickCount = 0;
        shotsFired = 0;
        // Starting at 1 makes the first SPIT round aim at the second-highest threat.
        targetIndex = 1; // Reset to first highest threat
        isExecuting = true;
        currentPhase = Phase.START;

        ignathos.m_21573_().m_26573_(); // Stop navigation
        ignathos.m_20256_(Vec3.f_82478_); // Stop movement

        // Take manual control of rotation for turning
        ignathos.setRotationManual(true);

        ignathos.setMultiSpitState(IgnathosEntity.MultiSpitState.START.ordinal()); // Start state

        // Get initial target (highest threat)
        shootTarget = resolveTarget(1);

        ignathos.setLookAt(shootTarget);

        // Determine max shots based on state: non-tempered=4, tempered=5, tempered+enraged=6
        if (!ignathos.isTempered()) {
            maxShots = 4; // Non-tempered: 4 shots
        } else if (ignathos.isEnraged()) {
            maxShots = 6; // Tempered + Enraged: 6 shots
        } else {
            maxShots = 5; // Tempered: 5 shots
        }
    }

    @Override
    public void m_8041_() {
        // Cleanup when stopping
        isExecuting = false;
        currentPhase = null;

        ignathos.m_21573_().m_26573_();
        ignathos.m_20256_(Vec3.f_82478_);
        
        if (ignathos.getCurrentAbility() == IgnathosEntity.Ability.MULTI_SPIT) {
            ignathos.setCurrentAbility(IgnathosEntity.Ability.NONE); // Reset ability
        }

        // The state is written as an ordinal, so the MultiSpitState order must match whatever
        // reads it.
        ignathos.setMultiSpitState(IgnathosEntity.MultiSpitState.NONE.ordinal()); // Reset state
        ignathos.setRotationManual(false);
        ignathos.stopLooking();
    }

    @Override
    public void m_8037_() {
        tickCount++;
        
        // Handle different phases
        switch (currentPhase) {
            case START:
                // 17 ticks total: back off (1-6), turn toward target (7),
                // lunge forward (11-13), shoot (13), then switch to SPIT (17)
                
                // Step back from the target
                if (tickCount <= 6) {
                    ignathos.setScaledHorizontalDeltaMovement(ignathos.m_20154_()
                            .m_82541_()
                            .m_82490_(-0.2));
                }
                //choose turn direction on tick 7
                if(tickCount==7) {
                    // Turns toward the target's position predicted 3 ticks ahead, over 14 ticks,
                    // by the shorter way round.
                    ignathos.setTargetRotation(ignathos.getPredictedAngle(3,shootTarget),0,14, AbstractLargeMonster.TurnDirection.SHORTEST,true);
                }


                // Force forward movement for shots (ticks 11-13)
                if(tickCount>=11&&tickCount<=13) {
                    ignathos.setScaledHorizontalDeltaMovement(ignathos.m_20154_()
                            .m_82541_()
                            .m_82490_(0.5));
                }
                //shoot on tick 13
                if(tickCount == 13) {
                    shootAt(shootTarget);
                }
                //end of state. Reset tick count and change state to SPIT
                if(tickCount>=17) {
                    // Resetting here makes the SPIT timing below count from 1.
                    tickCount=0;
                    currentPhase=Phase.SPIT;
                    //alternate target index after every shot
                    targetIndex = (targetIndex == 1) ? 2 : 1;
                    LivingEntity nextTarget = ignathos.findNthHighestThreat(targetIndex);
                    // Falls back to the top threat, or the current target, when the alternate
                    // target is missing or dead.
                    shootTarget = nextTarget != null && nextTarget.m_6084_() ? nextTarget : resolveTarget(1);
                    beginSpitRound();
                }
                break;
                
            case SPIT:
                // Continuously look at target during movement
                ignathos.setLookAt(shootTarget);
                
                // Move sideways during ticks 1-3,
                // perpendicular to the capped turn direction
                if (tickCount <= 3 && !isGoingFront) {
                    // Builds a forward vector from the capped yaw in degrees: yaw 0 gives (0, 0,
                    // 1).
                    double yawRad = currentTurnYaw * (Math.PI / 180.0);
                    Vec3 turnForward = new Vec3(-Math.sin(yawRad), 0, Math.cos(yawRad));

                    // Forward crossed with up gives the sideways axis; for forward (0,0,1) that is
                    // (-1,0,0), then it is flipped and scaled to 0.3 by side.
                    Vec3 strafeDir = turnForward.m_82537_(new Vec3(0, 1.0, 0));

                    ignathos.setScaledHorizontalDeltaMovement(strafeDir
                            .m_82490_(isGoingLeft ? -1.0 : 1.0)
                            .m_82490_(0.3f));
                }
                //stop moving on 4 tick
                if(tickCount==4) {
                    // Halts the strafe so the shot lunge on ticks 5 to 7 starts from rest.
                    ignathos.m_20256_(Vec3.f_82478_); // Stop movement
                }
                // Force forward movement for shots (ticks 5-7)
                if(tickCount>=5&&tickCount<=7) {
                    ignathos.setScaledHorizontalDeltaMovement(ignathos.m_20154_()
                            .m_82541_()
                            .m_82490_(0.5));
                }
                //shoot on tick 7
                if(tickCount == 7) {
                    shootAt(shootTarget);
                }
                //prepare for next shot on tick 15 (regular) or 12 (tempered)
                if((tickCount >= 15 && !ignathos.isTempered()) || (tickCount >= 12 && ignathos.isTempered())) {
                    // Check if we've fired max shots
                    if (shotsFired >= maxShots) {
                        tickCount = 0;
                        // 50% chance to mega shot if enraged
                        if (ignathos.m_217043_().m_188499_() && ignathos.isEnraged()) {
                            currentPhase = Phase.MEGA;
                            beginMegaRound(); // Logic for mega shot initialization
                        } else {
                            currentPhase = Phase.END;
                            // The END phase waits 15 ticks before the goal ends.
                            ignathos.setMultiSpitState(IgnathosEntity.MultiSpitState.END.ordinal());
                            ignathos.stopLooking();
                        }
                    } else {
                        // Reset for next shot
                        tickCount=0;

                        //alternate between highest and second highest threat
                        targetIndex = (targetIndex == 1) ? 2 : 1;
                        LivingEntity nextTarget = ignathos.findNthHighestThreat(targetIndex);
                        shootTarget = nextTarget != null && nextTarget.m_6084_() ? nextTarget : resolveTarget(1);

                        beginSpitRound(); // Set up next side shot
                    }
                }
                break;

            case MEGA:

                // 60 ticks total: face target (1-9), jump (7-9), shoot (9),
                // look at target again (35), growl (38), end (60)

                //face the target until the shot
                if(tickCount<=9) {
                    ignathos.setLookAt(shootTarget);
                }

                //jump for 7-9 ticks of attack
                if(tickCount>=7&&tickCount<=9) {
                    ignathos.m_20256_(
                            ignathos.m_20154_()
                                    .m_82541_()
                                    .m_82490_(0.1f)
                                    .m_82549_(new Vec3(0,0.25,0))
                    );
                }

                //shoot on tick 9
                if(tickCount == 9) {
                    ignathos.shootBigFlameGlobAt(shootTarget);
                    ignathos.stopLooking(); // Can now move after shot
                }

                //turn on 35 tick
                if(tickCount==35) {
                    ignathos.setLookAt(shootTarget);
                }

                //growl on 38 tick
                if(tickCount == 38) {
                    ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(), ModSounds.IGNATHOS_GROWL1.get(), ignathos.m_5720_(), 3.0F, 1.0F);
                }

                //complete at final tick
                if(tickCount>=60) {
                    // The mega shot ends the whole sequence; END is skipped on this path.
                    isExecuting = false;
                    // m_8045_() will return false after this, ending the goal
                }
                break;
            
            case END:
                // Final recovery phase - just wait before ending
                if (tickCount >= 15) {
                    isExecuting = false;
                }
                break;
        }
    }
    
    private void beginSpitRound() {
        if (shootTarget == null) {
            isExecuting = false;
            return;
        }
        // Determine primary side from target angle
        Vec3 toTarget = shootTarget.m_20182_().m_82546_(ignathos.m_20182_()).m_82541_();
        // The dot product of unit vectors is the cosine of the angle; above 0.8 means within about
        // 37 degrees of facing.
        double dot = toTarget.m_82526_(ignathos.m_20154_());
        float rawYaw = ignathos.getPredictedAngle(3, shootTarget);
        // Normalize yaw to [-180, 180]
        float clampedYaw = Mth.m_14177_(rawYaw);
        float bodyYaw = Mth.m_14177_(ignathos.f_20883_);
        
        // Calculate the shortest path rotation (delta) needed
        float delta = Mth.m_14177_(clampedYaw - bodyYaw);
        // Clamp to max 100 degrees turn
        delta = Mth.m_14036_(delta, -MAX_TURN_DEGREES, MAX_TURN_DEGREES);
        // Final capped angle
        currentTurnYaw = Mth.m_14177_(bodyYaw + delta);
        
        if (dot > 0.8) {
            // Target is directly in front - turn towards it but stay in front state
            isGoingFront = true;
            isGoingLeft = false;
            lastSpitWasFront = true;
            lastSpitWasLeft = false;
            // Alternate between FRONT and FRONT2
            int prevState = ignathos.getMultiSpitState();
            // Toggling between the paired states gives the same side a new state value on repeat
            // rounds.
            if (prevState == IgnathosEntity.MultiSpitState.FRONT.ordinal()) {
                ignathos.setMultiSpitState(IgnathosEntity.MultiSpitState.FRONT2.ordinal());
            } else {
                ignathos.setMultiSpitState(IgnathosEntity.MultiSpitState.FRONT.ordinal());
            }
            // Allow rotation to capped angle
            ignathos.setTargetRotation(currentTurnYaw, 0, 10, AbstractLargeMonster.TurnDirection.SHORTEST, true);
        } else {
            // Target on side
            isGoingFront = false;
            if (ignathos.isTargetOnLeft(shootTarget)) {
                isGoingLeft = true;
                lastSpitWasFront = false;
                lastSpitWasLeft = true;
                // Alternate between LEFT and LEFT2
                int prevState = ignathos.getMultiSpitState();
                if (prevState == IgnathosEntity.MultiSpitState.LEFT.ordinal()) {
                    ignathos.setMultiSpitState(IgnathosEntity.MultiSpitState.LEFT2.ordinal());
                } else {
                    ignathos.setMultiSpitState(IgnathosEntity.MultiSpitState.LEFT.ordinal());
                }
                // Allow rotation to capped angle
                ignathos.setTargetRotation(currentTurnYaw, 0, 10, AbstractLargeMonster.TurnDirection.LEFT, true);
            } else {
                isGoingLeft = false;
                lastSpitWasFront = false;
                lastSpitWasLeft = false;
                // Alternate between RIGHT and RIGHT2
                int prevState = ignathos.getMultiSpitState();
                if (prevState == IgnathosEntity.MultiSpitState.RIGHT.ordinal()) {
                    ignathos.setMultiSpitState(IgnathosEntity.MultiSpitState.RIGHT2.ordinal());
                } else {
                    ignathos.setMultiSpitState(IgnathosEntity.MultiSpitState.RIGHT.ordinal());
                }
                // Allow rotation to capped angle
                ignathos.setTargetRotation(currentTurnYaw, 0, 10, AbstractLargeMonster.TurnDirection.RIGHT, true);
            }
        }
    }

    private void beginMegaRound() {
        // The mega shot always aims at the top threat, whatever the alternation index was.
        shootTarget = resolveTarget(1);
        if (shootTarget == null) {
            isExecuting = false;
            return;
        }
        
        // Determine mega shot side from target angle
        Vec3 toTarget = shootTarget.m_20182_().m_82546_(ignathos.m_20182_()).m_82541_();
        double dot = toTarget.m_82526_(ignathos.m_20154_());
        float rawYaw = ignathos.getPredictedAngle(3, shootTarget);
        float clampedYaw = Mth.m_14177_(rawYaw);
        float bodyYaw = Mth.m_14177_(ignathos.f_20883_);
        
        float delta = Mth.m_14177_(clampedYaw - bodyYaw);
        delta = Mth.m_14036_(delta, -MAX_TURN_DEGREES, MAX_TURN_DEGREES);
        currentTurnYaw = Mth.m_14177_(bodyYaw + delta);
        
        if (dot > 0.8) {
            ignathos.setMultiSpitState(IgnathosEntity.MultiSpitState.MEGA_FRONT.ordinal());
            ignathos.setTargetRotation(currentTurnYaw, 0, 10, AbstractLargeMonster.TurnDirection.SHORTEST, true);
        } else {
            if (ignathos.isTargetOnLeft(shootTarget)) {
                ignathos.setMultiSpitState(IgnathosEntity.MultiSpitState.MEGA_LEFT.ordinal());
                ignathos.setTargetRotation(currentTurnYaw, 0, 10, AbstractLargeMonster.TurnDirection.LEFT, true);
            } else {
                ignathos.setMultiSpitState(IgnathosEntity.MultiSpitState.MEGA_RIGHT.ordinal());
                ignathos.setTargetRotation(currentTurnYaw, 0, 10, AbstractLargeMonster.TurnDirection.RIGHT, true);
            }
        }
    }
    
    private void shootAt(LivingEntity target) {
        // Counted even when there is no live target, so the sequence still ends after maxShots
        // rounds.
        shotsFired++;
        if (target != null && target.m_6084_()) {
            ignathos.shootFlameGlobAt(target);
        } else {
            // With no live target, the glob is fired without aim, so the sequence keeps its
            // rhythm.
            ignathos.shootFlameGlob();
        }
    }

    /**
     * Returns the nth threat only if it is alive, otherwise the current target, which may be null.
     */
    private LivingEntity resolveTarget(int n) {
        LivingEntity t = ignathos.findNthHighestThreat(n);
        if (t != null && t.m_6084_()) return t;
        LivingEntity fallback = ignathos.m_5448_();
        return fallback;
    }
}
