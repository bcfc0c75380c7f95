/*
 * Performs a backward launch followed by a single distortion orb shot for a SkrytheEntity once its
 * ability is ORB_FLY, with no target required. m_8056_ stores an aim point from the starting
 * position, call 4 enables flight and sets the launch motion, call 8 fires the orb, and the goal
 * ends on call 15.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;

public class SkrytheOrbFlyGoal extends Goal {

    private SkrytheEntity skrythe;
    private int tickCount = 0;
    /**
     * Holds the point captured in m_8056_ until call 8 replaces it with the orb's direction.
     * m_8056_ recomputes it on every start, so nothing carries over between runs.
     */
    private Vec3 direction = Vec3.f_82478_;
    private boolean isExecuting = false;

    public SkrytheOrbFlyGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return skrythe.getCurrentAbility() == SkrytheEntity.Ability.ORB_FLY;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && skrythe.getCurrentAbility() == SkrytheEntity.Ability.ORB_FLY;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        skrythe.m_21573_().m_26573_();
        direction = skrythe.m_20182_().m_82546_(new Vec3(0, 10, 0));
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        if (skrythe.getCurrentAbility() == SkrytheEntity.Ability.ORB_FLY) {
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;
        if (tickCount == 4) {
            skrythe.enableFly();
            skrythe.m_20256_(skrythe.m_20154_().m_82490_(-2).m_82549_(new Vec3(0, 0.15, 0)));
        }
        if (tickCount == 8) {
            Vec3 spawnPos = skrythe.m_146892_().m_82549_(skrythe.m_20154_().m_82490_(7));
            // Combines the current position, after the call-4 launch has moved the entity, with
            // the stored point. The result, with factor 1.2, becomes the orb's motion.
            direction = direction.m_82546_(skrythe.m_20182_()).m_82541_();
            Vec3 movementVector = direction.m_82490_(1.2);
            skrythe.fireDistortionOrb(spawnPos, movementVector);
        }
		if (tickCount > 14) {
			isExecuting = false;
		}
    }
}
