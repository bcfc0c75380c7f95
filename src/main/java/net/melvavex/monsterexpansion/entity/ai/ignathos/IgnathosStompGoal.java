package net.melvavex.monsterexpansion.entity.ai.ignathos;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

/**
 * Stomp: back 10 ticks, forward 6, leap 2, fall faster on ticks 23 to 25, impact at 26, end at 40.
 */
public class IgnathosStompGoal extends Goal {
	private IgnathosEntity ignathos;
	private int tickCount = 0;
	private boolean isExecuting = false;

	public IgnathosStompGoal(IgnathosEntity ignathos) {
		this.ignathos = ignathos;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		return ignathos.m_5448_() != null &&
			   ignathos.getCurrentAbility() == IgnathosEntity.Ability.STOMP;
	}

	@Override
	public boolean m_8045_() {
		return isExecuting &&
			   ignathos.getCurrentAbility() == IgnathosEntity.Ability.STOMP;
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

		// Start tracking the target for smooth rotation during windup
		ignathos.startTrackingEntity(ignathos.m_5448_(), 20, 2.0f);
	}

	@Override
	public void m_8041_() {
		isExecuting = false;
		ignathos.m_20256_(Vec3.f_82478_);

		// Reset ability
		if (ignathos.getCurrentAbility() == IgnathosEntity.Ability.STOMP) {
			ignathos.setCurrentAbility(IgnathosEntity.Ability.NONE);
		}

		// Clear rotation override to allow AI to control rotation again
		ignathos.setRotationManual(false);
	}

	@Override
	public void m_8037_() {
		tickCount++;

		// Movement phases
		// ticks 1-10: backwards slide (0.3)
		// ticks 11-16: forwards slide (0.5)
		// ticks 17-18: forwards leap (1.3) with upward velocity
		// ticks 23-25: -0.1y velocity
		// tick 26: smash on ground

		if (tickCount <= 10) {
			ignathos.setScaledHorizontalDeltaMovement(ignathos.m_20154_().m_82541_().m_82490_(-0.3f));
		}
		if (tickCount > 10 && tickCount <= 16) {
			ignathos.setScaledHorizontalDeltaMovement(ignathos.m_20154_().m_82541_().m_82490_(0.5f));
		}
		if (tickCount > 16 && tickCount <= 18) {
			// Sets the full velocity, upward part included, on ticks 17 and 18; this sets the
			// speed and does not add to it.
			ignathos.m_20256_(ignathos.m_20154_().m_82541_().m_82490_(1.3f).m_82549_(new Vec3(0, 0.5, 0)));
		}
		if (tickCount > 22 && tickCount <= 25) {
			// Lowers only vertical velocity by 0.1 each tick, three times, to pull the body down
			// before impact.
			ignathos.m_20334_(ignathos.m_20184_().f_82479_, ignathos.m_20184_().f_82480_ - 0.1f, ignathos.m_20184_().f_82481_);
		}

		if (tickCount == 26) {

			// Create shockwave and smash effects at specified positions relative to body
			ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(),
				ModSounds.SKRYTHE_LEG_STOMP.get(), ignathos.m_5720_(), 2.0F, 1.0F);

			// The smash effect is placed 2 blocks forward of the body; the damage box below is
			// centred on the body with no offset.
			ignathos.spawnSmashedGroundEffect(new Vec3(0.0, 0.0, 2.0), 2.0f, 240);

			// Deal damage
			var attackDefinition = new AttackDefinition.Builder()
				.damage(2.0f)
				.knockback(AbstractLargeMonster.KnockbackType.UPWARD, 1.0)
				.breakShield(100)
				.stun(45)
				.build();

			// Hits everything inside an 8 by 10 by 8 box centred on the current position.
			ignathos.dealDamageInOrientedBox(ignathos.m_20182_(), new Vec3(0.0, 0.0, 0.0), 8, 10, 8, attackDefinition);

			ignathos.spawnGroundEffects(new Vec3(0.0, 0.0, 2.0), 4f, 20, 5, 1);
		}

		// End the ability after 40 ticks
		if (tickCount == 40) {
			isExecuting = false;
		}
	}
}
