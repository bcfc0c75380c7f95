package net.melvavex.monsterexpansion.entity.ai.ignathos;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

/**
 * Tail-cut reaction: forward slide, ground effects at tick 15, end at 45. Reuses the STAGGER
 * ability.
 */
public class IgnathosTailCutGoal extends Goal {
	private final IgnathosEntity ignathos;
	private int tickCount = 0;
	private boolean isExecuting = false;

	public IgnathosTailCutGoal(IgnathosEntity ignathos) {
		this.ignathos = ignathos;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		// Trigger when in TAIL_CUT state
		return ignathos.getCurrentStaggerState() == IgnathosEntity.StaggerState.TAIL_CUT;
	}

	@Override
	public boolean m_8045_() {
		return isExecuting &&
			   ignathos.getCurrentStaggerState() == IgnathosEntity.StaggerState.TAIL_CUT;
	}

	@Override
	public void m_8056_() {
		tickCount = 0;
		isExecuting = true;

		// Stop movement and set rotation to manual
		ignathos.m_21573_().m_26573_();
		ignathos.m_20256_(Vec3.f_82478_);
		ignathos.setRotationManual(true);

		// Reset body part offsets
		ignathos.resetPartOffsets();

		// Set ability to STAGGER
		ignathos.setCurrentAbility(IgnathosEntity.Ability.STAGGER);

		// Play break and stagger sounds
		ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(),
				ModSounds.GENERIC_PART_BREAK.get(), ignathos.m_5720_(), 2.0F, 1.0F);
		ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(),
				ModSounds.IGNATHOS_STAGGER.get(), ignathos.m_5720_(), 3.0F, 1.0F);
	}

	@Override
	public void m_8041_() {
		isExecuting = false;
		ignathos.m_20256_(Vec3.f_82478_);

		// Reset ability and stagger state
		if (ignathos.getCurrentStaggerState() == IgnathosEntity.StaggerState.TAIL_CUT) {
			// Cleared only while still TAIL_CUT, so another stagger state set meanwhile is kept.
			ignathos.setCurrentAbility(IgnathosEntity.Ability.NONE);
			ignathos.setCurrentStaggerState(IgnathosEntity.StaggerState.NONE);
		}

		// Clear rotation override to allow AI to control rotation again
		ignathos.setRotationManual(false);
	}

	@Override
	public void m_8037_() {
		tickCount++;

		// Slide forward (ticks 1-12)
		if (tickCount <= 12) {
			ignathos.setScaledHorizontalDeltaMovement(ignathos.m_20154_().m_82541_().m_82490_(1.0f));
		}

		// Slide decelerating forward (ticks 13-20)
		if (tickCount > 12 && tickCount <= 20) {
			// The formula reaches zero at tick 15 (0.75 × (1 − 15/15) = 0). From then on the 0.05
			// floor applies; at tick 13 the speed is 0.75 × 2/15 = 0.1.
			var slideSpeed = 0.75f * (1f - (float)tickCount / 15f);
			ignathos.setScaledHorizontalDeltaMovement(ignathos.m_20154_().m_82541_().m_82490_(Math.max(slideSpeed, 0.05f)));
		}

		// At 15 ticks: Create shockwave and smash effects in front of body
		if (tickCount == 15) {
			ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(),
				ModSounds.SKRYTHE_LEG_STOMP.get(), ignathos.m_5720_(), 2.0F, 1.0F);

			// Spawn ground effects 3 blocks ahead of the body
			ignathos.spawnSmashedGroundEffect(new Vec3(0.0, 0.0, 3.0), 2.0f, 240);
			// Uses the same 3-block forward offset as the smash effect, so both appear at the same
			// point.
			ignathos.spawnGroundEffects(new Vec3(0.0, 0.0, 3.0), 4f, 20, 5, 1);
		}

		// End stagger after 45 ticks
		if (tickCount >= 45) {
			isExecuting = false;
		}
	}
}
