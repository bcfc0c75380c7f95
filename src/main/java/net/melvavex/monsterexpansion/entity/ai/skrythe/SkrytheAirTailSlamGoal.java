/*
 * Runs an airborne tail slam for SkrytheEntity. It starts under the same target and ability rule
 * as the other attack goals, with AIR_TAIL_SLAM. m_8056_ turns on manual rotation and plays the
 * slam sound. Over the next ticks, m_8037_ backs away from a close target, aims during ticks 1 to
 * 4, and pushes down during ticks 11 to 25. It lands the hit with ground effects on tick 16,
 * nudges up on tick 25 and down on tick 27, and stops at tick 41. m_8041_ calls disableFly and
 * releases manual rotation and the ability only if the ability is still AIR_TAIL_SLAM.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class SkrytheAirTailSlamGoal extends Goal {
    private SkrytheEntity skrythe;
    private int tickCount = 0;
    private Vec3 direction = Vec3.f_82478_;

    private boolean isExecuting = false;

    public SkrytheAirTailSlamGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return skrythe.m_5448_() != null && skrythe.getCurrentAbility() == SkrytheEntity.Ability.AIR_TAIL_SLAM;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && skrythe.getCurrentAbility() == SkrytheEntity.Ability.AIR_TAIL_SLAM;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        skrythe.m_21573_().m_26573_();
        // Manual rotation lets setTargetRotation in m_8037_ steer the facing. It is switched back
        // off in m_8041_ only when this goal still owns the ability.
        skrythe.setRotationManual(true);

        skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(),
                ModSounds.SKRYTHE_TAIL_SLAM.get(), skrythe.m_5720_(), 1.0F, 1.0F);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        skrythe.m_21573_().m_26573_();
        skrythe.disableFly();

        if(skrythe.getCurrentAbility() == SkrytheEntity.Ability.AIR_TAIL_SLAM) {
            skrythe.setRotationManual(false);
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;

        if(skrythe.m_5448_() != null) {
            // The retreat velocity is applied only while m_20280_ to the target is under 25.0 and
            // only on ticks 1 to 15. It therefore stops on tick 16, the hit tick.
            if(skrythe.m_20280_(skrythe.m_5448_()) < 25.0) {
                if(tickCount < 16) {
                    Vec3 retreatVector = skrythe.m_20154_().m_82490_(-0.35);
                    skrythe.m_20256_(retreatVector);
                }
            }
        }

        // Aim is updated only on ticks 1 to 4, so the slam direction is fixed well before the hit
        // on tick 16.
        if(tickCount < 5) {
            skrythe.setTargetRotation(skrythe.getPredictedAngle(1), 0f, 5);
        }

        // From tick 11 through 25, velocity is overwritten with (0, -2, 0) on every tick where
        // m_20096_() is false. This range overlaps the hit on tick 16.
        if(tickCount > 10 && tickCount <= 25 && !skrythe.m_20096_()) {
            skrythe.m_20256_(new Vec3(0, -2, 0));
        }

        if(tickCount == 16) {
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(3)
                    .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 3)
                    .ignoreShield()
                    .stun(55)
                    .build();

            // With an intact tail, the box sits 8 along z and is 16 deep, and effects appear at z
            // 3, 6 and 9. A cut tail halves these to an offset of 4 and a depth of 8, with effects
            // at z 3 and 5.
            if(!skrythe.isTailCut()) {
                skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), new Vec3(0, 0, 8), 6, 12, 16, attackDefinition);
                skrythe.spawnSmashedGroundEffect(new Vec3(0, 0, 3), 1.0f, 240);
                skrythe.spawnSmashedGroundEffect(new Vec3(0, 0, 6), 1.0f, 240);
                skrythe.spawnSmashedGroundEffect(new Vec3(0, 0, 9), 3.0f, 240);
                skrythe.spawnGroundEffects(new Vec3(0.0D, 0.0D, 3), 3.0F, 10, 10, 1);
                skrythe.spawnGroundEffects(new Vec3(0.0D, 0.0D, 6), 3.0F, 10, 10, 1);
                skrythe.spawnGroundEffects(new Vec3(0.0D, 0.0D, 9), 3.0F, 10, 10, 1);
            }
            else { // Smaller attack range if the tail is cut
                skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), new Vec3(0, 0, 4), 6, 12, 8, attackDefinition);
                skrythe.spawnSmashedGroundEffect(new Vec3(0, 0, 3), 1.0f, 240);
                skrythe.spawnSmashedGroundEffect(new Vec3(0, 0, 5), 1.0f, 240);
                skrythe.spawnGroundEffects(new Vec3(0.0D, 0.0D, 3), 3.0F, 10, 10, 1);
                skrythe.spawnGroundEffects(new Vec3(0.0D, 0.0D, 5), 3.0F, 10, 10, 1);
            }

            // disableFly runs here at the hit and again in m_8041_, so flight is off whether the
            // goal finishes or is cut short.
            skrythe.disableFly();
            skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(),
                ModSounds.GENERIC_LARGE_STOMP.get(), skrythe.m_5720_(), 2.0F, 1.0F);
        }

        // On tick 25 this runs after the downward push above, so the upward 0.5 is the velocity
        // left at the end of the tick.
        if(tickCount == 25) {
            skrythe.m_20256_(new Vec3(0, 0.5, 0));
        }

        if(tickCount == 27) {
            skrythe.m_20256_(new Vec3(0, -0.5, 0));
        }

        // Uses >=, so the goal stops on tick 41 itself.
        if(tickCount >= 41) {
            isExecuting = false;
        }
    }
}
