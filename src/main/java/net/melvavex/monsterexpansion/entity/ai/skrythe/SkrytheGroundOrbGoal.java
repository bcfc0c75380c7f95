/*
 * Runs the ground orb attack for the GROUND_ORB ability. m_8056_ plays the orb sound, stops
 * navigation and takes manual rotation. m_8037_ offsets the head part on calls 1 through 15 while
 * turning toward a predicted target angle. At tick 15 it fires a distortion orb, and at tick 20 it
 * finishes. m_8041_ resets part offsets in every case. It gives rotation back and sets the ability
 * to NONE only if the ability is still GROUND_ORB.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class SkrytheGroundOrbGoal extends Goal {
    private SkrytheEntity skrythe;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public SkrytheGroundOrbGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return skrythe.m_5448_() != null && skrythe.getCurrentAbility() == SkrytheEntity.Ability.GROUND_ORB;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && skrythe.getCurrentAbility() == SkrytheEntity.Ability.GROUND_ORB;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        skrythe.resetPartOffsets();
        skrythe.setRotationManual(true);
        
        skrythe.m_9236_().m_6263_(
                null,
                skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(),
                ModSounds.SKRYTHE_AIR_ORB.get(),
                skrythe.m_5720_(), 3.0f, 1.0f
            );
        
        skrythe.m_21573_().m_26573_();
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        if (skrythe.getCurrentAbility() == SkrytheEntity.Ability.GROUND_ORB) {
            skrythe.setRotationManual(false);
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
        }
        skrythe.resetPartOffsets();
    }

    @Override
    public void m_8037_() {
        tickCount++;

        if (tickCount >= 1 && tickCount <= 15) {
            // Applied on each call from 1 to 15; resetPartOffsets at tick 15 clears the offset
            // before the orb is fired.
            skrythe.addPartOffset(skrythe.getHeadPart(), new Vec3(0, 0.3, -0.1));
        }

        // Re-aims every call while a target exists, using an angle predicted 20 ahead.
        if (skrythe.m_5448_() != null) {
        	float targetYaw = skrythe.getPredictedAngle(20);
            skrythe.setTargetRotation(targetYaw, 0f, 20);
        }

        if (tickCount == 15) {
        	skrythe.resetPartOffsets();
            // The spawn point lies 5 along the look vector from the position returned by
            // m_146892_.
            Vec3 spawnPos = skrythe.m_146892_().m_82549_(skrythe.m_20154_().m_82490_(5));

            Vec3 direction = skrythe.getPredictedDirection(spawnPos, 5);
            // Scaling by 1.2 turns a direction of (1, 0, 0) into an orb movement of (1.2, 0, 0).
            Vec3 movementVector = direction.m_82490_(1.2);
            
            float targetYaw = skrythe.getYawFromDirection(direction);
            skrythe.setTargetRotation(targetYaw, 0f, 20);
            
            skrythe.fireDistortionOrb(spawnPos, movementVector);
        }

        // An exact match works here because tickCount rises by one per call from 0.
        if (tickCount == 20) {
            isExecuting = false;
        }
    }
}
