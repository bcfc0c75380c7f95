/*
 * Plays a short flinch while the Rakoth's stagger state is RIGHT_FLINCH, matching the left-flinch
 * goal in timing and state handling and differing only in push direction. Starting sets the
 * ability to STAGGER, calls m_21573_().m_26573_() and plays the part-break sound. Each m_8037_
 * call pushes for the first six calls, and the goal ends on call 16. Stopping resets the ability
 * and stagger state to NONE while the state is still RIGHT_FLINCH.
 */
package net.melvavex.monsterexpansion.entity.ai.rakoth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class RakothRightFlinchGoal extends Goal{

    private RakothEntity rakoth;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public RakothRightFlinchGoal(RakothEntity rakoth) {
        this.rakoth = rakoth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.RIGHT_FLINCH;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.RIGHT_FLINCH;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        // Setting STAGGER also ends the head-swipe goal, whose m_8045_ requires HEAD_SWIPE.
        rakoth.setCurrentAbility(RakothEntity.Ability.STAGGER);
        rakoth.m_20256_(Vec3.f_82478_);
        rakoth.m_21573_().m_26573_();

        rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.GENERIC_PART_BREAK.get(), rakoth.m_5720_(), 2f, 1f);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        // The ability must be reset first: both checks read the stagger state, and the second one
        // sets it to NONE.
        if (rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.RIGHT_FLINCH) {
            rakoth.setCurrentAbility(RakothEntity.Ability.NONE);
        }
        if (rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.RIGHT_FLINCH) {
            rakoth.setCurrentStaggerState(RakothEntity.StaggerState.NONE);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;
        if (tickCount < 5) {
            // A positive factor of 0.3 applies for calls 1 to 4, then 0.1 for calls 5 and 6; the
            // left-flinch goal uses the same expression with these factors negated.
            rakoth.setScaledHorizontalDeltaMovement(rakoth.m_20154_().m_82537_(new Vec3(0, -1, 0)).m_82541_().m_82490_(0.3f));
        }
        if (tickCount >= 5 && tickCount < 7) {
            rakoth.setScaledHorizontalDeltaMovement(rakoth.m_20154_().m_82537_(new Vec3(0, -1, 0)).m_82541_().m_82490_(0.1f));
        }
        // Calls 7 to 15 apply no push, and the goal ends on call 16.
        if (tickCount > 15) {
            isExecuting = false;
        }
    }
}
