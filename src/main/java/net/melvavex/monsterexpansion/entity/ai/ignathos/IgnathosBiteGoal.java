/*
 * Drives a single bite attack as a fixed tick sequence. m_8036_ admits the goal when m_5448_() is
 * non-null and the current ability is BITE. m_8056_ halts navigation and movement, switches to
 * manual rotation and starts tracking. m_8037_ then counts ticks to play a sound, lunge, strike
 * once and finish. isExecuting is the shared flag: m_8056_ sets it, tick 20 clears it, and m_8045_
 * holds only while it is set and the ability is still BITE.
 */
package net.melvavex.monsterexpansion.entity.ai.ignathos;

import java.util.EnumSet;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class IgnathosBiteGoal extends Goal
{
    private IgnathosEntity ignathos;
    /**
     * Counts m_8037_ calls since m_8056_ reset it to 0; every timed step below keys off this
     * value.
     */
    private int tickCount = 0;
    private boolean isExecuting = false;

    public IgnathosBiteGoal(IgnathosEntity ignathos)
    {
        this.ignathos = ignathos;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_()
    {
        return ignathos.m_5448_() != null && ignathos.getCurrentAbility() == IgnathosEntity.Ability.BITE;
    }

    @Override
    public boolean m_8045_()
    {
        return this.isExecuting && ignathos.getCurrentAbility() == IgnathosEntity.Ability.BITE;
    }

    @Override
    public void m_8056_()
    {
        tickCount = 0;

        isExecuting = true;
        ignathos.m_21573_().m_26573_();
        ignathos.m_20256_(Vec3.f_82478_);
        ignathos.setRotationManual(true);
        ignathos.startTrackingEntity(ignathos.m_5448_(), 15, 2);
    }

    @Override
    public void m_8041_()
    {
        isExecuting = false;
        ignathos.m_20256_(Vec3.f_82478_);
        // Clears the ability only if it is still BITE, so an ability switched in meanwhile is left
        // in place.
        if (ignathos.getCurrentAbility() == IgnathosEntity.Ability.BITE)
        {
            ignathos.setCurrentAbility(IgnathosEntity.Ability.NONE);
        }
        ignathos.setRotationManual(false);
    }

    @Override
    public void m_8037_()
    {
        tickCount++;

        if (tickCount == 1)
        {
            ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(),
                    ModSounds.IGNATHOS_SOUND2.get(), ignathos.m_5720_(), 3f, 1.0f);
        }

        // Ticks 6, 7 and 8 push along the normalized look vector at 0.5, then ticks 9 to 13 drop
        // to 0.05: a short lunge followed by a creep while the bite lands.
        if (tickCount > 5 && tickCount <= 8) {
            ignathos.setScaledHorizontalDeltaMovement(ignathos.m_20154_().m_82541_().m_82490_(0.5));
        }
        if (tickCount > 8 && tickCount <= 13) {
            ignathos.setScaledHorizontalDeltaMovement(ignathos.m_20154_().m_82541_().m_82490_(0.05f));
        }

        if (tickCount == 9)
        {
            AttackDefinition attackDefinition = null;

            // Both variants share damage, knockback, shield break and stun. With fuel the bite
            // adds the FIRE element and a FLAREVEIN effect of 20 * 20 = 400 ticks at amplifier 0.
            if (!ignathos.hasFuel()) {
                attackDefinition = new AttackDefinition.Builder().damage(2.0f)
                        .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 1)
                        .breakShield(100)
                        .stun(35)
                        .build();

            } else {
                attackDefinition = new AttackDefinition.Builder().damage(2.0f)
                        .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 1)
                        .withElement(DamageTypes.ElementType.FIRE)
                        .addEffect(new MobEffectInstance(ModEffects.FLAREVEIN.get(), 20 * 20, 0,false,false,true), 0.5f)
                        .breakShield(100)
                        .stun(35)
                        .build();

            }

            ignathos.dealDamageInOrientedBox(ignathos.m_20182_(), new Vec3(0, 0, 3), 4, 6, 6, attackDefinition);
        }

        // Clearing isExecuting here makes m_8045_ false, so the whole bite spans 20 ticks.
        if (tickCount == 20)
        {
            isExecuting = false;
        }
    }

}
