/*
 * Turns the Rakoth toward its turn target as a short TURN ability. On start it predicts a target
 * yaw, picks left or right with the entity's side test and stores that choice as the entity's turn
 * state. On tick 5 it passes the stored yaw and direction to the entity's rotation call, and the
 * goal ends at tick 11.
 */
package net.melvavex.monsterexpansion.entity.ai.rakoth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;

public class RakothTurnGoal extends Goal {
	private RakothEntity rakoth;
	private int tickCount = 0;
	/**
	 * Computed once at start, so the turn does not follow the target if it moves afterwards.
	 */
	private float targetYaw;
	private boolean isExecuting = false;
	/**
	 * Kept locally for the tick 5 call. False means left and is also the value after stop.
	 */
	private boolean right;

	public RakothTurnGoal(RakothEntity rakoth) {
		this.rakoth = rakoth;
		this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		return this.rakoth.turnTarget != null && this.rakoth.getCurrentAbility() == RakothEntity.Ability.TURN;
	}

	@Override
	public boolean m_8045_() {
		return this.isExecuting && this.rakoth.getCurrentAbility() == RakothEntity.Ability.TURN;
	}

	@Override
	public void m_8056_() {
		this.tickCount = 0;
		this.isExecuting = true;

		this.rakoth.m_21573_().m_26573_();
		this.rakoth.setRotationManual(true);
		this.rakoth.m_20256_(Vec3.f_82478_);
		// The 5 passed here matches the tick at which the rotation is issued.
		this.targetYaw = this.rakoth.getPredictedAngle(5, this.rakoth.turnTarget);

		if (this.rakoth.isTargetOnLeft(this.rakoth.turnTarget)) {
			this.rakoth.setTurnState(RakothEntity.TurnState.LEFT.ordinal());
			this.right = false;
		} else {
			this.rakoth.setTurnState(RakothEntity.TurnState.RIGHT.ordinal());
			this.right = true;
		}
	}

	@Override
	public void m_8041_() {
		this.isExecuting = false;
		// Manual rotation is released only if the ability is still TURN. The turn state is cleared
		// in either case.
		if (this.rakoth.getCurrentAbility() == RakothEntity.Ability.TURN) {
			this.rakoth.setCurrentAbility(RakothEntity.Ability.NONE);
			this.rakoth.setRotationManual(false);
		}
		this.rakoth.setTurnState(SkrytheEntity.TurnState.NONE.ordinal());
		this.right = false;
	}

	@Override
	public void m_8037_() {
		this.tickCount++;
		// The rotation is issued exactly once, from the yaw stored at start, with 12 passed
		// alongside the chosen direction.
		if (this.tickCount == 5) {
			if (this.right) {
				this.rakoth.setTargetRotation(targetYaw, 0, 12, AbstractLargeMonster.TurnDirection.RIGHT, true);
			} else {
				this.rakoth.setTargetRotation(targetYaw, 0, 12, AbstractLargeMonster.TurnDirection.LEFT, true);
			}
		}
		if (this.tickCount >= 11) {
			this.isExecuting = false;
		}
	}
}
