/*
 * Plays the Skrythe's wing-break stagger while its stagger state is LEFT_STAGGER or RIGHT_STAGGER.
 * m_8056_ maps that state to the LEFT or RIGHT phase, sets ability STAGGER and plays the
 * wing-break sound once. Each m_8037_ call applies a sideways vector for the first nine ticks. On
 * the ground it also adds a stomp with ground effects at tick 12. Each call reads isAerial again
 * to choose both the motion and the end tick.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class SkrytheWingBreakGoal extends Goal {
    private enum Phase {RIGHT, LEFT}
    private SkrytheEntity skrythe;
    private int tickCount = 0;
    private Phase currentPhase;
    private boolean isExecuting = false;

    public SkrytheWingBreakGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_(){
        return skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.LEFT_STAGGER || skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.RIGHT_STAGGER;
    }

    @Override
    public boolean m_8045_(){
        // Goes false as soon as isExecuting drops or the stagger leaves both side states.
        return this.m_8036_() && isExecuting;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        // The stagger state accepted by m_8036_ picks the phase, and that phase stays fixed for
        // the rest of the goal.
        if (skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.LEFT_STAGGER) {
            this.currentPhase = Phase.LEFT;
        } else if (skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.RIGHT_STAGGER){
            this.currentPhase = Phase.RIGHT;
        }
        skrythe.setCurrentAbility(SkrytheEntity.Ability.STAGGER);
        skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.SKRYTHE_WING_BREAK.get(), skrythe.m_5720_(), 2f, 1.0F);
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        // LEFT deliberately has no break, so a LEFT phase clears either side's stagger. A RIGHT
        // phase clears only RIGHT_STAGGER.
        switch (this.currentPhase) {
            case LEFT:
                if (skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.LEFT_STAGGER) {
                    skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
                    skrythe.setCurrentStaggerState(SkrytheEntity.StaggerState.NONE);
                }
                // falls through to the right-side check
            case RIGHT:
                if (skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.RIGHT_STAGGER) {
                    skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
                    skrythe.setCurrentStaggerState(SkrytheEntity.StaggerState.NONE);
                }
                break;
            default:
                break;
        }
        this.currentPhase = null;
    }

    @Override
    public void m_8037_() {
        this.tickCount++;
        switch (this.currentPhase){
            case LEFT -> {
                if (!skrythe.isAerial()) {
                    // The phases build the vector the same way with opposite signs (-0.25 here,
                    // 0.25 for RIGHT), so the two sides move in mirrored directions. It is applied
                    // on ticks 1–9 only.
                    Vec3 retreatVector = skrythe.m_20154_().m_82537_(new Vec3(0,-1,0)).m_82490_(-0.25);
                    if (this.tickCount < 10) skrythe.m_20256_(retreatVector.m_82549_(retreatVector));
                    // The stomp plays only if the entity is grounded on exactly tick 12.
                    if (this.tickCount == 12) {
                        skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.SKRYTHE_LEG_STOMP.get(), skrythe.m_5720_(), 2f, 1.0F);
                        skrythe.spawnGroundEffects(Vec3.f_82478_, 7.0f, 40, 60, 10);
                    }
                } else {
                    // In the air the magnitude is 0.05, one fifth of the grounded 0.25.
                    Vec3 retreatVector = skrythe.m_20154_().m_82537_(new Vec3(0,-1,0)).m_82490_(-0.05f);
                    if (this.tickCount < 10) skrythe.m_20256_(retreatVector.m_82549_(retreatVector));
                }
            }
            case RIGHT -> {
                if (!skrythe.isAerial()) {
                    Vec3 retreatVector = skrythe.m_20154_().m_82537_(new Vec3(0,-1,0)).m_82490_(0.25);
                    if (this.tickCount < 10) skrythe.m_20256_(retreatVector.m_82549_(retreatVector));
                    if (this.tickCount == 12) {
                        skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.GENERIC_LARGE_STOMP.get(), skrythe.m_5720_(), 2f, 1.0F);
                        skrythe.spawnGroundEffects(Vec3.f_82478_, 7.0f, 40, 60, 10);
                    }
                } else {
                    Vec3 retreatVector = skrythe.m_20154_().m_82537_(new Vec3(0,-1,0)).m_82490_(0.05f);
                    if (this.tickCount < 10) skrythe.m_20256_(retreatVector.m_82549_(retreatVector));
                }
            }
        }
        // Both limits use the current isAerial value, so landing or taking off mid-stagger changes
        // which limit applies. For example, an aerial stagger that lands at tick 10 runs until
        // tick 51.
        if (this.tickCount > 50 && !skrythe.isAerial()){
            this.isExecuting = false;
        }
        if (this.tickCount > 15 && skrythe.isAerial()){
            this.isExecuting = false;
        }
    }
}
