/*
 * Has the Kobeko throw a flash arrow at its target while its ability is FLASH. m_8056_ stores the
 * target, lowers the weapon and requests a rotation toward the target's position the shortest way,
 * with 15 as its duration. On tick 7, m_8037_ throws the arrow and applies movement along m_20154_
 * scaled by 0.5, and the goal ends after tick 10. m_8041_ clears FLASH if still set, raises the
 * weapon again unless the tamed behavior is PASSIVE, and returns rotation control.
 */
package net.melvavex.monsterexpansion.entity.ai.kobeko;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;
import net.melvavex.monsterexpansion.entity.custom.projectile.FlashArrowEntity;

public class KobekoFlashGoal extends Goal {
    private final KobekoEntity kobeko;
    /**
     * Captured at start, so the throw aims at the target the goal began with even if the Kobeko's
     * target changes mid-throw.
     */
    private LivingEntity target;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public KobekoFlashGoal(KobekoEntity kobeko) {
        this.kobeko = kobeko;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return kobeko.m_5448_() != null && kobeko.getCurrentAbility() == KobekoEntity.Ability.FLASH;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && kobeko.getCurrentAbility() == KobekoEntity.Ability.FLASH;
    }

    @Override
    public void m_8056_() {
        target = kobeko.m_5448_();
        tickCount = 0;
        isExecuting = true;
        kobeko.setHoldingWeapon(false);
        kobeko.setRotationManual(true);
        kobeko.setTargetRotation(kobeko.getYawFromDirection(target.m_20182_().m_82546_(kobeko.m_20182_())), 0, 15, KobekoEntity.TurnDirection.SHORTEST, true);
    }

    @Override
    public void m_8041_() {
        target = null;
        kobeko.m_21573_().m_26573_();
        if (kobeko.getCurrentAbility() == KobekoEntity.Ability.FLASH) {
            kobeko.setCurrentAbility(KobekoEntity.Ability.NONE);
        }
        if (kobeko.getTamedBehavior() != KobekoEntity.TamedBehavior.PASSIVE) {
            kobeko.setHoldingWeapon(true);
        }
        kobeko.setRotationManual(false);
    }

    @Override
    public void m_8037_() {
        tickCount++;

        if (tickCount == 7) {
            throwFlashArrow();
            kobeko.m_20256_(kobeko.m_20154_().m_82541_().m_82490_(0.5));
        }

        if (tickCount > 10) {
            isExecuting = false;
        }
    }

    private void throwFlashArrow() {
        // Nothing is spawned when the stored target is null or when the level's m_5776_ returns
        // true.
        if (target != null && !kobeko.m_9236_().m_5776_()) {
            FlashArrowEntity flashArrow = new FlashArrowEntity(kobeko.m_9236_(), kobeko);
            Vec3 direction = target.m_146892_().m_82546_(kobeko.m_146892_()).m_82541_().m_82490_(0.8F);
            // Whatever the aim, 5 is added to its vertical part; for a level aim of (0.8, 0, 0)
            // the vector passed on is (0.8, 5, 0), with 1.2 and 2 as the remaining arguments.
            flashArrow.m_6686_(direction.f_82479_, direction.f_82480_ + 5, direction.f_82481_, 1.2F, 2);
            kobeko.m_9236_().m_7967_(flashArrow);
        }
    }
}
