/*
 * Makes the kobeko hop and drop a potion with a custom effect at its own feet while the SELF_HEAL
 * ability is set. m_8056_ resets the counter and stops navigation, and m_8037_ runs a fixed
 * timeline. m_8041_ sets the ability back to NONE only if it is still SELF_HEAL.
 */
package net.melvavex.monsterexpansion.entity.ai.kobeko;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;

public class KobekoSelfHealGoal extends Goal {
    private KobekoEntity kobeko;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public KobekoSelfHealGoal(KobekoEntity kobeko) {
        this.kobeko = kobeko;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return kobeko.getCurrentAbility() == KobekoEntity.Ability.SELF_HEAL;
    }

    @Override
    public boolean m_8045_() {
        // Reuses m_8036_, so the run stops once isExecuting is cleared or the ability changes.
        return isExecuting && m_8036_();
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        this.kobeko.m_21573_().m_26573_();
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        this.kobeko.m_21573_().m_26573_();
        if (kobeko.getCurrentAbility() == KobekoEntity.Ability.SELF_HEAL) {
            kobeko.setCurrentAbility(KobekoEntity.Ability.NONE);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;

        // Tick 2 replaces the vertical velocity with 0.4 and keeps the horizontal parts. Tick 7
        // throws the potion while the kobeko is in the hop, and tick 10 ends the run.
        if (tickCount == 2) {
            kobeko.m_20334_(kobeko.m_20184_().f_82479_, 0.4D, kobeko.m_20184_().f_82481_);
        }

        if (tickCount == 7) {
            throwPotion();
        }

        if (tickCount > 9) {
            isExecuting = false;
        }
    }

    private void throwPotion() {
        ItemStack potionStack = new ItemStack(Items.f_42736_);
        // Lasts 1 tick at amplifier 4. PotionUtils stores it as a custom effect on the stack, so
        // the thrown potion applies it.
        MobEffectInstance customEffect = new MobEffectInstance(MobEffects.f_19601_, 1, 4);
        PotionUtils.m_43552_(potionStack, List.of(customEffect));

        ThrownPotion thrownPotion = new ThrownPotion(kobeko.m_9236_(), kobeko);
        thrownPotion.m_37446_(potionStack);

        // Thrown straight down at its own feet
        Vec3 direction = new Vec3(0.0, -1.0, 0.0);
        thrownPotion.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 0.75F, 1.0F);

        kobeko.m_9236_().m_7967_(thrownPotion);
    }
}
