/*
 * Scripts a slash: a short advance, one hit at tick 10, then a recoil with the head part shifting.
 * m_8036_ needs a target and the SLASH ability. m_8056_ plays the slash sound and starts tracking
 * the target, and m_8037_ walks fixed tick windows until tick 22 clears isExecuting. m_8041_
 * releases rotation, resets offsets and returns the ability to NONE only if it is still SLASH.
 */
package net.melvavex.monsterexpansion.entity.ai.rhyza;

import java.util.EnumSet;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class RhyzaSlashGoal extends Goal {
    private RhyzaEntity rhyza;
    private int tickCount = 0;

    private boolean isExecuting = false;

    public RhyzaSlashGoal(RhyzaEntity rhyza) {
        this.rhyza = rhyza;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return rhyza.m_5448_() != null && rhyza.getCurrentAbility() == RhyzaEntity.Ability.SLASH;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rhyza.getCurrentAbility() == RhyzaEntity.Ability.SLASH;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        rhyza.m_21573_().m_26573_();
        rhyza.m_20256_(Vec3.f_82478_);
        rhyza.setRotationManual(true);
        rhyza.resetPartOffsets();
        rhyza.m_9236_().m_6263_(null, rhyza.m_20185_(), rhyza.m_20186_(), rhyza.m_20189_(), ModSounds.RHYZA_SLASH.get(),
                rhyza.m_5720_(), 1.0f, 1.0f);
        rhyza.startTrackingEntity(rhyza.m_5448_(), 20, 2);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        rhyza.m_20256_(Vec3.f_82478_);
        if (rhyza.getCurrentAbility() == RhyzaEntity.Ability.SLASH) {
            rhyza.setCurrentAbility(RhyzaEntity.Ability.NONE);
        }
        rhyza.setRotationManual(false);
        rhyza.resetPartOffsets();
    }

    @Override
    public void m_8037_() {
        tickCount++;
        // At tick 10 the next block runs afterwards in the same call, so this 0.5 movement is
        // replaced by Vec3.f_82478_.
        if (tickCount >= 6 && tickCount <= 10) {
            rhyza.m_20256_(rhyza.m_20154_().m_82541_().m_82490_(0.5));
        }
        if (tickCount >= 10 && tickCount <= 12 ) {
            rhyza.m_20256_(Vec3.f_82478_);
        }
        // The only hit, on the same tick as the halt.
        if (tickCount == 10) {
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(1.5f)
                    .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 1.0)
                    .breakShield(100)
                    .stun(25)
                    .addEffect(new MobEffectInstance(ModEffects.BLEEDING.get(), 200), 0.2f)
                    .build();
            rhyza.dealDamageInOrientedBox(rhyza.m_20182_(), new Vec3(0, 0, 2), 6, 10, 5, attackDefinition);
        }
        // This sound plays in the middle of the 12–15 recoil window below.
        if (tickCount == 14) {
            rhyza.m_9236_().m_6263_(null, rhyza.m_20185_(), rhyza.m_20186_(), rhyza.m_20189_(), ModSounds.RHYZA_CLAW_UNSTUCK.get(),
                    rhyza.m_5720_(), 1.0f, 1.0f);
        }
        // At tick 12 this runs after the halt block, so the -0.2 recoil replaces Vec3.f_82478_;
        // addPartOffset applies the same step four times (ticks 12 to 15).
        if (tickCount >= 12 && tickCount <= 15) {
            rhyza.addPartOffset(rhyza.getHeadPart(), new Vec3(-0.5, 0.05, 0.2));
            Vec3 retreatVector = rhyza.m_20154_();
            retreatVector = retreatVector.m_82490_(-0.2);
            rhyza.m_20256_(retreatVector);
        }
        // Ticks 16 to 21 set no movement; the goal ends here at tick 22.
        if (tickCount == 22) {
            isExecuting = false;
        }
    }
}
