/*
 * Plays a right stagger for LeivekilthEntity while its stagger state is STAGGER_RIGHT. m_8056_
 * calls m_26573_, passes Vec3.f_82478_ to m_20256_, turns manual rotation on, sets the STAGGER
 * ability and plays the stagger sound. m_8037_ pushes along a side vector for five ticks and at
 * tick 10 turns RIGHT to f_20883_ plus 90. From tick 30 on it clears isExecuting, which makes
 * m_8045_ false. m_8041_ resets ability, state and rotation only if the state is still
 * STAGGER_RIGHT.
 */
package net.melvavex.monsterexpansion.entity.ai.leivekilth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class LeivekilthStaggerRightGoal extends Goal {
    private final LeivekilthEntity leivekilth;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public LeivekilthStaggerRightGoal(LeivekilthEntity leivekilth) {
        this.leivekilth = leivekilth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return leivekilth.getCurrentStaggerState() == LeivekilthEntity.StaggerState.STAGGER_RIGHT;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && leivekilth.getCurrentStaggerState() == LeivekilthEntity.StaggerState.STAGGER_RIGHT;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;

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

        // A stagger state written elsewhere during the run is left as it is, together with its
        // ability and rotation mode.
        if(leivekilth.getCurrentStaggerState()  == LeivekilthEntity.StaggerState.STAGGER_RIGHT) {
            leivekilth.setCurrentAbility(LeivekilthEntity.Ability.NONE);
            leivekilth.setCurrentStaggerState(LeivekilthEntity.StaggerState.NONE);
            leivekilth.setRotationManual(false);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;
        // Same construction as the left stagger but scaled by +0.25 instead of -0.25, which flips
        // the side of the push.
        Vec3 retreatVector = leivekilth.m_20154_().m_82537_(new Vec3(0f, -1f, 0f)).m_82490_(0.25f);

        if(tickCount < 6) {
            // The vector added to itself gives twice the scaled side vector, passed on ticks 1 to
            // 5 only.
            leivekilth.m_20256_(retreatVector.m_82549_(retreatVector));
        }

        if(tickCount == 10) {
            // Fires once, on tick 10, after the push has ended.
            leivekilth.setTargetRotation(leivekilth.f_20883_ + 90f, 0f, 25, AbstractLargeMonster.TurnDirection.RIGHT, true);
        }

        // With >=, the flag stays cleared on any tick past 30 as well.
        if(tickCount >= 30) {
            isExecuting = false;
        }
    }
}
