/*
 * Runs a fixed-length stagger for LeivekilthEntity while its stagger state is STAGGER. m_8056_
 * resets the counter, calls stopTracking and m_26573_, passes Vec3.f_82478_ to m_20256_, turns
 * manual rotation on, sets the STAGGER ability and plays the stagger sound. m_8037_ counts ticks
 * and clears isExecuting, which makes m_8045_ false. m_8041_ then resets ability, stagger state
 * and manual rotation, but only if the state is still STAGGER.
 */
package net.melvavex.monsterexpansion.entity.ai.leivekilth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class LeivekilthStaggerGoal extends Goal {
    private LeivekilthEntity leivekilth;
    private int tickCount = 0;
    /**
     * Set in m_8056_ and cleared in m_8037_ or m_8041_; m_8045_ needs it true, so clearing it is
     * how the tick timer ends the run.
     */
    private boolean isExecuting = false;

    public LeivekilthStaggerGoal(LeivekilthEntity leivekilth) {
        this.leivekilth = leivekilth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return leivekilth.getCurrentStaggerState() == LeivekilthEntity.StaggerState.STAGGER;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && leivekilth.getCurrentStaggerState() == LeivekilthEntity.StaggerState.STAGGER;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;

        leivekilth.stopTracking();
        leivekilth.m_21573_().m_26573_();
        leivekilth.m_20256_(Vec3.f_82478_);
        leivekilth.setRotationManual(true);

        leivekilth.setCurrentAbility(LeivekilthEntity.Ability.STAGGER);
        leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(), leivekilth.m_20189_(), ModSounds.LEIVEKILTH_STAGGER.get(), leivekilth.m_5720_(), 2.0F, 1.0F);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        leivekilth.m_20256_(Vec3.f_82478_);

        // If another stagger state was written in the meantime, that newer state and its ability
        // are left for whatever set them.
        if(leivekilth.getCurrentStaggerState() == LeivekilthEntity.StaggerState.STAGGER) {
            leivekilth.setCurrentAbility(LeivekilthEntity.Ability.NONE);
            leivekilth.setCurrentStaggerState(LeivekilthEntity.StaggerState.NONE);
            leivekilth.setRotationManual(false);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;

        // Applies only on ticks 1 to 4, so the push lasts four ticks.
        if(tickCount < 5) {
            leivekilth.m_20256_(leivekilth.m_20154_().m_82541_().m_82490_(-0.35f));
        }

        // Both checks use ==, so isAerial is read only on tick 30 and tick 35: aerial runs stop at
        // 30, grounded ones at 35.
        if(tickCount == 35 && !leivekilth.isAerial()) {
            isExecuting = false;
        }

        if(tickCount == 30 && leivekilth.isAerial()) {
            isExecuting = false;
        }
    }
}
