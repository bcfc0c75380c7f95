/*
 * Performs a forward-moving bite while the Skrythe has a target and its ability is WALK_BITE.
 * m_8056_ resets the counter and part offsets and enables manual rotation. Each m_8037_ call
 * applies the m_20154_ vector scaled by 0.25 and times the bite sound and a single hit. m_8041_
 * resets part offsets, and if the ability is still WALK_BITE it hands rotation back and sets NONE.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class SkrytheWalkBiteGoal extends Goal {
    private final SkrytheEntity skrythe;
    private int tickCount = 0;
    /**
     * Read from isAbilityEnraged once at start, so it keeps that value for the whole bite.
     */
    private boolean isAbilityEnraged;
    private boolean isExecuting = false;
    private Vec3 direction;

    public SkrytheWalkBiteGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP));
    }

    @Override
    public boolean m_8036_(){
        return skrythe.m_5448_() != null && skrythe.getCurrentAbility() == SkrytheEntity.Ability.WALK_BITE;
    }

    @Override
    public boolean m_8045_(){
        return this.isExecuting && skrythe.getCurrentAbility() == SkrytheEntity.Ability.WALK_BITE;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        this.isAbilityEnraged = skrythe.isAbilityEnraged();
        this.direction = Vec3.f_82478_;
        this.skrythe.m_21573_().m_26573_();
        this.skrythe.setRotationManual(true);
        skrythe.resetPartOffsets();
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        if (skrythe.getCurrentAbility() == SkrytheEntity.Ability.WALK_BITE){
            skrythe.setRotationManual(false);
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
        }
        skrythe.resetPartOffsets();
    }

    @Override
    public void m_8037_() {
        this.tickCount++;
        // Because the goal stops after tick 14, this check is true on every call, so the entity
        // moves on all 14 calls.
        if (this.tickCount < 15) {
            Vec3 retreatVector = skrythe.m_20154_().m_82490_(0.25);
            skrythe.m_20256_(retreatVector);
        }
        if (this.tickCount < 5) {
        }
        if (this.tickCount == 8) {
            skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.SKRYTHE_RIGHT_BITE.get(), skrythe.m_5720_(), 1f, 1.0F);
        }
        // One hit at tick 12: the box sits at the entity's position with offset (0,0,3) and size
        // 6×6×6, using damage 2, standard knockback 1.0, shield break 100 and stun 35.
        if (this.tickCount == 12) {
            AttackDefinition attackDefinition = new AttackDefinition.Builder().damage(2.0f).knockback(AbstractLargeMonster.KnockbackType.STANDARD, 1.0).breakShield(100).stun(35).build();
            skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), new Vec3(0,0,3), 6, 6, 6, attackDefinition);
        }
        // Strictly greater than 13, so the last call is tick 14, two calls after the hit.
        if (this.tickCount > 13) {
            this.isExecuting = false;
        }
    }
}
