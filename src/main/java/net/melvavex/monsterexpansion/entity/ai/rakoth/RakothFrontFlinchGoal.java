/*
 * Runs the Rakoth's front flinch, keyed to FRONT_FLINCH. m_8056_ sets the STAGGER ability and
 * plays the part-break sound. m_8037_ applies movement for six ticks, then clears isExecuting
 * after 15 ticks. m_8041_ returns ability and stagger to NONE while FRONT_FLINCH is still current.
 */
package net.melvavex.monsterexpansion.entity.ai.rakoth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class RakothFrontFlinchGoal extends Goal {
    private RakothEntity rakoth;
    private int tickCount = 0;

    private boolean isExecuting = false;

    public RakothFrontFlinchGoal(RakothEntity rakoth) {
        this.rakoth = rakoth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.FRONT_FLINCH;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.FRONT_FLINCH;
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

        // The ability is reset before the stagger state because both checks read the stagger
        // state. Setting it to NONE stops m_8036_ from restarting the flinch right away.
        if(rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.FRONT_FLINCH)
            rakoth.setCurrentAbility(RakothEntity.Ability.NONE);

        if(rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.FRONT_FLINCH)
            rakoth.setCurrentStaggerState(RakothEntity.StaggerState.NONE);
    }

    @Override
    public void m_8037_() {
        ++tickCount;

        // Ticks 1 to 6 use a scale of -0.3F, the opposite sign to the scales RakothChargeGoal
        // passes through the same call chain.
        if(tickCount < 7) {
            rakoth.setScaledHorizontalDeltaMovement(rakoth.m_20154_().m_82541_().m_82490_(-0.3F));
        }

        if(tickCount > 15) {
            isExecuting = false;
        }
    }
}
