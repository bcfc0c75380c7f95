/*
 * Plays a stagger reaction while the Rakoth's stagger state is LEFT_CLAW_BREAK. m_8056_ sets the
 * ability to STAGGER, stops navigation and plays the stagger sound. m_8037_ then pushes the entity
 * sideways for 19 ticks, first fast and then slow, and clears isExecuting after tick 25. m_8041_
 * resets the ability and the stagger state only while the state is still LEFT_CLAW_BREAK, so a
 * different stagger set in the meantime is kept.
 */
package net.melvavex.monsterexpansion.entity.ai.rakoth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class RakothLeftClawBreakGoal extends Goal {
    private RakothEntity rakoth;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public RakothLeftClawBreakGoal(RakothEntity rakoth) {
        this.rakoth = rakoth;
        // Claims MOVE, LOOK and JUMP, which holds off other goals that use those flags during the
        // stagger.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        // Use the specific stagger state
        return rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.LEFT_CLAW_BREAK;
    }

    @Override
    public boolean m_8045_() {
        // Stops as soon as the stagger state changes, even before tick 25.
        return isExecuting && rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.LEFT_CLAW_BREAK;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        // Set ability to STAGGER while in this state
        rakoth.setCurrentAbility(RakothEntity.Ability.STAGGER);
        rakoth.m_20256_(Vec3.f_82478_);
        rakoth.m_21573_().m_26573_();
        rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(),
                ModSounds.RAKOTH_STAGGER.get(), rakoth.m_5720_(), 2.0F, 1.0F);

    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        // Reset ability only if we were still in this stagger state
        if (rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.LEFT_CLAW_BREAK) {
            rakoth.setCurrentAbility(RakothEntity.Ability.NONE);
        }
        // Reset the claw state here
        if (rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.LEFT_CLAW_BREAK) {
            rakoth.setCurrentStaggerState(RakothEntity.StaggerState.NONE);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;

        // Move sideways (look vector crossed with up) for first 15 ticks
        if (tickCount < 15) {
            rakoth.m_20256_(rakoth.m_20154_().m_82537_(new Vec3(0, 1, 0))
                    .m_82541_().m_82490_(0.5));
        }

        // Ticks 15 to 19 keep the same direction at 0.1 instead of 0.5; ticks 20 to 25 add no push
        // from this goal.
        if (tickCount >= 15 && tickCount < 20) {
            rakoth.m_20256_(rakoth.m_20154_().m_82537_(new Vec3(0, 1, 0))
                    .m_82541_().m_82490_(0.1f));
        }

        // isExecuting drops on tick 26, about 1.3 seconds at 20 ticks per second, after which
        // m_8045_ returns false.
        if (tickCount > 25) {
            this.isExecuting = false;
        }
    }
}
