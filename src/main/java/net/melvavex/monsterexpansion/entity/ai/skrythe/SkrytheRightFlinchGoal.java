/*
 * Runs a short right-side flinch for a SkrytheEntity while its stagger state is RIGHT_FLINCH.
 * m_8056_ marks the ability STAGGER, passes Vec3.f_82478_ to m_20256_ and calls m_26573_ on
 * m_21573_(). m_8037_ plays the wing break sound on call 1, sets horizontal motion on calls 1 to 8
 * and ends on call 21. m_8041_ returns ability and stagger state to NONE only while the state is
 * still RIGHT_FLINCH.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class SkrytheRightFlinchGoal extends Goal {

    private SkrytheEntity skrythe;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public SkrytheRightFlinchGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.RIGHT_FLINCH;
    }

    @Override
    public boolean m_8045_() {
        // A stagger state changed from outside ends the flinch at once, even before call 21.
        return isExecuting && skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.RIGHT_FLINCH;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        skrythe.setCurrentAbility(SkrytheEntity.Ability.STAGGER);
        skrythe.m_20256_(Vec3.f_82478_);
        skrythe.m_21573_().m_26573_();
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        if (skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.RIGHT_FLINCH) {
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
        }
        if (skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.RIGHT_FLINCH) {
            skrythe.setCurrentStaggerState(SkrytheEntity.StaggerState.NONE);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;

        // Reasserted on every call so STAGGER holds for the whole flinch.
        skrythe.setCurrentAbility(SkrytheEntity.Ability.STAGGER);
        if (tickCount == 1) {
            skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.SKRYTHE_WING_BREAK.get(), skrythe.m_5720_(), 2.0f, 1.0f);
        }
        if (tickCount <= 8) {
            Vec3 retreatVector = skrythe.m_20154_().m_82537_(new Vec3(0, 1, 0)).m_82490_(0.30);
            // Only the x and z parts of retreatVector are used, with 0 for y. Since this runs only
            // through call 8, calls 9 to 21 leave motion alone.
            skrythe.m_20334_(retreatVector.f_82479_, 0, retreatVector.f_82481_);
        }
        if (tickCount > 20) {
            isExecuting = false;
        }
    }
}
