/*
 * Runs the rhyza's HUG attack on a fixed 34-tick timeline driven by tickCount. The rhyza turns
 * toward a predicted angle, backs up while tracking the target, surges forward, hits once and then
 * recoils. m_8056_ halts motion and takes manual rotation, and the goal ends either on tick 34 or
 * when the ability changes away from HUG.
 */
package net.melvavex.monsterexpansion.entity.ai.rhyza;

import java.util.EnumSet;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class RhyzaHugGoal extends Goal {
    private RhyzaEntity rhyza;

    /**
     * Counts ticks since start; m_8037_ increments it before checking, so the first tick is 1.
     */
    private int tickCount = 0;
    private boolean isExecuting = false;
    public RhyzaHugGoal(RhyzaEntity rhyza) {
        this.rhyza = rhyza;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return this.rhyza.m_5448_() != null && this.rhyza.getCurrentAbility() == RhyzaEntity.Ability.HUG;
    }

    @Override
    public boolean m_8045_() {
        return this.isExecuting && this.rhyza.getCurrentAbility() == RhyzaEntity.Ability.HUG;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        this.rhyza.m_21573_().m_26573_();
        this.rhyza.m_20256_(Vec3.f_82478_);
        this.rhyza.setRotationManual(true);
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        this.rhyza.m_20256_(Vec3.f_82478_);

        // Rotation control is handed back only when the ability is still HUG; if something else
        // replaced the ability, manual rotation is left as it is.
        if (this.rhyza.getCurrentAbility() == RhyzaEntity.Ability.HUG) {
            this.rhyza.setCurrentAbility(RhyzaEntity.Ability.NONE);
            this.rhyza.setRotationManual(false);
        }
    }

    @Override
    public void m_8037_() {
        this.tickCount++;

       if (tickCount == 1) {
            // Turns to the angle from getPredictedAngle(1) over 7 ticks by the shortest direction;
            // tracking of the target then takes over on tick 7 with arguments 10 and 5.0f.
            this.rhyza.setTargetRotation(this.rhyza.getPredictedAngle(1), 0.0f, 7, AbstractLargeMonster.TurnDirection.SHORTEST, true);
       }

       if (tickCount == 7) {
           this.rhyza.startTrackingEntity(this.rhyza.m_5448_(), 10, 5.0f);
       }

        // Ticks 4 through 12, nine ticks in all, push along m_20154_ scaled by -0.25, winding back
        // before the charge.
        if (tickCount >= 4 && tickCount <= 12) {
            this.rhyza.m_20256_(this.rhyza.m_20154_().m_82541_().m_82490_(-0.25));
        }

        if (tickCount == 18) {
            // A single push scaled by 3.0 on tick 18, one tick before the hit, so the damage box
            // is checked after the surge.
            this.rhyza.m_20256_(this.rhyza.m_20154_().m_82541_().m_82490_(3.0f));
        }

        if (tickCount == 19) {
            // The hit ignores shields instead of breaking them, stuns for 35 and deals 2.5 damage
            // in a 6.0 by 10.0 by 6.0 box, all heavier than a frenzy slash.
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(2.5f)
                    .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 2.0)
                    .ignoreShield()
                    .stun(35)
                    .addEffect(new MobEffectInstance(ModEffects.BLEEDING.get(), 200), 0.2f)
                    .build();

            this.rhyza.dealDamageInOrientedBox(this.rhyza.m_20182_(), new Vec3(0.0, 0.0, 2.0), 6.0, 10.0, 6.0, attackDefinition);
        }

        if (tickCount == 22) {
            // Recoil push scaled by -0.5 after the hit; the goal then idles until tick 34.
            this.rhyza.m_20256_(this.rhyza.m_20154_().m_82541_().m_82490_(-0.5));
        }

        if (this.tickCount == 34) {
            this.isExecuting = false;
        }
    }
}
