/*
 * Plays out a takeoff for the FLY ability. m_8056_ rolls a success or failure from the broken-wing
 * flags and publishes it through setFlyState. m_8037_ then follows a timed script for the chosen
 * Phase, and m_8041_ hands the ability back to NONE. On success, tick 5 lifts the entity and
 * enables flight, and the goal finishes after tick 15. On failure, the entity hops up at tick 7
 * and is pushed down at tick 13, and the goal finishes after tick 35 without flight ever being
 * enabled.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;

public class SkrytheFlyGoal extends Goal {
	private SkrytheEntity skrythe;
	private int tickCount = 0;
	private boolean isExecuting = false;
	private Phase currentPhase;

	private static enum Phase {
		SUCCESS, FAIL
	}

	public SkrytheFlyGoal(SkrytheEntity skrythe) {
		this.skrythe = skrythe;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
	}

	@Override
	public boolean m_8036_() {
		return skrythe.getCurrentAbility() == SkrytheEntity.Ability.FLY;
	}

	@Override
	public boolean m_8045_() {
		return isExecuting && skrythe.getCurrentAbility() == SkrytheEntity.Ability.FLY;
	}

	@Override
	public void m_8056_() {
		this.tickCount = 0;
		this.isExecuting = true;
		skrythe.m_21573_().m_26573_();

		// Each broken wing adds a 25% chance that the takeoff fails
		int chanceMul = 0;
		if (skrythe.rightWingBroken  || skrythe.leftWingBroken) {
			chanceMul = 1;
			if (skrythe.rightWingBroken && skrythe.leftWingBroken) {
				chanceMul = 2;
			}
		}

		if (chanceMul > 0) {
			double baseChance = 0.25;
			double finalChance = baseChance * chanceMul;

			// One broken wing gives a fail chance of 0.25 and both give 0.5, so a roll of 0.3
			// fails only when both wings are broken.
			if (skrythe.m_217043_().m_188500_() < finalChance) {
				currentPhase = Phase.FAIL;
				skrythe.setFlyState(SkrytheEntity.FlyState.FAIL.ordinal());
			} else {
				currentPhase = Phase.SUCCESS;
				skrythe.setFlyState(SkrytheEntity.FlyState.SUCCESS.ordinal());
			}
		} else {
			currentPhase = Phase.SUCCESS;
			skrythe.setFlyState(SkrytheEntity.FlyState.SUCCESS.ordinal());
		}
	}

	@Override
	public void m_8041_() {
		isExecuting = false;
		// Resets the ability only if it is still FLY, so an ability set elsewhere in the meantime
		// is kept.
		if (skrythe.getCurrentAbility() == SkrytheEntity.Ability.FLY) {
			skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
		}
		currentPhase = null;
	}

	@Override
	public void m_8037_() {
		tickCount++;

		// currentPhase is null before m_8056_ and after m_8041_, and a switch on null throws, so
		// this relies on being called only between those two.
		switch (currentPhase) {
		case SUCCESS:
			if (tickCount == 5) {
				skrythe.m_20334_(0, 0.25, 0);
				skrythe.enableFly();
			}

			if (tickCount > 15) {
				isExecuting = false;
			}
			break;

		case FAIL:
			if (tickCount == 7) {
				skrythe.m_20334_(0, 0.5, 0);
			}
			if (tickCount == 13) {
				skrythe.m_20334_(0, -1, 0);
			}

			if (tickCount > 35) {
				isExecuting = false;
			}
			break;
		}
	}
}
