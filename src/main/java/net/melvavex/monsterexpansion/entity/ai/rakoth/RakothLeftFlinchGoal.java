/*
 * Plays a short flinch for the Rakoth while its stagger state is LEFT_FLINCH. Starting sets the
 * ability to STAGGER, which also ends the head-swipe goal because that goal continues only under
 * HEAD_SWIPE, then calls m_21573_().m_26573_() and plays the part-break sound. Each m_8037_ call
 * advances tickCount and applies a push for the first six calls, and the goal ends on call 16.
 * Stopping returns both the ability and the stagger state to NONE.
 */
package net.melvavex.monsterexpansion.entity.ai.rakoth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class RakothLeftFlinchGoal extends Goal {
    private RakothEntity rakoth;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public RakothLeftFlinchGoal(RakothEntity rakoth) {
        this.rakoth = rakoth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.LEFT_FLINCH;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.LEFT_FLINCH;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        rakoth.setCurrentAbility(RakothEntity.Ability.STAGGER);
        rakoth.m_20256_(Vec3.f_82478_);
        rakoth.m_21573_().m_26573_();

        rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.GENERIC_PART_BREAK.get(), rakoth.m_5720_(), 2f, 1f);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        // The ability is reset before the stagger state because both checks read the stagger
        // state; in the other order the second check would no longer match and the ability would
        // stay STAGGER.
        if (rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.LEFT_FLINCH) {
            rakoth.setCurrentAbility(RakothEntity.Ability.NONE);
        }
        if (rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.LEFT_FLINCH) {
            rakoth.setCurrentStaggerState(RakothEntity.StaggerState.NONE);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;
        if (tickCount < 5) {
            // This is the same vector expression as the right-flinch goal with the factor negated,
            // so the push runs the opposite way. Calls 1 to 4 use magnitude 0.3, and calls 5 and 6
            // ease off to 0.1.
            rakoth.setScaledHorizontalDeltaMovement(rakoth.m_20154_().m_82537_(new Vec3(0, -1, 0)).m_82541_().m_82490_(-0.3f));
        }
        if (tickCount >= 5 && tickCount < 7) {
            rakoth.setScaledHorizontalDeltaMovement(rakoth.m_20154_().m_82537_(new Vec3(0, -1, 0)).m_82541_().m_82490_(-0.1f));
        }
        // Calls 7 to 15 apply no push, and the goal stops on call 16.
        if (tickCount > 15) {
            isExecuting = false;
        }
    }
}
