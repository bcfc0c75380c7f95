/*
 * Runs the Rakoth's body flinch when its stagger state becomes BODY_FLINCH. m_8056_ resets
 * tickCount, sets the STAGGER ability and plays the part-break sound. m_8037_ counts ticks until
 * it clears isExecuting, which makes m_8045_ false. m_8041_ then hands ability and stagger back to
 * NONE.
 */
package net.melvavex.monsterexpansion.entity.ai.rakoth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class RakothBodyFlinchGoal extends Goal {
    private RakothEntity rakoth;
    private int tickCount = 0;

    private boolean isExecuting = false;

    public RakothBodyFlinchGoal(RakothEntity rakoth) {
        this.rakoth = rakoth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.BODY_FLINCH;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.BODY_FLINCH;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        rakoth.setCurrentAbility(RakothEntity.Ability.STAGGER);
        rakoth.m_20256_(Vec3.f_82478_);
        rakoth.m_21573_().m_26573_();

        rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.GENERIC_PART_BREAK.get(), rakoth.m_5720_(), 2.0F, 1.0F);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;

        // Both resets check that the stagger state is still BODY_FLINCH, so a different stagger
        // set during the flinch keeps its own ability and state. The ability goes first, because
        // once the state is NONE the same check would fail. Setting NONE also stops m_8036_ from
        // admitting the flinch again at once.
        if(rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.BODY_FLINCH)
            rakoth.setCurrentAbility(RakothEntity.Ability.NONE);

        if(rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.BODY_FLINCH)
            rakoth.setCurrentStaggerState(RakothEntity.StaggerState.NONE);
    }

    @Override
    public void m_8037_() {
        ++tickCount;

        // tickCount passes 15 on the sixteenth call, so the flinch ends after 16 ticks.
        if(tickCount > 15) {
            isExecuting = false;
        }
    }
}
