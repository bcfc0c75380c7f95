/*
 * Sends a tamed kobeko to its owner and throws a potion carrying a custom effect at them. m_8056_
 * stores the owner and enters START. Each m_8037_ call then advances tickCount through START,
 * CHARGE and THROW, and every phase change is copied into setHealState so other code can follow
 * it. Once the throw is done, isExecuting is cleared and m_8045_ turns false. m_8041_ then resets
 * the ability and heal state to NONE, and gives the weapon back unless the tamed behavior is
 * PASSIVE.
 */
package net.melvavex.monsterexpansion.entity.ai.kobeko;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;

public class KobekoHealGoal extends Goal {
    private final KobekoEntity kobeko;
    /**
     * Set once in m_8056_ and nulled in m_8041_. m_8036_ reads m_269323_ into a local instead, so
     * this field only holds a value while a run is active.
     */
    private LivingEntity owner;
    private int tickCount = 0;
    /**
     * Cleared by m_8037_ ten ticks into THROW. m_8045_ returns false from then on.
     */
    private boolean isExecuting = false;

    private enum Phase { START, CHARGE, THROW }
    /**
     * Null outside a run. m_8037_ switches on it, so m_8056_ must run before the first tick.
     */
    private Phase currentPhase;

    public KobekoHealGoal(KobekoEntity kobeko) {
        this.kobeko = kobeko;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity owner = kobeko.m_269323_();
        if (owner == null || owner.m_21224_()) return false;
        return kobeko.getCurrentAbility() == KobekoEntity.Ability.HEAL;
    }

    @Override
    public boolean m_8045_() {
        return owner != null && !owner.m_21224_() && isExecuting && kobeko.getCurrentAbility() == KobekoEntity.Ability.HEAL;
    }

    @Override
    public void m_8056_() {
        owner = kobeko.m_269323_();
        tickCount = 0;
        isExecuting = true;
        currentPhase = Phase.START;
        kobeko.setHealState(KobekoEntity.HealState.START.ordinal());
        kobeko.setHoldingWeapon(false);
    }

    @Override
    public void m_8041_() {
        owner = null;
        kobeko.m_21573_().m_26573_();
        currentPhase = null;
        // The ability is reset only if it is still HEAL, so an ability that other code chose
        // during the run is kept.
        if (kobeko.getCurrentAbility() == KobekoEntity.Ability.HEAL) {
            kobeko.setCurrentAbility(KobekoEntity.Ability.NONE);
        }
        kobeko.setHealState(KobekoEntity.HealState.NONE.ordinal());
        if (kobeko.getTamedBehavior() != KobekoEntity.TamedBehavior.PASSIVE) {
            kobeko.setHoldingWeapon(true);
        }
    }

    @Override
    public void m_8037_() {
        if (owner == null) return;
        tickCount++;

        switch (currentPhase) {
            case START:
                // Trace: tick 1 does nothing and ticks 2 to 4 path toward the owner. On tick 5 the
                // phase becomes CHARGE and tickCount resets to 0, so the check below fails and
                // that tick issues no move.
                if (tickCount > 4) {
                    currentPhase = Phase.CHARGE;
                    kobeko.setHealState(KobekoEntity.HealState.CHARGE.ordinal());
                    tickCount = 0;
                }
                if (tickCount > 1) {
                    kobeko.m_21573_().m_5624_(owner, 1.5D);
                }
                break;
            case CHARGE:
                // Run towards the owner until within 5 blocks
                kobeko.m_21573_().m_5624_(owner, 1.5D);
                if (kobeko.m_20280_(owner) < 25.0D) {
                    currentPhase = Phase.THROW;
                    kobeko.setHealState(KobekoEntity.HealState.THROW.ordinal());
                    kobeko.m_21573_().m_26573_();
                    tickCount = 0;
                }
                break;
            case THROW:
                // Tick 2 replaces only the vertical velocity with 0.4 and keeps both horizontal
                // parts. Tick 7 throws the potion and tick 10 ends the run.
                if (tickCount == 2) {
                    kobeko.m_20334_(kobeko.m_20184_().f_82479_, 0.4D, kobeko.m_20184_().f_82481_);
                }
                if (tickCount == 7) {
                    throwPotion();
                }
                if (tickCount > 9) {
                    isExecuting = false;
                }
                break;
        }
    }

    private void throwPotion() {
        // Returns early when the owner is gone or when m_5776_ is true on the level, so no
        // projectile is spawned in either case.
        if (owner == null || kobeko.m_9236_().m_5776_()) return;

        ItemStack potionStack = new ItemStack(Items.f_42739_);
        // 200 ticks at amplifier 4. PotionUtils stores it on the stack, so the thrown projectile
        // carries this effect.
        MobEffectInstance customEffect = new MobEffectInstance(MobEffects.f_19605_, 200, 4);
        PotionUtils.m_43552_(potionStack, List.of(customEffect));
        ThrownPotion thrownPotion = new ThrownPotion(kobeko.m_9236_(), kobeko);
        thrownPotion.m_37446_(potionStack);
        // Aims from the kobeko toward the owner with length 1.0. The next line adds 0.2 to the
        // vertical part so the potion is lobbed upward instead of flying flat.
        Vec3 direction = owner.m_20182_().m_82546_(kobeko.m_20182_()).m_82541_().m_82490_(1.0);
        thrownPotion.m_6686_(direction.f_82479_, direction.f_82480_ + 0.2D, direction.f_82481_, 0.75F, 1.0F);
        kobeko.m_9236_().m_7967_(thrownPotion);
    }
}
