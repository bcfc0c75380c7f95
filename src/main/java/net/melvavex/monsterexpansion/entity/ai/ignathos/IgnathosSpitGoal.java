package net.melvavex.monsterexpansion.entity.ai.ignathos;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;

/**
 * Spit ability: 9 ticks of forward creep, fire on tick 10, then recovery until tick 23.
 */
public class IgnathosSpitGoal extends Goal {
	private final IgnathosEntity ignathos;
	private int tickCount = 0;
	private boolean isExecuting = false;

	public IgnathosSpitGoal(IgnathosEntity ignathos) {
		this.ignathos = ignathos;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		// Needs a target to start, but the fire step still checks again because the target can be
		// lost during the wind-up.
		return ignathos.m_5448_() != null &&
			   ignathos.getCurrentAbility() == IgnathosEntity.Ability.SPIT;
	}

	@Override
	public boolean m_8045_() {
		// Ends when tick 23 clears isExecuting or when the ability is no longer SPIT.
		return isExecuting &&
			   ignathos.getCurrentAbility() == IgnathosEntity.Ability.SPIT;
	}

	@Override
	public void m_8056_() {
		tickCount = 0;
		isExecuting = true;

		// Stop movement and set rotation to manual so we can control it
		ignathos.m_21573_().m_26573_();
		ignathos.m_20256_(Vec3.f_82478_);

		// Enable manual rotation to override any AI-set rotations
		ignathos.setRotationManual(true);

		// Start tracking the target for smooth rotation during wind-up
		// Use fast tracking speed for quick spit (5 ticks for full turn)
		ignathos.startTrackingEntity(ignathos.m_5448_(), 5, 5.0f);

		// Also look at the target
		ignathos.setLookAt(ignathos.m_5448_());
	}

	@Override
	public void m_8041_() {
		isExecuting = false;
		ignathos.m_20256_(Vec3.f_82478_);

		// Reset ability
		if (ignathos.getCurrentAbility() == IgnathosEntity.Ability.SPIT) {
			// Only clears SPIT, leaving any newer ability in place.
			ignathos.setCurrentAbility(IgnathosEntity.Ability.NONE);
		}

		// Clear rotation override to allow AI to control rotation again
		ignathos.setRotationManual(false);

		// Clear lookAt to allow normal entity look behavior
		ignathos.stopLooking();
	}

	@Override
	public void m_8037_() {
		tickCount++;

		// Wind-up (first 9 ticks): creep slowly forward along the look direction
		if (tickCount < 10) {
			// Each tick sets a speed of 0.1 along the unit look vector; it does not add to the
			// previous velocity.
			ignathos.setScaledHorizontalDeltaMovement(ignathos.m_20154_().m_82541_().m_82490_(0.1));
		}

		// Fire spit glob after wind-up completes
		if (tickCount == 10) {
			// If target exists, aim directly at it
			if (ignathos.m_5448_() != null) {
				// The target may have gone null since start, so the straight-ahead shot covers
				// that case.
				ignathos.shootFlameGlobAt(ignathos.m_5448_());
			} else {
				// No target - shoot straight ahead
				ignathos.shootFlameGlob();
			}

			// Play spit sound
			ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(),
				SoundEvents.f_11874_, ignathos.m_5720_(), 2.0F, 1.0F);
		}

		// End the ability after recovery period (13 ticks after firing)
		if (tickCount >= 23) {
			// Uses >= so the goal still ends even if a tick is skipped past 23.
			isExecuting = false;
		}
	}
}
