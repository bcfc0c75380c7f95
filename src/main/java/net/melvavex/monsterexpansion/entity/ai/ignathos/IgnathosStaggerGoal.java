package net.melvavex.monsterexpansion.entity.ai.ignathos;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

/**
 * Stagger reaction: backward slide for ticks 1 to 7, growl at 15, end at 33. Sets ability to
 * STAGGER itself.
 */
public class IgnathosStaggerGoal extends Goal {
	private final IgnathosEntity ignathos;
	private int tickCount = 0;
	private boolean isExecuting = false;

	public IgnathosStaggerGoal(IgnathosEntity ignathos) {
		this.ignathos = ignathos;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		// Trigger when in STAGGER state
		return ignathos.getCurrentStaggerState() == IgnathosEntity.StaggerState.STAGGER;
	}

	@Override
	public boolean m_8045_() {
		// Also ends if the stagger state is changed elsewhere before tick 33.
		return isExecuting &&
			   ignathos.getCurrentStaggerState() == IgnathosEntity.StaggerState.STAGGER;
	}

	@Override
	public void m_8056_() {
		tickCount = 0;
		isExecuting = true;

		// Set ability to STAGGER
		ignathos.setCurrentAbility(IgnathosEntity.Ability.STAGGER);

		// Stop movement
		ignathos.m_21573_().m_26573_();
		ignathos.m_20256_(Vec3.f_82478_);

		// Set rotation to manual
		ignathos.setRotationManual(true);

		// Reset body part offsets
		ignathos.resetPartOffsets();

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
		if (ignathos.getCurrentStaggerState() == IgnathosEntity.StaggerState.STAGGER) {
			// Both values are cleared only while still STAGGER, so a state change made meanwhile
			// (such as TAIL_CUT) is kept.
			ignathos.setCurrentAbility(IgnathosEntity.Ability.NONE);
			ignathos.setCurrentStaggerState(IgnathosEntity.StaggerState.NONE);
		}

		// Clear rotation override to allow AI to control rotation again
		ignathos.setRotationManual(false);

		// Clear lookAt to allow normal entity look behavior
		ignathos.stopLooking();
	}

	@Override
	public void m_8037_() {
		tickCount++;

		// Slide backwards (ticks 1-7)
		if (tickCount <= 7) {
			// A negative scale pushes against the facing direction at 0.7 per tick.
			ignathos.setScaledHorizontalDeltaMovement(ignathos.m_20154_().m_82541_().m_82490_(-0.7f));
		}

		// Stop completely at 7 ticks
		if (tickCount == 7) {
			// Tick 7 also runs the slide above, so this zeroing overwrites it and the slide
			// actually moves on ticks 1 to 6 only.
			ignathos.m_20256_(Vec3.f_82478_);
		}

		// At 15 ticks: Set lookAt and growl
		if (tickCount == 15) {
			// Turns to the target only at tick 15, after the slide has ended.
			ignathos.setLookAt(ignathos.m_5448_());
			ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(),
					ModSounds.IGNATHOS_GROWL1.get(), ignathos.m_5720_(), 3.0F, 1.0F);
		}

		// End stagger after 33 ticks
		if (tickCount >= 33) {
			isExecuting = false;
		}
	}
}
