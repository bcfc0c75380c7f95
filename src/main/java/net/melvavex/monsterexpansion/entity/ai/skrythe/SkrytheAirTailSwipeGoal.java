/*
 * Runs an airborne tail swipe for SkrytheEntity. It may start only with a non-null m_5448_() and
 * the ability AIR_TAILSWIPE, and it keeps running while isExecuting is set and that ability holds.
 * m_8056_ resets the counter and part offsets. m_8037_ plays the swipe sound on tick 5, deals one
 * hit on tick 9 and stops on tick 28. m_8041_ restores the ability to NONE if it was still
 * AIR_TAILSWIPE, then resets part offsets again.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class SkrytheAirTailSwipeGoal extends Goal {

    private SkrytheEntity skrythe;
    private int tickCount = 0;

    // Gameplay variables
    private final AbstractLargeMonster.KnockbackType KNOCKBACK_TYPE = AbstractLargeMonster.KnockbackType.STANDARD;
    private final int STRENGTH = 4;

    private boolean isExecuting = false;

    public SkrytheAirTailSwipeGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;
        // Claims MOVE, JUMP and LOOK, unlike the air roar, which leaves MOVE free.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.JUMP, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return skrythe.m_5448_() != null && skrythe.getCurrentAbility() == SkrytheEntity.Ability.AIR_TAILSWIPE;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && skrythe.getCurrentAbility() == SkrytheEntity.Ability.AIR_TAILSWIPE;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        skrythe.m_21573_().m_26573_();
        skrythe.resetPartOffsets(); // Make sure no other animation interferes with the tailswipe animation
    }

    @Override
    public void m_8041_() {
        isExecuting = false;

        // The ability is left alone if another system already replaced AIR_TAILSWIPE.
        if(skrythe.getCurrentAbility() == SkrytheEntity.Ability.AIR_TAILSWIPE) {
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
        }

        skrythe.resetPartOffsets();
    }

    @Override
    public void m_8037_() {
        tickCount++;

        // The sound plays on tick 5 and the hit lands on tick 9, four ticks later.
        if(tickCount == 5) {
            skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(),
                    ModSounds.SKRYTHE_AIR_TAILSWIPE.get(), skrythe.m_5720_(), 1.0F, 1.0F);
        }

        // Calculate the tail swipe damage
        if (tickCount == 9) { // Damage on this tick

            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(2)
                    .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 3)
                    .breakShield(100)
                    .stun(40)
                    .build();

            // Both boxes have a zero offset from the entity's position and a first size of 4 and a
            // second of 20. Cutting the tail shrinks the last size from 20 to 8.
            if(!skrythe.isTailCut()) {
                skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), Vec3.f_82478_, 4, 20, 20, attackDefinition);
            }
            else {
                skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), Vec3.f_82478_, 4, 20, 8, attackDefinition);
            }
        }

        // Uses >=, so tick 28 is the last tick; the goal covers 28 m_8037_ calls in total.
        if(tickCount >= 28) {
            isExecuting = false;
        }
    }
}
