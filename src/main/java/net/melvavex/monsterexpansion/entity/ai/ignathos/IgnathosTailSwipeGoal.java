package net.melvavex.monsterexpansion.entity.ai.ignathos;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

/**
 * Two tail hits (tick 8 and tick 12), damage off at 18, end at 24. No target tracking, so the
 * swipe keeps the heading it had at start.
 */
public class IgnathosTailSwipeGoal extends Goal {
	private IgnathosEntity ignathos;
	private int tickCount = 0;
	private boolean isExecuting = false;

	public IgnathosTailSwipeGoal(IgnathosEntity ignathos) {
		this.ignathos = ignathos;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		return ignathos.m_5448_() != null &&
			   ignathos.getCurrentAbility() == IgnathosEntity.Ability.TAIL_SWIPE;
	}

	@Override
	public boolean m_8045_() {
		return isExecuting &&
			   ignathos.getCurrentAbility() == IgnathosEntity.Ability.TAIL_SWIPE;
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
	}

	@Override
	public void m_8041_() {
		isExecuting = false;
		ignathos.m_20256_(Vec3.f_82478_);

		// Reset ability
		if (ignathos.getCurrentAbility() == IgnathosEntity.Ability.TAIL_SWIPE) {
			ignathos.setCurrentAbility(IgnathosEntity.Ability.NONE);
		}

		// Clear rotation override to allow AI to control rotation again
		ignathos.setRotationManual(false);

		// Clear hit tracking for next attack
		ignathos.clearActiveDamageParts();
		// Clearing here also covers interruption; otherwise the tail could stay active and keep
		// dealing damage after the goal ends.
		ignathos.clearHitEntities();
	}

	@Override
	public void m_8037_() {
		tickCount++;

		// At 6 ticks: Play growl
		if (tickCount == 6) {
			ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(),
					ModSounds.IGNATHOS_GROWL2.get(), ignathos.m_5720_(), 3.0F, 0.8F);
		}

		// At 8 ticks: Activate tail damage (wind-up complete)
		if (tickCount == 8) {
			// Create AttackDefinition for the swipe
			var attackDefinition = new AttackDefinition.Builder()
					.damage(2.0f)
					.knockback(AbstractLargeMonster.KnockbackType.STANDARD, 1.0)
					.breakShield(100)
					.stun(35)
					.build();

			// Set active damage to all tail parts
			ignathos.setActivePartAttack(attackDefinition);
			ignathos.activateTailParts();

			// Play whoosh sound for the swipe motion
			ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(),
					ModSounds.GENERIC_SHORT_WHOOSH.get(), ignathos.m_5720_(), 2.0F, 1.1F);
		}

		// At 12 ticks: Move to second tail swipe
		if (tickCount == 12) {
			// Reset hit tracking so entities can be hit again by second swipe
			ignathos.clearActiveDamageParts();
			// Without clearing the hit list, entities struck by the first swipe would be skipped
			// by the second one.
			ignathos.clearHitEntities();

			// Re-activate tail parts for second swipe
			ignathos.activateTailParts();

			ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(),
					ModSounds.GENERIC_SHORT_WHOOSH.get(), ignathos.m_5720_(), 2.0F, 1.3F);
		}

		// At 18 ticks: End attack and recovery
		if (tickCount == 18) {
			// Clear damage part flags
			ignathos.clearActiveDamageParts();
			// Damage ends here; ticks 19 to 24 are recovery with no hits.
			ignathos.clearHitEntities();
		}

		// End the ability after total duration (24 ticks = 18 + 6 recovery)
		if (tickCount == 24) {
			isExecuting = false;
		}
	}
}
