/*
 * Holds the Skrythe still for the HALT ability. m_8056_ stops navigation, and isExecuting is
 * cleared once the counter reaches 27. After that, m_8041_ sets the ability back to NONE if it is
 * still HALT. A target is needed to start, but losing it does not end the halt.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;

public class SkrytheHaltGoal extends Goal {
    private final SkrytheEntity skrythe;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public SkrytheHaltGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return skrythe.m_5448_() != null && skrythe.getCurrentAbility() == SkrytheEntity.Ability.HALT;
    }

    @Override
    public boolean m_8045_() {
    	return isExecuting && skrythe.getCurrentAbility() == SkrytheEntity.Ability.HALT;
	}
    
    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        skrythe.m_21573_().m_26573_();
    }

    @Override
    public void m_8041_() {
    	isExecuting = false;
        if (skrythe.getCurrentAbility() == SkrytheEntity.Ability.HALT) {
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;

        // tickCount starts at 0 and is incremented before this check, so the halt lasts 27 calls.
        if (tickCount >= 27) {
            isExecuting = false;
        }
    }
}
