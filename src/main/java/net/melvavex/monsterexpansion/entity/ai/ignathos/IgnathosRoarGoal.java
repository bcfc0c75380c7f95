package net.melvavex.monsterexpansion.entity.ai.ignathos;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.client.ShakeEasing;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ScreenShakePacket;
import net.melvavex.monsterexpansion.sounds.ModSounds;

/**
 * Plays the roar ability as a fixed 38-tick timeline: sound at tick 14, shake and roar effect at
 * 16, head particles on ticks 17 to 28, end at 38.
 */
public class IgnathosRoarGoal extends Goal {
	private IgnathosEntity ignathos;
	private int tickCount = 0;
	private boolean isExecuting = false;
	private float targetYaw;

	public IgnathosRoarGoal(IgnathosEntity ignathos) {
		this.ignathos = ignathos;
		// Claiming MOVE and LOOK keeps other goals with those flags from steering or turning the
		// body while the roar plays.
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		// Starts only when a target exists and the current ability is already ROAR; this goal
		// reacts to the ability and never chooses it.
		return ignathos.m_5448_() != null &&
			   ignathos.getCurrentAbility() == IgnathosEntity.Ability.ROAR;
	}

	@Override
	public boolean m_8045_() {
		// Continues until tick 38 clears isExecuting, or stops early if something else changes the
		// current ability.
		return isExecuting &&
			   ignathos.getCurrentAbility() == IgnathosEntity.Ability.ROAR;
	}

	@Override
	public void m_8056_() {
		tickCount = 0;
		isExecuting = true;

		// Stop movement and set rotation to manual so we can control it
		ignathos.m_21573_().m_26573_();
		// Velocity is zeroed as well as the path, so leftover momentum does not carry the body
		// through the roar.
		ignathos.m_20256_(Vec3.f_82478_);

		// Enable manual rotation to override any AI-set rotations
		ignathos.setRotationManual(true);

		// Start tracking the target for smooth rotation during roar animation
		ignathos.startTrackingEntity(ignathos.m_5448_(), 20, 5.0f);
	}

	@Override
	public void m_8041_() {
		// Runs on normal finish and on interruption alike, so each reset here must be safe in both
		// cases.
		isExecuting = false;
		ignathos.m_20256_(Vec3.f_82478_);

		// Reset ability
		if (ignathos.getCurrentAbility() == IgnathosEntity.Ability.ROAR) {
			// Reset only when still ROAR, so an ability set by whatever interrupted this goal is
			// not overwritten.
			ignathos.setCurrentAbility(IgnathosEntity.Ability.NONE);
		}

		// Reset turn state
		ignathos.setTurnState(IgnathosEntity.TurnState.NONE.ordinal());

		// Clear rotation override to allow AI to control rotation again
		ignathos.setRotationManual(false);
	}

	@Override
	public void m_8037_() {
		tickCount++;

		// The sound comes two ticks before the shake and roar effect at tick 16.
		if (tickCount == 14) {
			ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(),
							ModSounds.IGNATHOS_ROAR.get(), ignathos.m_5720_(), 5.0F, 1.0F);
		}
		if (tickCount == 16) {
			// Trigger screen shake for roar (server-side packet broadcast)
			ModNetwork.sendToClientsTracking(
				new ScreenShakePacket(60, 1.0f, ShakeEasing.EASE_OUT_QUAD),
				ignathos);

			// Apply the roar effect
			ignathos.inflictRoar(30.0, 40);
		}
		// Emit particles from the head while roaring
		if (tickCount > 16 && tickCount <= 28) {
			// Twelve ticks of particles, one packet per tick, placed at the head's current
			// position.
			ModNetwork.sendToClientsTracking(new GenericParticlePacket(ParticleTypes.f_123747_, ignathos.head.m_20182_(), Vec3.f_82478_, true), ignathos);
		}
		if (tickCount == 38) {
			isExecuting = false;
		}
	}
}
