/*
 * Runs the AIR_CLAW ability as a 30-tick sequence. m_8036_ lets it start while a target exists and
 * the current ability is AIR_CLAW. m_8056_ stops navigation, takes manual rotation and plays the
 * claw sound. m_8037_ then steps through stages keyed on tickCount: ticks 1 to 9 turn the monster
 * and push it with retreatVector, tick 10 fixes a lunge direction toward the target, and ticks 12
 * to 26 move along it while dealing damage. Tick 30 clears isExecuting so m_8045_ fails, and
 * m_8041_ hands rotation back and clears the ability.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class SkrytheAirClawGoal extends Goal {
	private SkrytheEntity skrythe;
	private int tickCount = 0;
	/**
	 * Not reset in m_8056_; tick 10 always assigns it before ticks 12 onward read it.
	 */
	private Vec3 direction = Vec3.f_82478_;
	private boolean isExecuting = false;

	public SkrytheAirClawGoal(SkrytheEntity skrythe) {
		this.skrythe = skrythe;
		this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		return skrythe.m_5448_() != null && skrythe.getCurrentAbility() == SkrytheEntity.Ability.AIR_CLAW;
	}

	@Override
	public boolean m_8045_() {
		return isExecuting && skrythe.getCurrentAbility() == SkrytheEntity.Ability.AIR_CLAW;
	}

	@Override
	public void m_8056_() {
		tickCount = 0;
		isExecuting = true;
		
		skrythe.m_21573_().m_26573_();
		skrythe.setRotationManual(true);

		skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(),
			ModSounds.SKRYTHE_AIR_CLAW.get(), skrythe.m_5720_(), 2.2F, 1.0F);
	}

	@Override
	public void m_8041_() {
		isExecuting = false;		
		skrythe.m_21573_().m_26573_();
		skrythe.setRotationManual(false);
		skrythe.m_20256_(new Vec3(0, 0.1, 0));

		// Clears the ability only while it is still AIR_CLAW, so an ability set elsewhere in the
		// meantime is kept.
		if (skrythe.getCurrentAbility() == SkrytheEntity.Ability.AIR_CLAW) {
			skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
		}
		
	}

	@Override
	public void m_8037_() {
		tickCount++;

		if (tickCount < 10) {
			skrythe.setTargetRotation(skrythe.getPredictedAngle(1), 0, 5);
			Vec3 retreatVector = skrythe.m_20154_().m_82490_(-0.5).m_82549_(new Vec3(0, 0.25, 0));
			skrythe.m_20256_(retreatVector);
		}

		if (tickCount == 10) {
			if (skrythe.m_5448_() != null) {
				direction = skrythe.m_5448_().m_20182_()
					.m_82546_(skrythe.m_20182_()).m_82541_().m_82490_(1.35F);
			} else {
				direction = Vec3.f_82478_;
			}
		}

		// Each of the fifteen ticks 12 to 26 builds a fresh AttackDefinition and calls
		// dealDamageInOrientedBox; ticks 27 to 29 do nothing before the end at tick 30.
		if (tickCount >= 12 && tickCount < 27) {
			AttackDefinition attackDefinition = new AttackDefinition.Builder()
				.damage(2.0f)
				.knockback(AbstractLargeMonster.KnockbackType.FORWARD, 5.0)
				.ignoreShield()
				.stun(35)
				.build();
			skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), 
				new Vec3(0, 0, 0), 8, 10, 10, attackDefinition);
			skrythe.m_20334_(direction.f_82479_, direction.f_82480_, direction.f_82481_);
		}

		if (tickCount >= 30) {
			isExecuting = false;
		}
	}
}
