/*
 * Plays a topple stagger as a fixed 92-tick script whenever the stagger state is TOPPLE, with no
 * target needed. Start sets the ability to STAGGER, stops navigation and takes manual rotation.
 * The ticks push the body backward, stomp with ground effects at tick 11, then creep forward
 * before isExecuting is cleared at tick 92.
 */
package net.melvavex.monsterexpansion.entity.ai.rhyza;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class RhyzaToppleGoal extends Goal {
    private RhyzaEntity rhyza;
    private int tickCount = 0;

    private boolean isExecuting = false;

    public RhyzaToppleGoal(RhyzaEntity rhyza) {
        this.rhyza = rhyza;

        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return rhyza.getCurrentStaggerState() == RhyzaEntity.StaggerState.TOPPLE;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rhyza.getCurrentStaggerState() == RhyzaEntity.StaggerState.TOPPLE;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;

        rhyza.setCurrentAbility(RhyzaEntity.Ability.STAGGER);
        rhyza.m_21573_().m_26573_();

        rhyza.m_20256_(Vec3.f_82478_);
        rhyza.setRotationManual(true);
        rhyza.resetPartOffsets();

        rhyza.m_9236_().m_6263_(null, rhyza.m_20185_(), rhyza.m_20186_(), rhyza.m_20189_(), ModSounds.RHYZA_STAGGER.get(), rhyza.m_5720_(), 2.0f, 1.0f);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;

        rhyza.m_20256_(Vec3.f_82478_);

        // The states are reset only if TOPPLE is still current, so a stagger state set elsewhere
        // during the topple is not overwritten with NONE. Rotation is released either way.
        if(rhyza.getCurrentStaggerState() == RhyzaEntity.StaggerState.TOPPLE) {
            rhyza.setCurrentAbility(RhyzaEntity.Ability.NONE);
            rhyza.setCurrentStaggerState(RhyzaEntity.StaggerState.NONE);
        }
        rhyza.setRotationManual(false);
    }

    @Override
    public void m_8037_() {
        tickCount++;

        // Ticks 2 to 7 move at -0.5 along m_20154_ and ticks 8 and 9 at -1.5, a slow backward
        // stagger and then a faster one.
        if(tickCount > 1 && tickCount <= 7) {
            Vec3 retreatVector = rhyza.m_20154_().m_82490_(-0.5);
            rhyza.m_20256_(retreatVector);
        }

        if(tickCount > 7 && tickCount <= 9) {
            Vec3 retreatVector = rhyza.m_20154_().m_82490_(-1.5);
            rhyza.m_20256_(retreatVector);
        }

        if(tickCount == 11) {
            rhyza.m_9236_().m_6263_(null, rhyza.m_20185_(), rhyza.m_20186_(), rhyza.m_20189_(), ModSounds.SKRYTHE_LEG_STOMP.get(), rhyza.m_5720_(), 2.0f, 1.0f);
            rhyza.spawnGroundEffects(Vec3.f_82478_, 5, 10, 10, 3);
        }

        // Ticks 10 and 12 to 78 set no velocity here. Ticks 79 to 90 nudge forward at 0.1.
        if(tickCount > 78 && tickCount <= 90) {
            Vec3 retreatVector = rhyza.m_20154_().m_82490_(0.1f);
            rhyza.m_20256_(retreatVector);
        }

        if(tickCount == 92) {
            isExecuting = false;
        }
    }

}
