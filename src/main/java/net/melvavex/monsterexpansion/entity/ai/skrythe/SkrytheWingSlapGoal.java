/*
 * Performs a wing slap while the Skrythe has a target and its ability is WING_SLAP. m_8056_ resets
 * the counter and enables manual rotation. m_8037_ then drives a short approach, a turn with the
 * kick sound, a few hit checks, and the end of the goal. m_8041_ resets the ability and rotation
 * only if the ability is still WING_SLAP, so an ability set by other code is kept.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class SkrytheWingSlapGoal extends Goal {
    private final SkrytheEntity skrythe;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public SkrytheWingSlapGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_(){
        return skrythe.m_5448_() != null && skrythe.getCurrentAbility() == SkrytheEntity.Ability.WING_SLAP;
    }

    @Override
    public boolean m_8045_(){
        return this.isExecuting && skrythe.getCurrentAbility() == SkrytheEntity.Ability.WING_SLAP;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        skrythe.m_21573_().m_26573_();
        skrythe.setRotationManual(true);
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        if (skrythe.getCurrentAbility() == SkrytheEntity.Ability.WING_SLAP){
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
            skrythe.setRotationManual(false);
        }
    }

    @Override
    public void m_8037_() {
        this.tickCount++;
        // Movement runs on ticks 1–6 and stops on the tick the turn begins.
        if (this.tickCount < 7) {
            Vec3 retreatVector = skrythe.m_20154_().m_82537_(new Vec3(0,-1,0)).m_82490_(0.25);
            skrythe.m_20256_(retreatVector);
        }
        if (this.tickCount == 7) {
            // The turn target is 90 added to f_20883_ as read on tick 7, so it is fixed relative
            // to the body angle at that moment.
            skrythe.setTargetRotation(skrythe.f_20883_ + 90.0f, 0.0f, 25, AbstractLargeMonster.TurnDirection.SHORTEST, true);
        }
        if (tickCount == 7) skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.SKRYTHE_LEFT_KICK.get(), skrythe.m_5720_(), 1f, 1.0F);
        // The box is built and tested again on each of the four calls 11–14 with offset (5,0,5)
        // and size 7×10×7, each time with damage 2, standard knockback 1.0, shield break 100 and
        // stun 35.
        if (tickCount > 10 && tickCount < 15) {
            AttackDefinition attackDefinition = new AttackDefinition.Builder().damage(2.0f).knockback(AbstractLargeMonster.KnockbackType.STANDARD, 1.0).breakShield(100).stun(35).build();
            skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), new Vec3(5,0,5), 7, 10, 7, attackDefinition);
        }
        // Strictly greater than 23, so the goal ends on the 24th call, nine calls after the last
        // hit check.
        if (this.tickCount > 23){
            this.isExecuting = false;
        }
    }
}
