/*
 * Runs the front bite attack on a tick counter. m_8056_ stops navigation, takes manual control of
 * rotation, resets part offsets and records whether the ability is enraged. m_8037_ then plays the
 * bite sound at tick 8, deals damage at tick 12 and finishes after tick 13. m_8041_ resets part
 * offsets in every case. It gives back rotation control and sets the ability to NONE only if the
 * ability is still FRONT_BITE. Starting requires a target, but continuing does not, so losing the
 * target mid-bite leaves the goal running.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class SkrytheFrontBiteGoal extends Goal {
    private final SkrytheEntity skrythe;
    private int tickCount = 0;
    private boolean isAbilityEnraged;
    private boolean isExecuting = false;
    private Vec3 direction;

    public SkrytheFrontBiteGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return skrythe.m_5448_() != null 
            && skrythe.getCurrentAbility() == SkrytheEntity.Ability.FRONT_BITE;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting 
            && skrythe.getCurrentAbility() == SkrytheEntity.Ability.FRONT_BITE;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        this.isAbilityEnraged = skrythe.isAbilityEnraged();

        this.direction = Vec3.f_82478_;
        skrythe.m_21573_().m_26573_();
        skrythe.setRotationManual(true);
        skrythe.resetPartOffsets();
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        if (skrythe.getCurrentAbility() == SkrytheEntity.Ability.FRONT_BITE) {
            skrythe.setRotationManual(false);
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
        }
        skrythe.resetPartOffsets();
    }

    @Override
    public void m_8037_() {
        tickCount++;

        if (tickCount < 5) {
        }

        if (tickCount == 8) {
            skrythe.m_9236_().m_6263_(
                null,
                skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(),
                ModSounds.SKRYTHE_RIGHT_BITE.get(),
                skrythe.m_5720_(), 1.0f, 1.0f
            );
        }

        if (tickCount == 12) {
            // A single hit with damage 2.0, STANDARD knockback of strength 1, a breakShield value
            // of 100 and a stun of 35.
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(2.0f)
                    .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 1)
                    .breakShield(100)
                    .stun(35)
                    .build();  

            // The box uses the entity position with an offset of (0, 0, 3) and sizes 6, 6, 6; how
            // the offset is oriented is decided inside dealDamageInOrientedBox.
            skrythe.dealDamageInOrientedBox(
                    skrythe.m_20182_(),
                    new Vec3(0.0, 0.0, 3.0), 
                    6, 6, 6, 
                    attackDefinition
                );
        }

        // The check runs after the increment, so the call that brings tickCount to 14 clears
        // isExecuting, and the damage at tick 12 happens once per use.
        if (tickCount > 13) {
            isExecuting = false;
        }
    }
}
