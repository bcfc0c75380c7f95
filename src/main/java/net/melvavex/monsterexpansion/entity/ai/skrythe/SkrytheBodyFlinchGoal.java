/*
 * Plays a short flinch for SkrytheEntity whenever its stagger state is BODY_FLINCH, with no target
 * required. m_8056_ sets the ability to STAGGER, zeroes velocity and calls m_26573_ on m_21573_().
 * m_8037_ reasserts STAGGER each tick, plays the wing-break sound on the first tick and stops
 * after tick 20. m_8041_ resets the ability and the stagger state to NONE only if the stagger
 * state is still BODY_FLINCH.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class SkrytheBodyFlinchGoal extends Goal {
    private SkrytheEntity skrythe;
    private int tickCount = 0;

    private boolean isExecuting = false;

    public SkrytheBodyFlinchGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.BODY_FLINCH;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.BODY_FLINCH;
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

        // The ability is cleared before the stagger state, so the second check still sees
        // BODY_FLINCH and both resets happen together.
        if(skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.BODY_FLINCH) {
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
        }

        if(skrythe.getCurrentStaggerState() == SkrytheEntity.StaggerState.BODY_FLINCH) {
            skrythe.setCurrentStaggerState(SkrytheEntity.StaggerState.NONE);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;
        // Reasserted on every tick, so the ability reads STAGGER for the whole flinch even if it
        // was changed in between. SkrytheEnrageGoal refuses to start while it reads STAGGER.
        skrythe.setCurrentAbility(SkrytheEntity.Ability.STAGGER);

        if(tickCount == 1) {
            skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(),
                    ModSounds.SKRYTHE_WING_BREAK.get(), skrythe.m_5720_(), 2, 1.0F);
        }

        // The check is strict, so tick 20 still runs and the goal stops on tick 21.
        if(tickCount > 20) {
            isExecuting = false;
        }
    }
}
