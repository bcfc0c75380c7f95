/*
 * Lifts a Skrythe out of fluid: when it is not attacking and its fluid height for the tag
 * FluidTags.f_13131_ is above the value from m_20204_, m_8056_ enables flight and adds 0.6 to its
 * current vertical velocity.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.ai.goal.Goal;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;

public class SkrytheEscapeWaterGoal extends Goal {
	private final SkrytheEntity skrythe;

	public SkrytheEscapeWaterGoal(SkrytheEntity skrythe) {
		this.skrythe = skrythe;
	}
	
	@Override
	public boolean m_8036_() {
		return !skrythe.isAttacking() && skrythe.m_204036_(FluidTags.f_13131_) > skrythe.m_20204_();
	}
	
	@Override
    public void m_8056_() {
        this.skrythe.enableFly();
        this.skrythe.m_20256_(this.skrythe.m_20184_().m_82520_(0.0, 0.6, 0.0)); 
    }	
}
