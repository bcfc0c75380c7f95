/*
 * Plays the stagger reaction while the Skrythe's stagger state is TAIL_CUT, with one version on
 * the ground and one from the air. m_8056_ sets the ability to STAGGER, calls m_26573_ on
 * m_21573_, zeroes motion and takes manual rotation; when isAerial() is true, it also starts the
 * air sequence in currentPhase. m_8037_ then follows one of two tick-scripted timelines. With
 * currentPhase null it runs a ground recoil with turns and a recovery sound; otherwise it runs
 * START, FALL and CRASH, each mirrored to the entity's air tail-cut state. The goal ends when
 * isExecuting is cleared or the stagger state changes, and m_8041_ resets the stagger and air
 * states.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class SkrytheTailCutGoal extends Goal{

    private SkrytheEntity skrythe;
    /**
     * On the ground path this counts from the start of the goal; on the air path it is reset to 0
     * on each phase change, so air thresholds are per phase.
     */
    private int tickCount;
    /**
     * Holds the recoil vector between ticks. The ground path computes it once on tick 1, and CRASH
     * recomputes it on each of its first nine ticks.
     */
    private Vec3 retreatVector;
    private boolean isExecuting = false;
    /**
     * Null selects the ground timeline. m_8056_ assigns it only in the aerial case, so the reset
     * to null in m_8041_ is what lets a later grounded start take the ground path.
     */
    private AirPhase currentPhase;
    
    private enum AirPhase{
        NONE, START, FALL, CRASH;
    }

    public SkrytheTailCutGoal(SkrytheEntity skrythe){
        this.skrythe = skrythe;
    }


    @Override
    public boolean m_8036_() {
        return skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.TAIL_CUT;
    }

    @Override
    public boolean m_8045_() {
        return skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.TAIL_CUT && isExecuting;
    }

    @Override
    public void m_8056_(){
        this.tickCount = 0;
        this.isExecuting = true;
        // STAGGER is written at once, so any attack goal in this package that checks for its own
        // ability in m_8045_ stops on its next check.
        skrythe.setCurrentAbility(SkrytheEntity.Ability.STAGGER);
        skrythe.m_21573_().m_26573_();
        skrythe.m_20256_(Vec3.f_82478_);
        skrythe.setRotationManual(true);
        if(skrythe.isAerial()){
            currentPhase = AirPhase.START;
            skrythe.setAirTailCutState(SkrytheEntity.AirTailCutState.START.ordinal());
        }
        skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.SKRYTHE_TAIL_CUT.get(), skrythe.m_5720_(), 2.0F, 1.0F);
        
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        // Both checks read the same state. While it is still TAIL_CUT, rotation is released, the
        // ability becomes NONE and the stagger is cleared; if a different stagger has replaced it,
        // these are left in place.
        if(skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.TAIL_CUT) {
            skrythe.setRotationManual(false);
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
        }

        if(skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.TAIL_CUT) {
            skrythe.setCurrentStaggerState(SkrytheEntity.StaggerState.NONE);
        }

        // The air state is cleared on every stop, which covers an early end in any air phase.
        skrythe.setAirTailCutState(SkrytheEntity.AirTailCutState.NONE.ordinal());
        currentPhase = null;
    }

    @Override
    public void m_8037_() {
        this.tickCount++;
        if(currentPhase == null){
            if (tickCount == 1){
                // Taken once, on tick 1, from m_20154_ scaled by 0.7, so the following ticks reuse
                // the same heading.
                retreatVector = skrythe.m_20154_().m_82490_(0.7D);
            }

            // On ticks 1 to 9 only the x and z of retreatVector are applied, and the current
            // vertical speed is kept.
            if(tickCount < 10){
                skrythe.m_20334_(retreatVector.f_82479_, skrythe.m_20184_().f_82480_, retreatVector.f_82481_);
            }
            
            // On ticks 10 to 19 the whole vector is applied and then scaled by 0.95, so the push
            // decays; for example, a length of 0.7 on tick 10 becomes 0.7 × 0.95^9 ≈ 0.44 on tick
            // 19.
            if (tickCount >= 10 && tickCount < 20){
                double FRICTION = 0.95D;
                skrythe.m_20256_(retreatVector);
                retreatVector = retreatVector.m_82490_(FRICTION);
                
            }

            // Each turn is relative to f_20883_ at the moment of the call: -90 on tick 10, then
            // -45 on ticks 25 and 35, which adds up to 180 if every turn completes.
            if(tickCount== 10){
                skrythe.setTargetRotation(skrythe.f_20883_ - 90, 0, 30, AbstractLargeMonster.TurnDirection.SHORTEST, true);
            }

            if(tickCount == 17){
                skrythe.spawnGroundEffects(Vec3.f_82478_, 5, 20, 20, 5);
                skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.GENERIC_LARGE_STOMP.get(), skrythe.m_5720_(), 2.0F, 1.0F);
            }

            if(tickCount == 25) {
                skrythe.setTargetRotation(skrythe.f_20883_ - 45, 0, 20, AbstractLargeMonster.TurnDirection.SHORTEST, true);
            }

            if(tickCount ==35 ) {
                skrythe.setTargetRotation(skrythe.f_20883_ - 45, 0, 20, AbstractLargeMonster.TurnDirection.SHORTEST, true);
            }

            if(tickCount ==37){
                skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.SKRYTHE_TAIL_CUT_RECOVER.get(), skrythe.m_5720_(), 2.0F, 1.0F);
            }

            // The goal ends once the count passes 45, so the ground stagger lasts 46 ticks.
            if(tickCount > 45){
                this.isExecuting = false;
            }
        }
        else{
        switch (this.currentPhase) {
            case START:
                // From tick 8, -0.1 is added to the vertical motion each tick. On tick 11 the
                // phase also becomes FALL with the counter reset, so this push is applied four
                // times.
                if(tickCount > 7){
                    skrythe.m_20256_(skrythe.m_20184_().m_82549_(new Vec3(0,-0.1D,0)));
                }

                if(tickCount > 10){
                    currentPhase = AirPhase.FALL;
                    skrythe.setAirTailCutState(SkrytheEntity.AirTailCutState.FALL.ordinal());
                    tickCount = 0;
                    
                }
                
                
                break;
            case FALL:
                skrythe.m_20256_(skrythe.m_20184_().m_82549_(new Vec3(0, -0.2D, 0)));
                skrythe.m_20256_(new Vec3(0,-2,0));

                // Each FALL tick checks the block one below m_20183_. When m_60795_ is false for
                // that block, CRASH starts with the counter reset; until then FALL repeats with no
                // tick limit.
                BlockPos posBelow = skrythe.m_20183_().m_6625_(1);
                if(!skrythe.m_9236_().m_8055_(posBelow).m_60795_()){
                    currentPhase = AirPhase.CRASH;
                    skrythe.setAirTailCutState(SkrytheEntity.AirTailCutState.CRASH.ordinal());
                    tickCount = 0;
                }
                break;
            case CRASH:
                if (tickCount == 1){
                    skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.GENERIC_LARGE_STOMP.get(), skrythe.m_5720_(), 2.0F, 1.0F);
                }
                if(tickCount < 10){
                    // On ticks 1 to 9 of CRASH, retreatVector is rebuilt from m_20154_ and
                    // (0,-0.5,0), and its x and z are applied with the current vertical speed,
                    // along with small ground effects.
                    retreatVector = skrythe.m_20154_().m_82537_(new Vec3(0,-1,0).m_82490_(0.5D));
                    skrythe.m_20334_(retreatVector.f_82479_, skrythe.m_20184_().f_82480_, retreatVector.f_82481_);
                    skrythe.spawnGroundEffects(Vec3.f_82478_, 5, 5, 5, 1);
                }
                
                // These follow the ground path's turn pattern with faster timing: -90 on tick 10,
                // then -45 on ticks 20 and 30.
                if(tickCount == 10){
                    skrythe.setTargetRotation(skrythe.f_20883_ - 90, 0, 20, AbstractLargeMonster.TurnDirection.SHORTEST, true);
                }

                if(tickCount == 20) {
                    skrythe.setTargetRotation(skrythe.f_20883_ - 45, 0, 15, AbstractLargeMonster.TurnDirection.SHORTEST, true);
                }

                if(tickCount ==30 ) {
                    skrythe.setTargetRotation(skrythe.f_20883_ - 45, 0, 15, AbstractLargeMonster.TurnDirection.SHORTEST, true);
                }

                if(tickCount ==33 ){
                    skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.SKRYTHE_TAIL_CUT_RECOVER.get(), skrythe.m_5720_(), 2.0F, 1.0F);
                }
            

          
            // After tick 40 of CRASH the goal ends and disableFly is called; only the air path
            // reaches this call.
            if(tickCount > 40){
                this.isExecuting = false;
                skrythe.disableFly();
            }
                
                break;
        }
    }
}
}
