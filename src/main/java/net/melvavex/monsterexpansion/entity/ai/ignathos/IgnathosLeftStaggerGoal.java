/*
 * Runs a left-stagger reaction for an IgnathosEntity while its stagger state reads LEFT_STAGGER.
 * m_8056_ marks the ability STAGGER, switches to manual rotation, requests a rotation 90 below
 * f_20883_ over 20, and stores a retreat vector from m_20154_(). m_8037_ pushes along that stored
 * vector for ten calls and ends at 25. m_8041_ resets the stagger state and the ability only when
 * the state still reads LEFT_STAGGER.
 */
package net.melvavex.monsterexpansion.entity.ai.ignathos;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class IgnathosLeftStaggerGoal extends Goal {
    private final IgnathosEntity ignathos;

    private int tickCount = 0;
    private boolean isExecuting = false;

    /**
     * Captured once in m_8056_, so the push in m_8037_ does not follow later changes to
     * m_20154_().
     */
    Vec3 retreatVector = Vec3.f_82478_;

    public IgnathosLeftStaggerGoal(IgnathosEntity ignathos) {
        this.ignathos = ignathos;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return ignathos.getCurrentStaggerState() == IgnathosEntity.StaggerState.LEFT_STAGGER;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && ignathos.getCurrentStaggerState() == IgnathosEntity.StaggerState.LEFT_STAGGER;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        ignathos.setCurrentAbility(IgnathosEntity.Ability.STAGGER);
        ignathos.m_21573_().m_26573_();
        ignathos.m_20256_(Vec3.f_82478_);
        ignathos.setRotationManual(true);
        ignathos.resetPartOffsets();

        // Example: with f_20883_ at 30, the requested rotation is -60.
        ignathos.setTargetRotation(ignathos.f_20883_ - 90, 0, 20, AbstractLargeMonster.TurnDirection.SHORTEST, true);
        retreatVector = ignathos.m_20154_().m_82537_(new Vec3(0.0, 1.0, 0.0)).m_82490_(0.5f);
        ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(),
                ModSounds.GENERIC_PART_BREAK.get(), ignathos.m_5720_(), 2.0f, 1.0f);
        ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(),
                ModSounds.IGNATHOS_STAGGER.get(), ignathos.m_5720_(), 3.0f, 1.0f);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        ignathos.m_20256_(Vec3.f_82478_);
        if (ignathos.getCurrentStaggerState() == IgnathosEntity.StaggerState.LEFT_STAGGER)
        {
            ignathos.setCurrentStaggerState(IgnathosEntity.StaggerState.NONE);
            ignathos.setCurrentAbility(IgnathosEntity.Ability.NONE);
        }
        ignathos.setRotationManual(false);
    }

    @Override
    public void m_8037_() {
        tickCount++;

        if (tickCount <= 10) {
            // Only the x and z parts of the stored vector are used; y is forced to 0.
            ignathos.m_20334_(retreatVector.f_82479_, 0, retreatVector.f_82481_);
        }

        if (tickCount == 10)
        {
            // Runs after the push in the same call, so call 10 ends with Vec3.f_82478_ in place of
            // the retreat vector.
            ignathos.m_20256_(Vec3.f_82478_);
        }

        // The >= 25 test stops the goal on the twenty-fifth call.
        if (this.tickCount >= 25) {
            this.isExecuting = false;
        }
    }
}
