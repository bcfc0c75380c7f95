/*
 * Plays out a stagger once isStaggered is set and the arborix is neither swimming nor climbing. It
 * halts navigation, zeroes motion, pushes the arborix sideways for 8 calls, and then holds it
 * still until call 22 ends the run. m_8041_ clears the stagger flag and zeroes motion again.
 */
package net.melvavex.monsterexpansion.entity.ai.arborix;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;

public class ArborixStaggerGoal extends Goal {

    private final ArborixEntity arborix;
    private int tickCount = 0;
    /**
     * Lets m_8037_ end the run after its timed phases while isStaggered is still true; m_8041_
     * then clears the stagger flag itself.
     */
    private boolean isExecuting = false;

    public ArborixStaggerGoal(ArborixEntity arborix) {
        this.arborix = arborix;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return arborix.isStaggered() && !arborix.isSwim() && !arborix.isClimbing();
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && arborix.isStaggered();
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        arborix.m_21573_().m_26573_();
        arborix.m_20256_(Vec3.f_82478_);
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        arborix.setStaggered(false);
        arborix.m_20256_(Vec3.f_82478_);
    }

    @Override
    public void m_8037_() {
        tickCount++;

        // Фаза 1: Короткий импульс (первые 8 тиков)
        if (tickCount <= 8) {
            boolean staggerRight = arborix.isRightStagger();

            float yRot = arborix.m_146908_();
            // The push is perpendicular to the facing: yRot 0 with a right stagger gives angle
            // -90, so x = 0.3 and z is about 0.
            float staggerAngle = staggerRight ? yRot - 90.0F : yRot + 90.0F;
            double rad = Math.toRadians(staggerAngle);

            double x = -Math.sin(rad) * 0.30000001192092896;
            double z = Math.cos(rad) * 0.30000001192092896;

            arborix.m_20256_(new Vec3(x, 0, z));
            arborix.f_19812_ = true;
        }

        // Фаза 2: Оставшееся время стоим на месте
        if (tickCount >= 22) {
            isExecuting = false;
        }
    }
}
