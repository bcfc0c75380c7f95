/*
 * Drives the Rakoth's TEMPER ability as a fixed 84-tick timeline of growls, three short rushes and
 * three stomps that grow in damage, area, ground effects and screen shake. The goal runs only
 * while a target exists and the entity's current ability is TEMPER. Another part of the entity
 * chooses that ability, and this goal sets it back to NONE when it stops. While it runs it claims
 * the MOVE and LOOK flags, switches the entity to manual rotation and keeps tracking the target so
 * that each stomp lands facing it.
 */
package net.melvavex.monsterexpansion.entity.ai.rakoth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.client.ShakeEasing;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ScreenShakePacket;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class RakothTemperGoal extends Goal {
	private RakothEntity rakoth;
	/**
	 * Counts ticks since start. Every timed step below tests this counter against its own value,
	 * so the whole schedule hangs on it.
	 */
	private int tickCount = 0;
	/**
	 * Set at start and cleared at tick 84 or on stop. The continue check requires it, so clearing
	 * it is how the timeline ends itself.
	 */
	private boolean isExecuting = false;

	public RakothTemperGoal(RakothEntity rakoth) {
		this.rakoth = rakoth;
		this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		// Needs both a target and the TEMPER ability. The ability is set elsewhere, so this goal
		// never picks itself.
		return rakoth.m_5448_() != null && rakoth.getCurrentAbility() == RakothEntity.Ability.TEMPER;
	}

	@Override
	public boolean m_8045_() {
		return this.isExecuting && rakoth.getCurrentAbility() == RakothEntity.Ability.TEMPER;
	}

	@Override
	public void m_8056_() {
		this.tickCount = 0;
		this.isExecuting = true;
		this.rakoth.m_21573_().m_26573_();
		this.rakoth.m_20256_(Vec3.f_82478_);
		this.rakoth.setRotationManual(true);
		// First tracking call uses 20 and 2F. The refocus calls at ticks 25 and 55 use 17 and 5F.
		this.rakoth.startTrackingEntity(rakoth.m_5448_(), 20, 2F);
	}

	@Override
	public void m_8041_() {
		this.isExecuting = false;
		this.rakoth.m_20256_(Vec3.f_82478_);
		this.rakoth.setRotationManual(false);
		// Clears the ability only if it is still TEMPER, so a different ability set during the run
		// is not overwritten.
		if (this.rakoth.getCurrentAbility() == RakothEntity.Ability.TEMPER) {
			this.rakoth.setCurrentAbility(RakothEntity.Ability.NONE);
		}
	}

	@Override
	public void m_8037_() {
		// The increment comes first, so the first tick handled is 1. The checks below each test a
		// distinct tick, so their source order does not matter; for example, the tick 25 refocus
		// sits after the 30 to 32 rush but fires earlier.
		this.tickCount++;

		// Short growl
		if (this.tickCount == 2) {
			this.rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(),
					ModSounds.RAKOTH_GROWL_SHORT.get(), this.rakoth.m_5720_(), 2.0F, 0.9F);
		}

		// (Blend in) Rush blend in
		if (this.tickCount >= 10 && this.tickCount <= 12) {
			// Fires on ticks 10, 11 and 12, giving three ticks of push at scale 0.5 just before
			// the stomp on 13. The later rushes use 0.7 and 0.8 ahead of bigger stomps.
			this.rakoth.setScaledHorizontalDeltaMovement(this.rakoth.m_20154_().m_82541_().m_82490_(0.5));
		}

		// (Blend in) Light stomp
		if (this.tickCount == 13) {
			// Deal damage
			AttackDefinition smashedGroundAttackDefinition = new AttackDefinition.Builder().damage(2)
					.knockback(AbstractLargeMonster.KnockbackType.UPWARD, 0.5).breakShield(100).stun(55).build();
			// 4 * 2 gives an 8 by 8 by 8 box at offset (0, 0, 6). The medium and heavy stomps
			// widen this to 15 and 30.
			rakoth.dealDamageInOrientedBox(rakoth.m_20182_(), new Vec3(0, 0, 6), 4 * 2, 4 * 2, 4 * 2,
					smashedGroundAttackDefinition);
			// Smashed effect
			this.rakoth.spawnSmashedGroundEffect(new Vec3(0, 0, 6), 2, 240);
			rakoth.spawnGroundEffects(new Vec3(0, 0, 6), 4, 10, 20, 5);

			// Sounds
			rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(),
					ModSounds.SKRYTHE_LEG_STOMP.get(), rakoth.m_5720_(), 2.0F, 1.0F);
			
			// Sends a shake of 30 and 1F to clients tracking the entity. Later stomps raise this
			// to 3F, and then to 60 with 5F.
			ModNetwork.sendToClientsTracking(new ScreenShakePacket(30, 1F, ShakeEasing.IMPACT), this.rakoth);
		}

		// Growl
		if (this.tickCount == 22) {
			this.rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(),
					ModSounds.RAKOTH_GROWL.get(), this.rakoth.m_5720_(), 2.0F, 0.9F);
		}
		
		// (Blend in) Rush blend in
		if (this.tickCount >= 30 && this.tickCount <= 32) {
			this.rakoth.setScaledHorizontalDeltaMovement(this.rakoth.m_20154_().m_82541_().m_82490_(0.7F));
		}

		// Focus
		if (this.tickCount == 25) {
			// Re-aims at the target between the first and second stomps, before the tick 30 rush.
			this.rakoth.startTrackingEntity(this.rakoth.m_5448_(), 17, 5F);
		}

		// (Blend in) Medium stomp
		if (this.tickCount == 33) {
			// Deal damage
			AttackDefinition smashedGroundAttackDefinition = new AttackDefinition.Builder().damage(3)
					.knockback(AbstractLargeMonster.KnockbackType.UPWARD, 1).breakShield(100).stun(55).build();
			rakoth.dealDamageInOrientedBox(rakoth.m_20182_(), new Vec3(0, 0, 6), 7.5 * 2, 7.5 * 2, 7.5 * 2,
					smashedGroundAttackDefinition);
			// Smashed effect
			this.rakoth.spawnSmashedGroundEffect(new Vec3(0, 0, 6), 3, 240);
			rakoth.spawnGroundEffects(new Vec3(0, 0, 6), 7, 50, 50, 10);
			rakoth.spawnGroundEffects(this.rakoth.m_20182_(), new Vec3(0, 0, 6), 3, 50, 0, 0, Vec3.f_82478_, 0.1F, 1.5F);
			rakoth.spawnGroundEffects(this.rakoth.m_20182_(), new Vec3(0, 0, 6), 4, 0, 25, 0, Vec3.f_82478_, 0.1F, 4F);

			// Sounds
			rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(),
					ModSounds.GENERIC_LARGE_STOMP.get(), rakoth.m_5720_(), 2.0F, 1.2F);
			
			ModNetwork.sendToClientsTracking(new ScreenShakePacket(30, 3F, ShakeEasing.IMPACT), this.rakoth);
		}

		// Focus
		if (this.tickCount == 55) {
			this.rakoth.startTrackingEntity(this.rakoth.m_5448_(), 17, 5F);
		}

		// Heavy growl
		if (this.tickCount == 40) {
			this.rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(),
					ModSounds.RAKOTH_GROWL_LONG.get(), this.rakoth.m_5720_(), 3.0F, 0.9F);
		}
		
		// (Blend in) Rush blend in
		if (this.tickCount >= 60 && this.tickCount <= 62) {
			this.rakoth.setScaledHorizontalDeltaMovement(this.rakoth.m_20154_().m_82541_().m_82490_(0.8F));
		}

		// (Blend in) Heavy stomp
		if (this.tickCount == 63) {
			// Deal damage
			AttackDefinition smashedGroundAttackDefinition = new AttackDefinition.Builder().damage(4)
					.knockback(AbstractLargeMonster.KnockbackType.UPWARD, 2).breakShield(100).stun(75).build();
			// Heaviest stomp: damage 4, upward knockback 2 and stun 75, against 55 for the first
			// two stomps, in a 30-wide box.
			rakoth.dealDamageInOrientedBox(rakoth.m_20182_(), new Vec3(0, 0, 6), 15 * 2, 15 * 2, 15 * 2,
					smashedGroundAttackDefinition);
			// Smashed effect
			this.rakoth.spawnSmashedGroundEffect(new Vec3(0, 0, 6), 5, 240);
			rakoth.spawnGroundEffects(new Vec3(0, 0, 6), 15, 100, 50, 20);
			rakoth.spawnGroundEffects(this.rakoth.m_20182_(), new Vec3(0, 0, 6), 4, 100, 0, 0, Vec3.f_82478_, 0.1F, 2F);
			rakoth.spawnGroundEffects(this.rakoth.m_20182_(), new Vec3(0, 0, 6), 4, 0, 50, 0, Vec3.f_82478_, 0.1F, 5F);

			// Sounds
			this.rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(),
					ModSounds.GENERIC_LARGE_STOMP.get(), this.rakoth.m_5720_(), 3.0F, 0.8F);
			
			ModNetwork.sendToClientsTracking(new ScreenShakePacket(60, 5F, ShakeEasing.IMPACT), this.rakoth);
		}
		
		// (Blend out) Rush blend
		if (this.tickCount >= 67 && this.tickCount <= 69) {
			// Ticks 67 to 69 push at 0.5 after the last stomp. Nothing else happens until tick 84.
			this.rakoth.setScaledHorizontalDeltaMovement(this.rakoth.m_20154_().m_82541_().m_82490_(0.5));
		}
		
		// End of the ability
		if (this.tickCount == 84) {
			// Makes the continue check fail, which leads to the stop step that releases rotation
			// and resets the ability.
			this.isExecuting = false;
		}
	}
}
