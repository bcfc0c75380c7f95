/*
 * Runs the AIR_KICK ability as an 18-tick timed attack. m_8056_ stops navigation and plays the
 * kick sound, m_8037_ deals one box hit offset 4 down on the y axis at tick 13, and at tick 18
 * isExecuting goes false so m_8045_ fails and m_8041_ clears the ability.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class SkrytheAirKickGoal extends Goal {
	private SkrytheEntity skrythe;
	private int tickCount = 0;
	private boolean isExecuting = false;

	public SkrytheAirKickGoal(SkrytheEntity skrythe) {
		this.skrythe = skrythe;
		this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		return skrythe.m_5448_() != null && skrythe.getCurrentAbility() == SkrytheEntity.Ability.AIR_KICK;
	}

	@Override
	public boolean m_8045_() {
		return isExecuting && skrythe.getCurrentAbility() == SkrytheEntity.Ability.AIR_KICK;
	}

	@Override
	public void m_8056_() {
		tickCount = 0;
		isExecuting = true;
		skrythe.m_21573_().m_26573_();

		skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(),
			ModSounds.SKRYTHE_AIR_KICK.get(), skrythe.m_5720_(), 1.0F, 1.0F);
	}

	@Override
	public void m_8041_() {
		isExecuting = false;

		// This goal takes no manual rotation, so m_8041_ only clears the ability, and only while
		// it is still AIR_KICK.
		if (skrythe.getCurrentAbility() == SkrytheEntity.Ability.AIR_KICK) {
			skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
		}
	}

	@Override
	public void m_8037_() {
		tickCount++;

		// The single hit happens only on this tick, with knockback type NONE and stun 25.
		if (tickCount == 13) {
			AttackDefinition attackDefinition = new AttackDefinition.Builder()
				.damage(2.0f)
				.knockback(AbstractLargeMonster.KnockbackType.NONE, 1.0)
				.stun(25)
				.build();
			skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), 
				new Vec3(0, -4.0, 0), 10, 8, 10, attackDefinition);
		}

		if (tickCount >= 18) {
			isExecuting = false;
		}
	}
}
