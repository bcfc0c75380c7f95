/*
 * Performs the enrage sequence for LeivekilthEntity. It can start whenever m_5448_() is non-null
 * and wantsToEnrage() is true, whatever ability is current, because m_8056_ overwrites the ability
 * with ENRAGE. m_8056_ also sets enraged and resets part offsets. m_8037_ calls enableFly and
 * lifts the body on ticks 30 to 39, fires a ring and a damage box below at 32, activates the blow
 * hole at 35, zeroes motion at 40 and ends at 53. m_8041_ clears wantsToEnrage so the sequence
 * does not repeat.
 */
package net.melvavex.monsterexpansion.entity.ai.leivekilth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class LeivekilthEnrageGoal extends Goal {
    private LeivekilthEntity leivekilth;
    private int tickCount = 0;

    private boolean isExecuting = false;

    public LeivekilthEnrageGoal(LeivekilthEntity leivekilth) {
        this.leivekilth = leivekilth;
        this.m_7021_(java.util.EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return leivekilth.m_5448_() != null &&
               leivekilth.wantsToEnrage();
    }

    @Override
    public boolean m_8045_() {
        // m_8056_ sets ENRAGE before this is checked; without that, the goal would end right after
        // starting.
        return isExecuting && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.ENRAGE;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        /* Force enrage ability */
        leivekilth.setCurrentAbility(LeivekilthEntity.Ability.ENRAGE);
        leivekilth.m_21573_().m_26573_();

        leivekilth.setEnraged(true);
        leivekilth.resetPartOffsets();

        leivekilth.setRotationManual(true);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        if (leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.ENRAGE) {
            leivekilth.setCurrentAbility(LeivekilthEntity.Ability.NONE);
        }

        // Clearing the flag on every stop keeps m_8036_ from starting the sequence again straight
        // away.
        leivekilth.setWantsToEnrage(false);
        leivekilth.resetPartOffsets();

        // Manual rotation is released unconditionally here, even if another ability has taken
        // over.
        leivekilth.setRotationManual(false);
    }

    @Override
    public void m_8037_() {
        ++tickCount;

        if (tickCount == 30) {
            leivekilth.enableFly();
        }

        if (tickCount == 32) {
            leivekilth.spawnRingParticles(leivekilth.m_20182_(), 
                                          new Vec3(0, -5, 0), 
                                          5, 0, 25, 20, 1f);
            AttackDefinition attackDefinition = (new AttackDefinition.Builder())
                    .damage(1f)
                    .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 5)
                    .breakShield(100)
                    .stun(45)
                    .build();

            // Uses the same offset (0, -5, 0) as the ring particles spawned just before it.
            leivekilth.dealDamageInOrientedBox(leivekilth.m_20182_(), new Vec3(0, -5, 0), 15, 15, 15, attackDefinition);
        }

        if (tickCount == 35) {
            leivekilth.setBlowHoleActive(true);
        }

        // Runs on ticks 30, 31 and 32; the next window starts at 33, so each tick gets only one of
        // the two upward values.
        if (tickCount > 29 && tickCount < 33) {
            /* Initial propulsion */
            leivekilth.m_20256_(new Vec3(0, 1.5, 0));
        }

        if (tickCount > 32 && tickCount < 40) {
            /* Float upward, settle into position */
            leivekilth.m_20256_(new Vec3(0, 0.6, 0));
        }

        if (tickCount == 40) {
            leivekilth.m_20256_(Vec3.f_82478_);
        }

        // First true at tick 53, thirteen calls after motion is zeroed.
        if (tickCount > 52) {
            isExecuting = false;
        }
    }
}
