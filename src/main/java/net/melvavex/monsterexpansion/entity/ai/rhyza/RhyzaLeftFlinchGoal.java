/*
 * Plays a short left-flinch stagger whenever the stagger state is LEFT_FLINCH, with no target
 * required. The goal marks the ability STAGGER, plays a part-break sound, pushes the entity
 * sideways for six ticks and finishes after tick 15, then clears both the stagger state and the
 * ability.
 */
package net.melvavex.monsterexpansion.entity.ai.rhyza;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class RhyzaLeftFlinchGoal extends Goal {
    private final RhyzaEntity rhyza;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public RhyzaLeftFlinchGoal(RhyzaEntity rhyza) {
        this.rhyza = rhyza;
        // JUMP is claimed on top of MOVE and LOOK, so goals using jump are held off during the
        // flinch too.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    /**
     * Устанавливает, можно ли запускать эту цель AI.
     * Проверяет, находится ли Rhyza в состоянии LEFT_FLINCH.
     *
     * @return true, если Rhyza в состоянии LEFT_FLINCH, иначе false
     */
    @Override
    public boolean m_8036_() {
        return rhyza.getCurrentStaggerState() == RhyzaEntity.StaggerState.LEFT_FLINCH;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rhyza.getCurrentStaggerState() == RhyzaEntity.StaggerState.LEFT_FLINCH;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;

        // The kick, leap and invisibility goals each check for their own ability value, which this
        // replaces with STAGGER.
        rhyza.setCurrentAbility(RhyzaEntity.Ability.STAGGER);
        rhyza.m_20256_(Vec3.f_82478_);
        rhyza.m_21573_().m_26573_();

        rhyza.m_9236_().m_6263_(null, rhyza.m_20185_(), rhyza.m_20186_(), rhyza.m_20189_(), ModSounds.GENERIC_PART_BREAK.get(), rhyza.m_5720_(), 2.0f, 1.0f);
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        // Cleanup happens only while the state is still LEFT_FLINCH, so a different stagger state
        // set meanwhile is left in place along with its ability.
        if (rhyza.getCurrentStaggerState() == RhyzaEntity.StaggerState.LEFT_FLINCH) {
            rhyza.setCurrentAbility(RhyzaEntity.Ability.NONE);
            rhyza.setCurrentStaggerState(RhyzaEntity.StaggerState.NONE);
        }
    }

    @Override
    public void m_8037_() {
        this.tickCount++;

        if (tickCount < 5) {
            // The look crossed with (0,-1,0) is (lz, 0, -lx), here scaled to unit length, so -0.3
            // turns a look of (1,0,0) into (0,0,0.3); ticks 5 and 6 repeat this at -0.1.
            rhyza.m_20256_(rhyza.m_20154_().m_82537_(new Vec3(0, -1, 0)).m_82541_().m_82490_(-0.3f));
        }

        if (tickCount >= 5 && tickCount < 7) {
            rhyza.m_20256_(rhyza.m_20154_().m_82537_(new Vec3(0, -1, 0)).m_82541_().m_82490_(-0.1f));
        }

        // Ticks 7 to 15 set no velocity; tick 16 is the first to clear the flag.
        if (tickCount > 15) {
            this.isExecuting = false;
        }
    }
}
