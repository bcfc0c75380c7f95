/*
 * Drives the Skrythe's topple stagger while its stagger state is TOPPLE, reasserting Ability
 * STAGGER on every m_8037_ call and playing a timed run of sounds, ground effects and motion.
 * m_8056_ records once whether the entity is aerial. A grounded topple follows a single timeline
 * counted by tickCount. An aerial one steps through START, FALL and CRASH, zeroing tickCount at
 * each change and copying each phase into setAirToppleState. Clearing isExecuting ends the goal,
 * and m_8041_ then undoes the TOPPLE state and resets flight.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class SkrytheToppleGoal extends Goal {
    /**
     * Used only by the aerial path; a grounded topple never sets currentPhase.
     */
    private enum Phase {START, FALL, CRASH}
    private SkrytheEntity skrythe;
    private int tickCount;
    private Phase currentPhase;
    /**
     * Read once in m_8056_, so a topple that begins in the air keeps the aerial sequence even if
     * the entity lands partway through.
     */
    private boolean isAbilityAerial = false;
    /**
     * Cleared by m_8037_ when a timeline finishes; m_8045_ then returns false even though the
     * stagger state is still TOPPLE.
     */
    private boolean isExecuting;

    public SkrytheToppleGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;
        // Claiming MOVE, LOOK and JUMP keeps other goals that use any of these flags from running
        // during the topple.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_(){
        return skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.TOPPLE;
    }

    @Override
    public boolean m_8045_(){
        return this.isExecuting && skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.TOPPLE;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        skrythe.setCurrentAbility(SkrytheEntity.Ability.STAGGER);
        skrythe.m_21573_().m_26573_();
        skrythe.m_20256_(Vec3.f_82478_);
        // Only the aerial path needs a starting phase, because m_8037_ switches on currentPhase
        // only when isAbilityAerial is true.
        this.isAbilityAerial = skrythe.isAerial();
        if (this.isAbilityAerial) {
            skrythe.setAirToppleState(SkrytheEntity.AirToppleState.START.ordinal());
            this.currentPhase = Phase.START;
        }
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        // Ability and stagger are reset only while the stagger is still TOPPLE, so a different
        // stagger set elsewhere during the topple is left in place.
        if (skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.TOPPLE){
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
        }
        if (skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.TOPPLE) {
            skrythe.setCurrentStaggerState(SkrytheEntity.StaggerState.NONE);
        }
        // The air topple state and flight are reset after every topple, including a grounded one.
        skrythe.setAirToppleState(SkrytheEntity.AirToppleState.NONE.ordinal());
        skrythe.disableFly();
        this.currentPhase = null;
    }

    @Override
    public void m_8037_() {
        this.tickCount++;
        skrythe.setCurrentAbility(SkrytheEntity.Ability.STAGGER);
        // Grounded timeline: sound at tick 1, the m_20154_ vector scaled by -0.7 for ticks 1–8 and
        // by 0.5 for ticks 13–16 with y forced to 0, stomp and ground effects at 18, struggle
        // sounds at 30, 50, 70 and 90.
        if (!isAbilityAerial) {
            if (tickCount == 1) skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.SKRYTHE_GROUND_TOPPLE.get(), skrythe.m_5720_(), 3.0f, 1.0F);
            if (tickCount == 18) {
                skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.GENERIC_LARGE_STOMP.get(), skrythe.m_5720_(), 2f, 1.0f);
                skrythe.spawnGroundEffects(Vec3.f_82478_, 7.0f, 40, 60, 10);
            }
            if (tickCount == 30 || tickCount == 50 || tickCount == 70 || tickCount == 90) {
                skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.SKRYTHE_STRUGGLE.get(), skrythe.m_5720_(), 1.0f, 1.0F);
            }
            if (tickCount <= 8) {
                Vec3 retreatVector = skrythe.m_20154_().m_82490_(-0.7);
                skrythe.m_20334_(retreatVector.f_82479_, 0, retreatVector.f_82481_);
            }
            if (tickCount >= 13 && tickCount <= 16) {
                Vec3 retreatVector = skrythe.m_20154_().m_82490_(0.5);
                skrythe.m_20334_(retreatVector.f_82479_, 0, retreatVector.f_82481_);
            }
            // Strictly greater than 120, so the goal ends on the 121st call.
            if (tickCount > 120) {
                this.isExecuting = false;
            }
        } else {
            switch (this.currentPhase) {
                case START -> {
                    if (tickCount == 1) skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.SKRYTHE_AIR_TOPPLE.get(), skrythe.m_5720_(), 3.0f, 1.0f);
                    // The downward vector applies on ticks 6 to 12 (seven calls), because tick 12
                    // applies it and only then switches to FALL and resets the counter.
                    if (tickCount > 5 && tickCount <= 13) {
                        skrythe.m_20256_(new Vec3(0,-0.5,0));
                    }
                    if (tickCount == 12) {
                        skrythe.setAirToppleState(SkrytheEntity.AirToppleState.FALL.ordinal());
                        this.currentPhase = Phase.FALL;
                        this.tickCount = 0;
                    }
                }
                case FALL -> {
                    // FALL has no time limit. It reapplies the downward vector on every call until
                    // the block state one below the entity fails m_60795_.
                    skrythe.m_20256_(new Vec3(0, -2, 0));
                    BlockPos posBelow = skrythe.m_20183_().m_6625_(1);
                    if (!skrythe.m_9236_().m_8055_(posBelow).m_60795_()) {
                        skrythe.setAirToppleState(SkrytheEntity.AirToppleState.CRASH.ordinal());
                        // The head part gets its crash-pose offset at the moment of impact, before
                        // CRASH begins counting.
                        skrythe.setPartOffset(skrythe.getHeadPart(), new Vec3(2.5, -5, -0.5));

                        this.currentPhase = Phase.CRASH;
                        this.tickCount = 0;
                    }
                }
                case CRASH -> {
                    // CRASH counts again from 0: stomp and ground effects at tick 2, struggle
                    // sounds at 10, 30, 50 and 70, and the end at exactly tick 105.
                    if (tickCount == 2) {
                        skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.GENERIC_LARGE_STOMP.get(), skrythe.m_5720_(), 2.0f, 1.0f);
                        skrythe.spawnGroundEffects(Vec3.f_82478_, 7.0f, 40, 60, 10);
                    }
                    if (tickCount == 10 || tickCount == 30 || tickCount == 50 || tickCount == 70) {
                        skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.SKRYTHE_STRUGGLE.get(), skrythe.m_5720_(), 1.0f, 1.0f);
                    }
                    if (tickCount == 105) {
                        this.isExecuting = false;
                    }
                }
            }
        }
    }
}
