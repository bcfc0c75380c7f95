/*
 * Plays the Rakoth's topple reaction, which runs whenever the stagger state is TOPPLE, whatever
 * the target or current ability. On start it marks the current ability as STAGGER and plays a
 * stagger sound. Each tick then follows a fixed schedule: a backward slide, a ground collapse, a
 * short slow sideways slide, and an end after tick 98. On stop, if the stagger state is still
 * TOPPLE, both the ability and the stagger state go back to NONE.
 */
package net.melvavex.monsterexpansion.entity.ai.rakoth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class RakothToppleGoal extends Goal {
	private RakothEntity rakoth;
	private int tickCount = 0;
	private boolean isExecuting = false;

	public RakothToppleGoal(RakothEntity rakoth) {
		this.rakoth = rakoth;
		// Unlike the temper and turn goals, this one also claims JUMP, so no goal that needs JUMP
		// can run during the topple.
		this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
	}

	@Override
	public boolean m_8036_() {
		return this.rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.TOPPLE;
	}

	@Override
	public boolean m_8045_() {
		return this.isExecuting && this.rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.TOPPLE;
	}

	@Override
	public void m_8056_() {
		this.tickCount = 0;
		this.isExecuting = true;
		this.rakoth.setCurrentAbility(RakothEntity.Ability.STAGGER);
		this.rakoth.m_20256_(Vec3.f_82478_);
		this.rakoth.m_21573_().m_26573_();

		this.rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(),
				ModSounds.RAKOTH_STAGGER.get(), this.rakoth.m_5720_(), 2.0F, 1.0F);
	}

	@Override
	public void m_8041_() {
		this.isExecuting = false;
		// Both checks read the stagger state. The first leaves it at TOPPLE, so the second still
		// fires and clears it afterwards.
		if (this.rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.TOPPLE) {
			this.rakoth.setCurrentAbility(RakothEntity.Ability.NONE);
		}
		if (this.rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.TOPPLE) {
			this.rakoth.setCurrentStaggerState(RakothEntity.StaggerState.NONE);
		}
	}

	@Override
	public void m_8037_() {
		this.tickCount++;
		
		// Slide backwards
		if (this.tickCount < 10) {
			// Ticks 1 to 9 push at scale -0.5. The negative factor reverses the direction that the
			// positive-scaled pushes use.
			this.rakoth.setScaledHorizontalDeltaMovement(this.rakoth.m_20154_().m_82541_().m_82490_(-0.5));
		}
		
		// Ground collapse
		if (this.tickCount == 12) {
			// Unlike the temper stomps, this effect uses a zero offset and deals no damage.
			this.rakoth.spawnSmashedGroundEffect(new Vec3(0, 0, 0), 4, 240);
			rakoth.spawnGroundEffects(new Vec3(0, 0, 0), 4, 10, 20, 5);
			this.rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(),
					ModSounds.GENERIC_LARGE_STOMP.get(), this.rakoth.m_5720_(), 2.0F, 1.0F);
		}
		
		// Slide sideways
		if (this.tickCount >= 87 && this.tickCount < 94) {
			// Fires for ticks 87 to 93, seven ticks at the small scale of 0.05.
			this.rakoth.setScaledHorizontalDeltaMovement(
					this.rakoth.m_20154_().m_82537_(new Vec3(0, 1, 0)).m_82541_().m_82490_(0.05F));
		}
		
		// The strict comparison means the topple ends at tick 99.
		if (this.tickCount > 98) {
			this.isExecuting = false;
		}
	}
}
