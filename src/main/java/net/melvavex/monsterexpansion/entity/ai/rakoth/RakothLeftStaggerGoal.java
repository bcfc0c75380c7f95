/*
 * Plays the Rakoth's left stagger while its stagger state is LEFT_STAGGER, following the flinch
 * goals' start, tick and stop pattern with its own stagger sound and a stronger, longer push.
 * Starting sets the ability to STAGGER, which ends a running head swipe, then calls
 * m_21573_().m_26573_(). Each m_8037_ call advances tickCount. Stopping clears the ability and the
 * stagger state together.
 */
package net.melvavex.monsterexpansion.entity.ai.rakoth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class RakothLeftStaggerGoal extends Goal {

    private final RakothEntity rakoth;
    private int tickCount = 0;
    private boolean isExecuting = false;

    public RakothLeftStaggerGoal(RakothEntity rakoth) {
        this.rakoth = rakoth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.LEFT_STAGGER;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.LEFT_STAGGER;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        rakoth.setCurrentAbility(RakothEntity.Ability.STAGGER);
        rakoth.m_20256_(Vec3.f_82478_);
        rakoth.m_21573_().m_26573_();

        rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.RAKOTH_STAGGER.get(), rakoth.m_5720_(), 2f, 1f);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        // Both resets share one check, so if other code has already changed the stagger state,
        // neither the ability nor that state is touched.
        if (rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.LEFT_STAGGER) {
            rakoth.setCurrentAbility(RakothEntity.Ability.NONE);
            rakoth.setCurrentStaggerState(RakothEntity.StaggerState.NONE);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;
        // Calls 1 to 14 push with factor 0.5 and calls 15 to 19 with 0.1. Calls 20 to 25 hold
        // still with no push, and the goal ends on call 26.
        if (tickCount < 15) {
            rakoth.setScaledHorizontalDeltaMovement(rakoth.m_20154_().m_82537_(new Vec3(0, 1, 0)).m_82541_().m_82490_(0.5));
        }
        if (tickCount >= 15 && tickCount < 20) {
            rakoth.setScaledHorizontalDeltaMovement(rakoth.m_20154_().m_82537_(new Vec3(0, 1, 0)).m_82541_().m_82490_(0.1f));
        }
        if (tickCount > 25) {
            isExecuting = false;
        }
    }
}
