package net.melvavex.monsterexpansion.entity.ai.rhyza;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

/**
 * A short flinch with part-break sound: pushed sideways six ticks, then the goal ends after tick
 * 15.
 */
public class RhyzaRightFlinchGoal extends Goal
{
    private final RhyzaEntity rhyza;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public RhyzaRightFlinchGoal(RhyzaEntity rhyza)
    {
        this.rhyza = rhyza;
        // Unlike the other goals here this also claims JUMP, blocking jump-flag goals for the
        // flinch.
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
        
    }

    @Override
    public boolean m_8036_()
    {
        return rhyza.getCurrentStaggerState() == RhyzaEntity.StaggerState.RIGHT_FLINCH;
    }

    @Override
    public boolean m_8045_()
    {
        return isExecuting && rhyza.getCurrentStaggerState() == RhyzaEntity.StaggerState.RIGHT_FLINCH;
    }

    @Override
    public void m_8056_()
    {
        this.tickCount = 0;
        this.isExecuting = true;
        rhyza.setCurrentAbility(RhyzaEntity.Ability.STAGGER);
        rhyza.m_20256_(Vec3.f_82478_);
        rhyza.m_21573_().m_26573_(); // Freeze movement

        //PLAY THE SOUND OF A PART BREAK
        rhyza.m_9236_().m_6263_(
                null,  // No player is involved
                rhyza.m_20185_(),  // Rhyza's X position
                rhyza.m_20186_(),  // Rhyza's Y position
                rhyza.m_20189_(),  // Rhyza's Z position
                ModSounds.GENERIC_PART_BREAK.get(),  // The sound to play for Rhyza
                rhyza.m_5720_(),  // Sound category (e.g., hostile, neutral)
                2.0f,  // Volume
                1.0f   // Pitch
        );
    }

    @Override
    public void m_8041_()
    {
        isExecuting = false;
        // Rotation is never set manual here, so nothing is released on stop.
        if(rhyza.getCurrentStaggerState() == RhyzaEntity.StaggerState.RIGHT_FLINCH) {
            rhyza.setCurrentAbility(RhyzaEntity.Ability.NONE);
            rhyza.setCurrentStaggerState(RhyzaEntity.StaggerState.NONE);
        }
    }

    @Override
    public void m_8037_()
    {
        this.tickCount++;

        // Fly back
        if (tickCount < 5) { // Knockback for the first 4 ticks
            // Facing crossed with -Y, normalised, so the push is 0.3 whatever the pitch of the
            // facing vector; 0.1 on ticks 5 and 6.
            rhyza.m_20256_(rhyza.m_20154_().m_82537_(new Vec3(0,-1,0)).m_82541_().m_82490_(0.3F)); // Apply knockback
        }

        if (tickCount >= 5 && tickCount < 7) { // Weaker knockback for two more ticks
            rhyza.m_20256_(rhyza.m_20154_().m_82537_(new Vec3(0,-1,0)).m_82541_().m_82490_(0.1F));
        }

        // Ends on tick 16, the first tick past 15.
        if (tickCount > 15) {
            isExecuting = false;
        }
    }
}
