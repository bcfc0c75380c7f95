/*
 * Runs the AIR_ORB ability, firing one distortion orb in the normal form or four in the enraged
 * form. m_8056_ snapshots isAbilityEnraged, plays the matching sound, takes manual rotation and
 * calls resetPartOffsets. While a target exists, m_8037_ keeps the monster facing
 * getPredictedAngle(20). It fires at tick 15 in the normal form, or at ticks 15, 20, 23 and 28 in
 * the enraged one. isExecuting goes false at tick 20 or 38 respectively, which ends the goal
 * through m_8045_, and m_8041_ then releases rotation and clears the ability.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class SkrytheAirOrbGoal extends Goal {
	private SkrytheEntity skrythe;
	private int tickCount = 0;
	/**
	 * Copied once in m_8056_, so a change of the entity's enraged state mid-run switches neither
	 * the pattern nor the timing.
	 */
	private boolean isAbilityEnraged = false;
	private boolean isExecuting = false;

	public SkrytheAirOrbGoal(SkrytheEntity skrythe) {
		this.skrythe = skrythe;
		this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		return skrythe.m_5448_() != null && skrythe.getCurrentAbility() == SkrytheEntity.Ability.AIR_ORB;
	}

	@Override
	public boolean m_8045_() {
		return isExecuting && skrythe.getCurrentAbility() == SkrytheEntity.Ability.AIR_ORB;
	}

	@Override
	public void m_8056_() {
		tickCount = 0;
		isExecuting = true;
		isAbilityEnraged = skrythe.isAbilityEnraged();
		
		if (!isAbilityEnraged) {
			skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(),
				ModSounds.SKRYTHE_AIR_ORB.get(), skrythe.m_5720_(), 3.0F, 1.0F);
		} else {
			skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(),
				ModSounds.SKRYTHE_ENRAGED_AIR_ORB.get(), skrythe.m_5720_(), 3.0F, 1.0F);
		}

		skrythe.setRotationManual(true);
		skrythe.resetPartOffsets();
	}

	@Override
	public void m_8041_() {
		isExecuting = false;

		// Releases rotation and the ability only while the ability is still AIR_ORB, so an ability
		// set elsewhere keeps them.
		if (skrythe.getCurrentAbility() == SkrytheEntity.Ability.AIR_ORB) {
			skrythe.setRotationManual(false);
			skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
		}
	}

	@Override
	public void m_8037_() {
		tickCount++;

		// Runs on every call before any firing; on a firing tick the later setTargetRotation
		// toward the orb's direction comes after it.
		if (skrythe.m_5448_() != null) {
			float targetYaw = skrythe.getPredictedAngle(20);
			skrythe.setTargetRotation(targetYaw, 0, 20);
		}

		if (!isAbilityEnraged) {
			if (tickCount == 15) {
				// Each shot spawns from m_146892_ with m_20154_ at factor 7 and aims with
				// getPredictedDirection from that spawn point, using the same 20 as the facing.
				// movementVector is that direction at factor 1.2.
				Vec3 spawnPos = skrythe.m_146892_().m_82549_(skrythe.m_20154_().m_82490_(7));
				Vec3 direction = skrythe.getPredictedDirection(spawnPos, 20);
				Vec3 movementVector = direction.m_82490_(1.2);

				float targetYaw = skrythe.getYawFromDirection(direction);
				skrythe.setTargetRotation(targetYaw, 0, 20);

				skrythe.fireDistortionOrb(spawnPos, movementVector);
			}

			// Ends five ticks after the single shot.
			if (tickCount == 20) {
				isExecuting = false;
			}
		} else {
			if (tickCount == 15) {
				// Only the first enraged shot calls resetPartOffsets again before firing.
				skrythe.resetPartOffsets();
				Vec3 spawnPos = skrythe.m_146892_().m_82549_(skrythe.m_20154_().m_82490_(7));
				Vec3 direction = skrythe.getPredictedDirection(spawnPos, 20);
				Vec3 movementVector = direction.m_82490_(1.2);
                
                float targetYaw = skrythe.getYawFromDirection(direction);
				skrythe.setTargetRotation(targetYaw, 0, 20);

				skrythe.fireDistortionOrb(spawnPos, movementVector);
			}

			// The later shots at 20, 23 and 28 repeat the same spawn and aim steps, each
			// recomputed from the facing and prediction at its own tick.
			if (tickCount == 20) {
				Vec3 spawnPos = skrythe.m_146892_().m_82549_(skrythe.m_20154_().m_82490_(7));
				Vec3 direction = skrythe.getPredictedDirection(spawnPos, 20);
				Vec3 movementVector = direction.m_82490_(1.2);

				float targetYaw = skrythe.getYawFromDirection(direction);
				skrythe.setTargetRotation(targetYaw, 0, 20);

				skrythe.fireDistortionOrb(spawnPos, movementVector);
			}

			if (tickCount == 23) {
				Vec3 spawnPos = skrythe.m_146892_().m_82549_(skrythe.m_20154_().m_82490_(7));
				Vec3 direction = skrythe.getPredictedDirection(spawnPos, 20);
				Vec3 movementVector = direction.m_82490_(1.2);

				float targetYaw = skrythe.getYawFromDirection(direction);
				skrythe.setTargetRotation(targetYaw, 0, 20);

				skrythe.fireDistortionOrb(spawnPos, movementVector);
			}

			if (tickCount == 28) {
				Vec3 spawnPos = skrythe.m_146892_().m_82549_(skrythe.m_20154_().m_82490_(7));
				Vec3 direction = skrythe.getPredictedDirection(spawnPos, 20);
				Vec3 movementVector = direction.m_82490_(1.2);

				float targetYaw = skrythe.getYawFromDirection(direction);
				skrythe.setTargetRotation(targetYaw, 0, 20);

				skrythe.fireDistortionOrb(spawnPos, movementVector);
			}

			// Ten ticks after the last shot the enraged run ends.
			if (tickCount == 38) {
				isExecuting = false;
			}
		}
	}
}
