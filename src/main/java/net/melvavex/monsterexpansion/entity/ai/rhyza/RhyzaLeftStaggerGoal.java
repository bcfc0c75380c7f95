/*
 * Plays a left stagger for a RhyzaEntity whenever its stagger state is LEFT_STAGGER, with or
 * without a target. m_8056_ marks the ability as STAGGER, stops navigation, takes manual rotation,
 * resets part offsets and plays RHYZA_STAGGER at the entity. m_8037_ sets a sideways velocity for
 * counts 1 to 10 and ends the goal at 25. m_8041_ clears the stagger state and the ability only
 * when they still read LEFT_STAGGER.
 */
package net.melvavex.monsterexpansion.entity.ai.rhyza;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class RhyzaLeftStaggerGoal extends Goal
{
    private final RhyzaEntity rhyza;
    private int tickCount = 0;
    /**
     * Cleared at count 25 or in m_8041_. m_8045_ needs it together with an unchanged stagger
     * state.
     */
    private boolean isExecuting = false;

    public RhyzaLeftStaggerGoal(RhyzaEntity rhyza)
    {
        this.rhyza = rhyza;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // There is no m_5448_ check here, unlike the attack goals, so a stagger starts even with
        // no target.
        return rhyza.getCurrentStaggerState() == RhyzaEntity.StaggerState.LEFT_STAGGER;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rhyza.getCurrentStaggerState() == RhyzaEntity.StaggerState.LEFT_STAGGER;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        // The attack goals check their own ability in m_8045_, so writing STAGGER makes any
        // running attack among them stop.
        rhyza.setCurrentAbility(RhyzaEntity.Ability.STAGGER);
        rhyza.m_21573_().m_26573_();
        rhyza.m_20256_(Vec3.f_82478_); // Freeze movement
        rhyza.setRotationManual(true);
        // Part offsets are reset before the stagger motion starts.
        rhyza.resetPartOffsets();

        rhyza.m_9236_().m_6263_(
                null,  // No player is involved
                rhyza.m_20185_(),  // Rhyza's X position
                rhyza.m_20186_(),  // Rhyza's Y position
                rhyza.m_20189_(),  // Rhyza's Z position
                ModSounds.RHYZA_STAGGER.get(),  // The sound to play for Rhyza
                rhyza.m_5720_(),  // Sound category (e.g., hostile, neutral)
                2.0f,  // Volume
                1.0f   // Pitch
        );
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        rhyza.m_20256_(Vec3.f_82478_);

        if(rhyza.getCurrentStaggerState() == RhyzaEntity.StaggerState.LEFT_STAGGER) {
            rhyza.setCurrentStaggerState(RhyzaEntity.StaggerState.NONE);
            rhyza.setCurrentAbility(RhyzaEntity.Ability.NONE);
        }
        // Unlike the ability reset above, this call is outside the guard, so manual rotation is
        // released even if another stagger state took over.
        rhyza.setRotationManual(false);
    }

    @Override
    public void m_8037_() {
        this.tickCount++;

        if(tickCount >= 1 && tickCount <= 5) {
            // For counts 1 to 5 the velocity comes from m_20154_ through m_82537_ with (0,1,0) and
            // factor 1.2. Counts 6 to 10 use factor 0.5, and from count 11 no velocity is set.
            rhyza.m_20256_(rhyza.m_20154_().m_82537_(new Vec3(0,1,0)).m_82490_(1.2));
        }
        if(tickCount > 5 && tickCount <= 10) {
            rhyza.m_20256_(rhyza.m_20154_().m_82537_(new Vec3(0,1,0)).m_82490_(0.5));
        }
        // Counts 11 to 24 only hold the pose. The goal ends when the count reaches 25.
        if (this.tickCount == 25) {
            isExecuting = false;
        }
    }
}
