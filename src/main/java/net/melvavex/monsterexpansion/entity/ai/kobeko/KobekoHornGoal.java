/*
 * Plays a horn ability. The kobeko stops, takes manual control of its rotation and holds the horn
 * item. On tick 10 it gives its owner two effects and plays a sound. After tick 40, isExecuting is
 * cleared and the run ends through m_8045_. m_8041_ then resets the ability, the taunt state and
 * manual rotation, and puts the weapon back in hand.
 */
package net.melvavex.monsterexpansion.entity.ai.kobeko;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;
import net.melvavex.monsterexpansion.item.ModItems;

public class KobekoHornGoal extends Goal {
    private KobekoEntity kobeko;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public KobekoHornGoal(KobekoEntity kobeko) {
        this.kobeko = kobeko;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return kobeko.m_5448_() != null && kobeko.getCurrentAbility() == KobekoEntity.Ability.HORN;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && kobeko.getCurrentAbility() == KobekoEntity.Ability.HORN;
    }

    @Override
    public void m_8056_() {
        this.kobeko.tookDamageThisTick = false;
        this.tickCount = 0;
        this.isExecuting = true;
        this.kobeko.m_21573_().m_26573_();
        // Stays on until m_8041_, so the kobeko's rotation is not handled automatically while it
        // plays the horn.
        this.kobeko.setRotationManual(true);

        ItemStack horn = ModItems.WHISTLEWIND_HORN.get().m_7968_();
        this.kobeko.setHeldItemStack(horn);
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        this.kobeko.m_21573_().m_26573_();

        if (kobeko.getCurrentAbility() == KobekoEntity.Ability.HORN) {
            kobeko.setCurrentAbility(KobekoEntity.Ability.NONE);
        }
        kobeko.setTauntState(KobekoEntity.TauntState.NONE.ordinal());

        this.kobeko.setRotationManual(false);
        kobeko.setHoldingWeapon(true);
    }

    @Override
    public void m_8037_() {
        tickCount++;
        if (tickCount == 10) {
            // Buff the owner and play the horn sound
            LivingEntity owner = kobeko.m_269323_();
            // With no owner the effects are skipped, but the sound below still plays.
            if (owner != null) {
                // (2 * 60 + 40) * 2 = (120 + 40) * 2 = 320 ticks for both effects. Amplifier 0 is
                // the base level.
                int durationTicks = (2 * 60 + 40) * 2;
                int amplifier = 0;
                owner.m_7292_(new MobEffectInstance(MobEffects.f_19600_, durationTicks, amplifier));
                owner.m_7292_(new MobEffectInstance(MobEffects.f_19598_, durationTicks, amplifier));
            }

            kobeko.m_9236_().m_6263_(null, this.kobeko.m_20185_(), this.kobeko.m_20186_(), this.kobeko.m_20189_(),
                    SoundEvents.f_215702_.get(1).get(), this.kobeko.m_5720_(), 2.0F, 1.0F);
        }

        // The run ends on tick 41, 31 ticks after the buff.
        if (tickCount > 40) {
            isExecuting = false;
        }
    }
}
