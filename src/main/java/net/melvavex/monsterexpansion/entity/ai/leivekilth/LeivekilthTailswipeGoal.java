/*
 * Runs a tail swipe along a fixed 37-call timeline. It can start only while m_5448_ is non-null
 * and the current ability is TAILSWIPE. m_8056_ resets tickCount, clears damage parts and hit
 * entities, and takes manual rotation. m_8037_ plays a whoosh at tick 7, arms the tail parts at
 * tick 15, disarms them at tick 26 and clears isExecuting at tick 37.
 */
package net.melvavex.monsterexpansion.entity.ai.leivekilth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class LeivekilthTailswipeGoal extends Goal {
    private LeivekilthEntity leivekilth;

    private int tickCount = 0;
    private boolean isExecuting = false;

    public LeivekilthTailswipeGoal(LeivekilthEntity leivekilth) {
        this.leivekilth = leivekilth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Only the start check requires m_5448_. m_8045_ does not check it again, so the swipe
        // plays out even if m_5448_ later becomes null.
        return leivekilth.m_5448_() != null && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.TAILSWIPE;
    }

    @Override
    public boolean m_8045_() {
        return this.isExecuting && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.TAILSWIPE;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        leivekilth.m_21573_().m_26573_();
        leivekilth.m_20256_(Vec3.f_82478_);
        leivekilth.setRotationManual(true);
        leivekilth.clearActiveDamageParts();
        leivekilth.clearHitEntities();
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        leivekilth.m_20256_(Vec3.f_82478_);

        // Release the ability and rotation only if no other code has already replaced TAILSWIPE.
        if(leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.TAILSWIPE) {
            leivekilth.setCurrentAbility(LeivekilthEntity.Ability.NONE);
            leivekilth.setRotationManual(false);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;

        if (tickCount == 7) {
            leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(), leivekilth.m_20189_(), ModSounds.GENERIC_LARGE_WHOOSH.get(), leivekilth.m_5720_(), 2.0F, 1.0F);
        }
        // The hit window runs from tick 15 to tick 25. Knockback 1.0, shield break 200 and stun 45
        // each exceed the forearm swipe's 0.25, 100 and 35.
        if(tickCount == 15) {
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(2.0F)
                    .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 1.0)
                    .breakShield(200)
                    .stun(45)
                    .build();
            leivekilth.setActivePartAttack(attackDefinition);
            leivekilth.activateTailParts();
        }
        if(tickCount == 26) {
            leivekilth.clearActiveDamageParts();
            leivekilth.clearHitEntities();
        }
        if(tickCount == 37) {
            isExecuting = false;
        }
    }
}
