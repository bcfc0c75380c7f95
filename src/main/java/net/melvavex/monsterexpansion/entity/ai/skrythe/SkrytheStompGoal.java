/*
 * Drives a three-phase stomp attack for the Skrythe as a tick-counted state machine. m_8036_
 * admits the goal only while m_5448_ is non-null and the current ability is STOMP, and m_8045_
 * keeps it running while isExecuting stays true and the ability is unchanged. m_8056_ resets the
 * counter, enters STARTUP and takes manual rotation. m_8037_ then moves through STARTUP, AIRBORNE
 * and SLAM, mirroring each phase into the entity's stomp state, and m_8041_ clears that state and
 * returns the ability to NONE.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ScreenShakePacket;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class SkrytheStompGoal extends Goal {

    private SkrytheEntity skrythe;
    /**
     * Counts ticks within the current phase and is reset to 0 on every phase change, so each
     * threshold in m_8037_ is measured from the start of its phase.
     */
    private int tickCount = 0;
    private boolean isExecuting = false;
    /**
     * Vertical amount passed as the y argument of m_82520_ on tick 7 of STARTUP.
     */
    private final int JUMP_HEIGHT = 2;
    
    
    // Stomp state
    private enum Phase {
        STARTUP, AIRBORNE, SLAM
    }
    /**
     * m_8037_ switches on this value, and a switch on a null enum throws, so m_8056_ must set it
     * before the first tick; m_8041_ sets it back to null.
     */
    private Phase currentPhase;

    public SkrytheStompGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return skrythe.m_5448_() != null && skrythe.getCurrentAbility() == SkrytheEntity.Ability.STOMP;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && skrythe.getCurrentAbility() == SkrytheEntity.Ability.STOMP ;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        this.currentPhase = Phase.STARTUP;

        skrythe.m_21573_().m_26573_();
        skrythe.setRotationManual(true);
        skrythe.setStompState(SkrytheEntity.StompState.STARTUP.ordinal());
    }
    @Override
    public void m_8041_() {
        this.isExecuting = false;
        skrythe.setStompState(SkrytheEntity.StompState.NONE.ordinal());
        // The ability and manual rotation are reset only while the ability is still STOMP; if
        // another ability has replaced it, which also makes m_8045_ fail, that ability's settings
        // are left alone.
        if(skrythe.getCurrentAbility() == SkrytheEntity.Ability.STOMP) {
            skrythe.setRotationManual(false);
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
        }
        
        currentPhase = null;
    }


    @Override
    public void m_8037_() {

        
        tickCount++;
         switch (this.currentPhase) {
            case STARTUP:
                // STARTUP timeline: the launch is applied on tick 7, and on tick 20 the phase
                // becomes AIRBORNE with the counter reset, so STARTUP always lasts 20 ticks.
                if(tickCount == 7){
                    skrythe.m_20256_(skrythe.m_20184_().m_82520_(0, JUMP_HEIGHT, 0));
                    }
                if(tickCount >= 20) {
                    tickCount = 0;
                    currentPhase = Phase.AIRBORNE;
                    skrythe.setStompState(SkrytheEntity.StompState.AIRBORNE.ordinal());
                    // At the moment AIRBORNE begins, the entity is set to turn by the shortest
                    // direction toward the angle from getPredictedAngle(1).
                    float targetYaw = skrythe.getPredictedAngle(1);
                    skrythe.setTargetRotation(targetYaw, 0, 10, AbstractLargeMonster.TurnDirection.SHORTEST, true);
                }
                break;
            case AIRBORNE:
                // Both m_20096_ and at least 10 airborne ticks are required, so the entity cannot
                // pass to SLAM on the first ticks after takeoff, while it may still count as on
                // the ground.
                if(skrythe.m_20096_() && tickCount >= 10) {
                    tickCount = 0;
                    currentPhase = Phase.SLAM;
                    skrythe.setStompState(SkrytheEntity.StompState.SLAM.ordinal());
                }
                break;
            case SLAM:
                // Manual rotation is released on every SLAM tick, starting from the tick after the
                // landing is detected.
                skrythe.setRotationManual(false);
                // Sound, screen shake, effects and damage all fire once, on tick 5 of SLAM; the
                // effects and the damage box use the same (0,0,5) offset so that they line up.
                if(tickCount == 5){
                skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.GENERIC_LARGE_STOMP.get(), skrythe.m_5720_(), 2.0F, 1.0F);
                ModNetwork.sendToClientsTracking(new ScreenShakePacket(20, 5), skrythe);
                skrythe.spawnGroundEffects(new Vec3(0,0,5), 10f, 80, 80, 20);
                skrythe.spawnSmashedGroundEffect(new Vec3(0, 0, 5), 3f, 240);
                

                // This definition is built fresh and used for this single damage call: 3 damage,
                // UPWARD knockback of 5, ignoreShield and a 55-tick stun.
                AttackDefinition attackDefinition = new AttackDefinition.Builder()
                .damage(3f)
                .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 5)
                .ignoreShield()
                .stun(55)
                .build();
                skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), new Vec3(0,0,5), 20, 8, 20, attackDefinition);
                }

                // After 18 SLAM ticks isExecuting is cleared and m_8045_ fails; the whole stomp
                // lasts 20 + at least 10 + 18 ticks.
                if(tickCount >= 18) {
                    isExecuting = false;
                }
                break; 
        }
    
    }
}
