/*
 * Plays a stagger reaction for a RakothEntity while its stagger state is STAGGER, with no target
 * needed. m_8056_ sets the ability to STAGGER, halts motion and plays the stagger sound. m_8037_
 * pushes the entity back for ticks 1–14, nudges it forward for ticks 22–27 and clears isExecuting
 * from tick 31. m_8041_ resets the ability and the stagger state to NONE only while the state is
 * still STAGGER.
 */
package net.melvavex.monsterexpansion.entity.ai.rakoth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class RakothStaggerGoal extends Goal {

    private RakothEntity rakoth;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public RakothStaggerGoal(RakothEntity rakoth) {
        this.rakoth = rakoth;
        // JUMP is registered beside MOVE and LOOK, which the attack goals do not register.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return this.rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.STAGGER;
    }

    @Override
    public boolean m_8045_() {
        return this.isExecuting && this.rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.STAGGER;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        this.rakoth.setCurrentAbility(RakothEntity.Ability.STAGGER);

        this.rakoth.m_20256_(Vec3.f_82478_); // Остановить движение
        this.rakoth.m_21573_().m_26573_();

        this.rakoth.m_9236_().m_6263_(null, this.rakoth.m_20185_(), this.rakoth.m_20186_(), this.rakoth.m_20189_(), ModSounds.RAKOTH_STAGGER.get(), this.rakoth.m_5720_(), 2.0F, 1.0F);

    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        // If the stagger state changed while running, both resets are skipped and the ability
        // stays STAGGER as m_8056_ left it.
        if (this.rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.STAGGER) {
            this.rakoth.setCurrentAbility(RakothEntity.Ability.NONE);
        }
        if (this.rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.STAGGER) {
            this.rakoth.setCurrentStaggerState(RakothEntity.StaggerState.NONE);
        }
    }

    @Override
    public void m_8037_() {
        this.tickCount++;
        // Pushed backwards at first
        if (this.tickCount < 15) {
            this.rakoth.setScaledHorizontalDeltaMovement(this.rakoth.m_20154_().m_82541_().m_82490_(-0.5));
        }

        if (this.tickCount >= 22 && this.tickCount < 28) {
            this.rakoth.setScaledHorizontalDeltaMovement(this.rakoth.m_20154_().m_82541_().m_82490_(0.10F));
        }

        if (this.tickCount > 30) {
            this.isExecuting = false;
        }
    }
}
