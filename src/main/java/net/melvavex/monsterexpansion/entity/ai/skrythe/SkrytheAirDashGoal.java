/*
 * Runs the AIR_DASH ability as a small state machine over Phase, mirrored into the entity through
 * setAirDashState with the matching AirDashState ordinals. m_8056_ picks a destination, either the
 * target's current position or a random point beside it. It starts in MOVE when that point is
 * roughly ahead, and otherwise in a TURN phase on the matching side. m_8037_ advances tickCount
 * and switches phases, resetting tickCount to 0 on each switch so every phase counts from tick 1.
 * A run ends when isExecuting goes false, after which m_8041_ clears movement, the phase and the
 * dash state.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;

public class SkrytheAirDashGoal extends Goal {
	private SkrytheEntity skrythe;
	private int tickCount = 0;
	private boolean isExecuting = false;
	private Vec3 direction;
	Vec3 targetPosition;
	/**
	 * True when the destination is the target's own position; the TURN phases then end after
	 * turning instead of going on to MOVE. It has no effect when m_8056_ goes straight to MOVE, so
	 * such a run still dashes.
	 */
	private boolean justTurn = false;
	
	private enum Phase {
		TURN_LEFT, TURN_RIGHT, MOVE, STOP_LEFT, STOP_RIGHT
	}
	
	private Phase currentPhase;

	public SkrytheAirDashGoal(SkrytheEntity skrythe) {
		this.skrythe = skrythe;
		this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
	}

	@Override
	public boolean m_8036_() {
		return skrythe.m_5448_() != null && 
			skrythe.getCurrentAbility() == SkrytheEntity.Ability.AIR_DASH;
	}

	@Override
	public boolean m_8045_() {
		return skrythe.getCurrentAbility() == SkrytheEntity.Ability.AIR_DASH && isExecuting;
	}

	@Override
	public void m_8056_() {
		tickCount = 0;
		isExecuting = true;
		skrythe.m_20256_(Vec3.f_82478_);

		// Stopping here through m_8041_ clears isExecuting and currentPhase, so m_8045_ fails at
		// once and m_8037_ returns early if it is still called.
		if (skrythe.m_5448_() == null || !skrythe.m_5448_().m_6084_()) {
			m_8041_();
			return;
		}
		
		RandomSource random = skrythe.m_217043_();

		if (random.m_188503_(2) == 0) {
			targetPosition = skrythe.m_5448_().m_20182_();
			justTurn = true;
		} else {
			targetPosition = getRandomPositionAroundTarget();
			justTurn = false;
		}
		
		if (targetPosition == null) {
			m_8041_();
			return;
		}
		
		Vec3 vecToTarget = targetPosition.m_82546_(skrythe.m_20182_()).m_82541_();
		double dotProduct = vecToTarget.m_82526_(skrythe.m_20154_());

		// dotProduct compares vecToTarget with m_20154_; above 0.25 the destination counts as
		// ahead and the dash starts with a SHORTEST-direction turn. At 0.25 or below,
		// isPositionOnLeft picks which TURN phase runs first.
		if (dotProduct > 0.25) {
			currentPhase = Phase.MOVE;
			skrythe.setAirDashState(SkrytheEntity.AirDashState.MOVE.ordinal());
			skrythe.setTargetRotation(skrythe.getYawFromDirection(
                targetPosition.m_82546_(skrythe.m_20182_())), 0, 10, AbstractLargeMonster.TurnDirection.SHORTEST, true);
		} else {
			if (skrythe.isPositionOnLeft(targetPosition)) {
				currentPhase = Phase.TURN_LEFT;
				skrythe.setAirDashState(SkrytheEntity.AirDashState.TURN_LEFT.ordinal());
			} else {
				currentPhase = Phase.TURN_RIGHT;
				skrythe.setAirDashState(SkrytheEntity.AirDashState.TURN_RIGHT.ordinal());
			}
		}

		// Set last, after the early returns, so a run aborted above never takes manual rotation.
		skrythe.setRotationManual(true);
	}

	@Override
	public void m_8041_() {
		isExecuting = false;
		skrythe.m_20256_(Vec3.f_82478_);
		currentPhase = null;

		// Manual rotation and the ability are released only while the ability is still AIR_DASH,
		// so an ability set meanwhile keeps them; the dash state is reset to NONE either way.
		if (skrythe.getCurrentAbility() == SkrytheEntity.Ability.AIR_DASH) {
			skrythe.setRotationManual(false);
			skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
		}
		
		skrythe.setAirDashState(SkrytheEntity.AirDashState.NONE.ordinal());
	}

	@Override
	public void m_8037_() {
		tickCount++;

		// currentPhase is null after m_8041_ or after a turn-only run, so the tick does nothing
		// until m_8045_ ends the goal.
		if (currentPhase == null) {
			return;
		}
		switch (currentPhase) {
			case TURN_LEFT:
				if (tickCount == 1) {
					skrythe.setTargetRotation(skrythe.getYawFromDirection(
						targetPosition.m_82546_(skrythe.m_20182_())), 0, 20, AbstractLargeMonster.TurnDirection.LEFT, true);
					skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), 
                        SoundEvents.f_12230_, skrythe.m_5720_(), 2.0F, 1.5F);
				}
				// On tick 13 a full dash moves to MOVE, and the reset of tickCount makes MOVE's
				// setup run on the next call. A turn-only run clears the phase and isExecuting
				// instead, ending the goal.
				if (!justTurn && tickCount > 12) {
					currentPhase = Phase.MOVE;
					skrythe.setAirDashState(SkrytheEntity.AirDashState.MOVE.ordinal());
					tickCount = 0;
				} else if (justTurn && tickCount > 12) {
					currentPhase = null;
					isExecuting = false;
				}
				break;
			case TURN_RIGHT:
				if (tickCount == 1) {
					skrythe.setTargetRotation(skrythe.getYawFromDirection(
						targetPosition.m_82546_(skrythe.m_20182_())), 0, 20, AbstractLargeMonster.TurnDirection.RIGHT, true);
					skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), 
                        SoundEvents.f_12230_, skrythe.m_5720_(), 2.0F, 1.5F);
				}
				if (!justTurn && tickCount > 12) {
					currentPhase = Phase.MOVE;
					skrythe.setAirDashState(SkrytheEntity.AirDashState.MOVE.ordinal());
					tickCount = 0;
				} else if (justTurn && tickCount > 12) {
					currentPhase = null;
					isExecuting = false;
				}
				break;
			case MOVE:
				if (tickCount == 1) {
					// direction is fixed once at MOVE's tick 1 from the monster's position at that
					// moment; from tick 6 onward it is reapplied on every call with a zero
					// vertical part.
					direction = targetPosition.m_82546_(skrythe.m_20182_()).m_82541_().m_82490_(1.0);
					skrythe.setTargetRotation(skrythe.getYawFromDirection(
						direction), 0, 20, AbstractLargeMonster.TurnDirection.SHORTEST, true);
				}
				if (tickCount > 5) {
					skrythe.m_20334_(direction.f_82479_, 0, direction.f_82481_);
				}
				// Leaves MOVE after tick 35 at the latest, or from tick 11 once m_20275_ to
				// targetPosition is at most 4.0. That check uses the monster's own height for the
				// destination, so a height difference does not count. The stop side follows
				// isTargetOnLeft for the current target, not the destination, and STOP's tickCount
				// restarts at 0.
				if (tickCount > 35 || (tickCount > 10 &&
					skrythe.m_20275_(targetPosition.f_82479_, skrythe.m_20182_().f_82480_, targetPosition.f_82481_) <= 4.0)) {
					if (skrythe.isTargetOnLeft(skrythe.m_5448_())) {
						currentPhase = Phase.STOP_LEFT;
						skrythe.setAirDashState(SkrytheEntity.AirDashState.STOP_LEFT.ordinal());
					} else {
						currentPhase = Phase.STOP_RIGHT;
						skrythe.setAirDashState(SkrytheEntity.AirDashState.STOP_RIGHT.ordinal());
					}
					tickCount = 0;
				}
				break;
			// Both stop phases turn toward getPredictedAngle(10) on tick 1, play a sound on tick 5
			// and end after tick 12; they set no velocity of their own.
			case STOP_LEFT:
				if (tickCount == 1) {
					skrythe.setTargetRotation(skrythe.getPredictedAngle(
                        10), 0, 20, AbstractLargeMonster.TurnDirection.LEFT, true);
				}
				if (tickCount == 5) {
					skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(),
						SoundEvents.f_11893_, skrythe.m_5720_(), 2.0F, 0.8F);
				}
                if (tickCount > 12) {
                    isExecuting = false;
                }
				break;
			case STOP_RIGHT:
				if (tickCount == 1) {
					skrythe.setTargetRotation(skrythe.getPredictedAngle(
                        10), 0, 20, AbstractLargeMonster.TurnDirection.RIGHT, true);
				}
				if (tickCount == 5) {
					skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(),
						SoundEvents.f_11893_, skrythe.m_5720_(), 2.0F, 0.8F);
				}
                if (tickCount > 12) {
                    isExecuting = false;
                }
				break;
		}
	}

	/**
	 * Builds a point randomRadius from the target at finalAngle, placed a quarter turn to one side
	 * of the line through monster and target, with a spread of up to PI/3 either way. For example,
	 * with both m_188500_ draws at 0.5 the radius is 11 and finalAngle is angleToTarget plus or
	 * minus PI/2 exactly. Returns null only when there is no target.
	 */
	private Vec3 getRandomPositionAroundTarget() {
		LivingEntity target = skrythe.m_5448_();
		if (target == null) return null;

		double minRadius = 10.0;
		double maxRadius = 12.0;
		double randomRadius = minRadius + skrythe.m_217043_().m_188500_() * (maxRadius - minRadius);
		Vec3 toTargetVec = skrythe.m_20182_().m_82505_(target.m_20182_());
		double angleToTarget = Mth.m_14136_(toTargetVec.f_82481_, toTargetVec.f_82479_);
		boolean isTargetOnLeft = skrythe.isPositionOnLeft(target.m_20182_());
		// The side comes from isPositionOnLeft for the target's position: PI/2 when it is on the
		// left, -PI/2 otherwise.
		double sideOffsetAngle = isTargetOnLeft ? ( Math.PI / 2.0 ) : ( -Math.PI / 2.0 );
		double randomAngleSpread = (skrythe.m_217043_().m_188500_() - 0.5) * ( Math.PI * 2.0 / 3.0 );
		double finalAngle = angleToTarget + sideOffsetAngle + randomAngleSpread;
		double offsetX = Math.cos(finalAngle) * randomRadius;
		double offsetZ = Math.sin(finalAngle) * randomRadius;
		return target.m_20182_().m_82520_(offsetX, 0.0, offsetZ);
		}
}
