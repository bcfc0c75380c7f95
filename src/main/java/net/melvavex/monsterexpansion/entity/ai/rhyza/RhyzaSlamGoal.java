/*
 * Scripts a slam: the entity tracks its target, moves while shifting its head part, halts, lunges
 * and strikes a box in front with ground effects. m_8036_ needs a target and the SLAM ability.
 * m_8056_ plays the slam sound, and m_8037_ advances a counter through fixed windows until tick 25
 * clears isExecuting. m_8041_ releases rotation, resets part offsets and returns the ability to
 * NONE if it is still SLAM.
 */
package net.melvavex.monsterexpansion.entity.ai.rhyza;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class RhyzaSlamGoal extends Goal {
    private RhyzaEntity rhyza;
    private int tickCount = 0;

    private boolean isExecuting = false;

    public RhyzaSlamGoal(RhyzaEntity rhyza) {
        this.rhyza = rhyza;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return rhyza.m_5448_() != null && rhyza.getCurrentAbility() == RhyzaEntity.Ability.SLAM;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rhyza.getCurrentAbility() == RhyzaEntity.Ability.SLAM;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        rhyza.m_21573_().m_26573_();
        rhyza.m_20256_(Vec3.f_82478_);
        rhyza.setRotationManual(true);
        rhyza.resetPartOffsets();
        rhyza.m_9236_().m_6263_(null, rhyza.m_20185_(), rhyza.m_20186_(), rhyza.m_20189_(), ModSounds.RHYZA_SLAM.get(),
                rhyza.m_5720_(), 1.0f, 1.0f);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        rhyza.m_20256_(Vec3.f_82478_);
        if (rhyza.getCurrentAbility() == RhyzaEntity.Ability.SLAM) {
            rhyza.setCurrentAbility(RhyzaEntity.Ability.NONE);
        }
        rhyza.setRotationManual(false);
        rhyza.resetPartOffsets();
    }

    @Override
    public void m_8037_() {
        tickCount++;
        if (tickCount == 1) {
            // Tracking starts on the first tick rather than in m_8056_ as in the uppercut and
            // slash goals; it reads m_5448_ at that moment.
            rhyza.startTrackingEntity(rhyza.m_5448_(), 30, 5.0f);
        }
        // Ticks 2 to 10 give nine calls, each applying the same head step through addPartOffset,
        // so the head pose builds up across the window.
        if (tickCount > 1 && tickCount <= 10) {
            Vec3 retreatVector = rhyza.m_20154_();
            retreatVector = retreatVector.m_82490_(0.35);
            rhyza.m_20256_(retreatVector);
            rhyza.addPartOffset(rhyza.getHeadPart(), new Vec3(-0.05, 0.18, -0.1));
        }
        // At tick 10 this runs after the block above and replaces its movement with Vec3.f_82478_
        // for ticks 10 to 12.
        if (tickCount >= 10 && tickCount <= 12) {
            rhyza.m_20256_(Vec3.f_82478_);
        }
        // setPartOffset at tick 14 replaces whatever the nine addPartOffset calls built up.
        if (tickCount == 14) {
            rhyza.setPartOffset(rhyza.getHeadPart(), new Vec3(0.5, -1.0, 0.15));
        }
        if (tickCount >= 14 && tickCount <= 15) {
            Vec3 retreatVector = rhyza.m_20154_();
            retreatVector = retreatVector.m_82490_(1.0);
            rhyza.m_20256_(retreatVector);
        }
        // A single hit at tick 17, two ticks after the last lunge tick; the box, ground effects
        // and smashed-ground effect all use the same (0, 0, 3) vector.
        if (tickCount == 17) {
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(3)
                    .knockback(AbstractLargeMonster.KnockbackType.UPWARD, 1.0)
                    .breakShield(200)
                    .stun(45)
                    .build();
            rhyza.dealDamageInOrientedBox(rhyza.m_20182_(), new Vec3(0.0, 0.0, 3.0), 7.0, 7.0, 7.0, attackDefinition);
            rhyza.spawnGroundEffects(new Vec3(0.0, 0.0, 3.0), 3.0f, 10, 20, 5);
            rhyza.spawnSmashedGroundEffect(new Vec3(0.0, 0.0, 3.0), 2.0f, 240);
            rhyza.m_9236_().m_6263_(null, rhyza.m_20185_(), rhyza.m_20186_(), rhyza.m_20189_(), ModSounds.SKRYTHE_LEG_STOMP.get(),
                    rhyza.m_5720_(), 1.0f, 1.0f);
        }
        if (tickCount == 20) {
            rhyza.resetPartOffsets();
        }
        if (tickCount == 25) {
            isExecuting = false;
        }
    }
}
