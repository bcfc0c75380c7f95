/*
 * Drives Rhyza's backslash attack as a sequence timed by ticks. m_8036_ admits the goal only while
 * a target exists and the current ability is BACKSLASH. m_8056_ resets the counter, halts
 * navigation and motion, takes manual rotation and plays the backslash sound. m_8037_ then
 * advances tickCount and fires each phase at fixed ticks: the turn and launch at 6, sweep hits on
 * 7 to 12, the impact with ground effects and stomp sound at 13, a part-offset reset at 16, and
 * the end at 22. When the goal ends, m_8041_ returns the ability to NONE and gives rotation back.
 */
package net.melvavex.monsterexpansion.entity.ai.rhyza;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class RhyzaBackslashGoal extends Goal {
    private RhyzaEntity rhyza;
    /**
     * Counts calls to m_8037_ since m_8056_ reset it to 0; every phase below is keyed to its exact
     * value.
     */
    private int tickCount = 0;
    /**
     * Set in m_8056_ and cleared at tick 22 or in m_8041_; m_8045_ needs it true, so it is what
     * bounds the sequence.
     */
    private boolean isExecuting = false;


    //timings
    //turn around to the right from 6, hitting in a radius 7-12
    //impact and ground effects at 13
    //end at 22


    public RhyzaBackslashGoal(RhyzaEntity rhyza) {
        this.rhyza = rhyza;
        // Claims MOVE and LOOK so other goals using those flags cannot run alongside the attack.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return rhyza.m_5448_() != null && rhyza.getCurrentAbility() == RhyzaEntity.Ability.BACKSLASH;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rhyza.getCurrentAbility() == RhyzaEntity.Ability.BACKSLASH;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;

        rhyza.m_21573_().m_26573_();
        rhyza.m_20256_(Vec3.f_82478_); //stop immediately
        rhyza.setRotationManual(true);

        rhyza.m_9236_().m_6263_(null, rhyza.m_20185_(), rhyza.m_20186_(), rhyza.m_20189_(), ModSounds.RHYZA_BACKSLASH.get(), rhyza.m_5720_(), 1.0F, 1.0F);
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;

        // Clear movement and reset state
        rhyza.m_20256_(Vec3.f_82478_);

        // Only resets the ability if it is still BACKSLASH, so an ability that other code set
        // while this goal ran is not overwritten.
        if (rhyza.getCurrentAbility() == RhyzaEntity.Ability.BACKSLASH) {
            rhyza.setCurrentAbility(RhyzaEntity.Ability.NONE);
        }

        rhyza.setRotationManual(false);
    }

    @Override
    public void m_8037_() {
        this.tickCount++;

        if(tickCount == 6){
            // Aims 180 degrees from the body yaw f_20883_, turning right, with 17 as the turn
            // argument; this runs on tick 6 only.
            rhyza.setTargetRotation(rhyza.f_20883_ + 180.0f, 0.0f, 17, AbstractLargeMonster.TurnDirection.RIGHT, true);
            // Launch velocity: the predicted horizontal direction scaled by 1.0, which leaves it
            // unchanged, plus 0.5 upward.
            rhyza.m_20256_(rhyza.getPredictedHorizontalDirection(1).m_82490_(1.0).m_82549_(new Vec3(0, 0.5, 0)));
        }

        // Ticks 7 through 12 give six consecutive damage calls; the definition is rebuilt each
        // tick, and whether one entity can be hit more than once depends on
        // dealDamageInOrientedBox.
        if(tickCount > 6 && tickCount < 13){
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(2.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 2.0)
                    .breakShield(200)
                    .build();

            rhyza.dealDamageInOrientedBox(rhyza.m_20182_(),
                    new Vec3(0, 6, 0),
                    6, 6, 6,
                    attackDefinition);

        }

        // Single impact on tick 13: it adds a 25 stun and upward knockback, and its box sits at
        // (-1,0,2) while the ground effects use (1,0,2).
        if(tickCount == 13){
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(2.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 0.5)
                    .breakShield(100)
                    .stun(25)
                    .build();

            rhyza.dealDamageInOrientedBox(rhyza.m_20182_(),
                    new Vec3(-1, 0, 2),
                    6, 8, 6,
                    attackDefinition);

            rhyza.spawnGroundEffects(new Vec3(1,0,2), 2, 5, 10, 3);

            rhyza.spawnSmashedGroundEffect(new Vec3(1,0,2), 1, 240);

            rhyza.m_9236_().m_6263_(null, rhyza.m_20185_(), rhyza.m_20186_(), rhyza.m_20189_(), ModSounds.SKRYTHE_LEG_STOMP.get(), rhyza.m_5720_(), 2.0F, 1.0F);
        }

        if(tickCount == 16){
            rhyza.resetPartOffsets();
        }


        // Clearing the flag here makes m_8045_ return false, which is what leads to m_8041_.
        if (tickCount == 22) {
            this.isExecuting = false;
        }
    }
}
