/*
 * Runs the Leivekilth's in-flight tail swipe over a fixed 43-tick timeline. m_8056_ clears
 * velocity and takes manual rotation, m_8037_ starts tracking at tick 5, arms the tail with an
 * attack at tick 15 and disarms it at tick 25, and m_8041_ undoes tracking, damage parts, hit
 * records and the ability.
 */
package net.melvavex.monsterexpansion.entity.ai.leivekilth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class LeivekilthAirTailswipeGoal extends Goal {
    private LeivekilthEntity leivekilth;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public LeivekilthAirTailswipeGoal(LeivekilthEntity leivekilth) {
        this.leivekilth = leivekilth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Both a target and the AIR_TAILSWIPE ability are needed, so something else must set the
        // ability first.
        return leivekilth.m_5448_() != null && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.AIR_TAILSWIPE;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.AIR_TAILSWIPE;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        leivekilth.m_21573_().m_26573_();
        leivekilth.m_20256_(Vec3.f_82478_);
        leivekilth.setRotationManual(true);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        leivekilth.m_20256_(Vec3.f_82478_);
        if (leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.AIR_TAILSWIPE) {
            leivekilth.setCurrentAbility(LeivekilthEntity.Ability.NONE);
            leivekilth.setRotationManual(false);
        }
        leivekilth.stopTracking();
        // Also done here, so a swipe that stops between ticks 15 and 25 does not leave the tail
        // parts active.
        leivekilth.clearActiveDamageParts();
        leivekilth.clearHitEntities();
    }

    @Override
    public void m_8037_() {
        tickCount++;

        if (tickCount == 5) {
            leivekilth.startTrackingEntity(leivekilth.m_5448_(), 100, 2.5f);
        }

        if (tickCount == 15) {
            // The same definition is built on every swipe: 1.7 damage, lateral knockback of 2.0
            // and a stun of 35, applied to the tail parts that are activated next.
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(1.7f)
                    .knockback(AbstractLargeMonster.KnockbackType.LATERAL, 2.0)
                    .stun(35)
                    .build();
            leivekilth.setActivePartAttack(attackDefinition);
            leivekilth.activateTailParts();
        }

        if (tickCount == 25) {
            // The tail stays armed for ticks 15 through 24, so damage can only land in that
            // 10-tick window.
            leivekilth.clearActiveDamageParts();
            leivekilth.clearHitEntities();
        }

        if (tickCount == 43) {
            // Ends 18 ticks after the tail is disarmed; nothing moves the monster in this window,
            // since velocity was cleared at the start.
            isExecuting = false;
        }
    }
}
