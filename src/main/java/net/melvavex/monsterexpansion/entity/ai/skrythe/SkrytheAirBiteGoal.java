/*
 * Performs a short lunging bite over 25 ticks, and can start only with a target and the AIR_BITE
 * ability. Start fixes the lunge direction toward where the target is at that moment and points
 * the move control there. The ticks lower the head, launch a horizontal lunge at tick 7, deal
 * stunning hits through tick 15, then one forward-offset hit at tick 16. Stop clears the ability
 * if it is unchanged, and sets the move control to the entity's own position with speed 0.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class SkrytheAirBiteGoal extends Goal {
    private final SkrytheEntity skrythe;

    private int tickCount = 0;
    private Vec3 direction = Vec3.f_82478_;
    private boolean isExecuting = false;

    public SkrytheAirBiteGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;

        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return skrythe.m_5448_() != null && skrythe.getCurrentAbility() == SkrytheEntity.Ability.AIR_BITE;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && skrythe.getCurrentAbility() == SkrytheEntity.Ability.AIR_BITE;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        skrythe.m_21573_().m_26573_();

        skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.SKRYTHE_AIR_BITE.get(), skrythe.m_5720_(), 1.5f, 1.0f);

        if(skrythe.m_5448_() != null) {
            // The direction is the raw, unnormalised offset. The move target takes the target's x
            // and z but keeps the entity's own y.
            direction = skrythe.m_5448_().m_20182_().m_82546_(skrythe.m_20182_());
            skrythe.m_21566_().m_6849_(skrythe.m_5448_().m_20185_(), skrythe.m_20186_(), skrythe.m_5448_().m_20189_(), 1.0);
        }
        else direction = skrythe.m_20154_();
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        if(skrythe.getCurrentAbility() == SkrytheEntity.Ability.AIR_BITE) {
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
        }
        skrythe.m_21566_().m_6849_(skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), 0.0);
    }

    @Override
    public void m_8037_() {
        tickCount++;

        if(tickCount >= 3 && tickCount <= 7) {
            // This runs for ticks 3 to 7, five calls of -0.8 each.
            skrythe.addPartOffset(skrythe.getHeadPart(), new Vec3(0, -0.8, 0));
        }

        if(tickCount == 7 && skrythe.m_5448_() != null) {
            // The lunge uses the direction captured at start, not the target's current position,
            // and keeps the vertical velocity. For example, direction (3, 2, 4) flattens to (3, 0,
            // 4), normalises to (0.6, 0, 0.8) and sets x to 0.9 and z to 1.2.
            Vec3 horizontalDir = new Vec3(direction.m_7096_(), 0, direction.m_7094_()).m_82541_();

            double lungeStrength = 1.5;

            skrythe.m_20334_(horizontalDir.f_82479_ * lungeStrength, skrythe.m_20184_().f_82480_, horizontalDir.f_82481_ * lungeStrength);
        }

        // Ticks 8 to 15 hit every tick with stun 35 at zero offset. Tick 16 hits once without stun
        // at offset (0, 0, 6).
        if(tickCount > 7 && tickCount <= 15) {
            AttackDefinition attackDefinition = new AttackDefinition.Builder().damage(2f).knockback(AbstractLargeMonster.KnockbackType.FORWARD, 2).breakShield(100).stun(35).build();
            skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), Vec3.f_82478_, 6, 8, 8, attackDefinition);
        }

        if(tickCount == 16) {
            AttackDefinition attackDefinition = new AttackDefinition.Builder().damage(2f).knockback(AbstractLargeMonster.KnockbackType.FORWARD, 2).breakShield(100).build();
            skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), new Vec3(0, 0, 6), 6, 8, 8, attackDefinition);
        }

        // Ticks 17 to 24 are recovery with no action; the goal ends on tick 25.
        if(tickCount >= 25) isExecuting = false;
    }
}
