/*
 * Plays a stagger reaction while the entity's stagger state is RIGHT_STAGGER. m_8056_ sets the
 * ability to STAGGER, zeroes velocity, halts navigation and plays the stagger sound. m_8037_
 * counts ticks and pushes the body sideways. m_8041_ resets the ability and stagger state.
 */
package net.melvavex.monsterexpansion.entity.ai.rakoth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class RakothRightStaggerGoal extends Goal {
    private final RakothEntity rakoth;
    private int tickCount = 0;
    /**
     * Set by m_8056_ and cleared after tick 25 or in m_8041_. m_8045_ holds only while this is
     * true.
     */
    private boolean isExecuting = false;

    public RakothRightStaggerGoal(RakothEntity rakoth) {
        this.rakoth = rakoth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.RIGHT_STAGGER;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.RIGHT_STAGGER;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        rakoth.setCurrentAbility(RakothEntity.Ability.STAGGER);
        rakoth.m_20256_(Vec3.f_82478_);
        rakoth.m_21573_().m_26573_();
        rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.RAKOTH_STAGGER.get(), rakoth.m_5720_(), 2.0F, 1.0F);

    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        // Resets only while the state is still RIGHT_STAGGER, so a different stagger state set
        // elsewhere is left in place.
        if (rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.RIGHT_STAGGER){
            rakoth.setCurrentAbility(RakothEntity.Ability.NONE);
            rakoth.setCurrentStaggerState(RakothEntity.StaggerState.NONE);
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;
        // The push is horizontal and perpendicular to the look vector: crossing (x, y, z) with (0,
        // -1, 0) gives (z, 0, -x). For look (0, 0, 1) that is (1, 0, 0), scaled to 0.5 for ticks
        // 1–14 and to 0.1 for ticks 15–19.
        if (tickCount < 15) {
            rakoth.setScaledHorizontalDeltaMovement(rakoth.m_20154_().m_82537_(new Vec3(0, -1, 0)).m_82541_().m_82490_(0.5));
        }
        if (tickCount >= 15 && tickCount < 20) {
            rakoth.setScaledHorizontalDeltaMovement(rakoth.m_20154_().m_82537_(new Vec3(0, -1, 0)).m_82541_().m_82490_(0.1f));
        }
        // Ticks 20–25 apply no push. On tick 26 isExecuting clears, so m_8045_ turns false.
        if (tickCount > 25) {
            this.isExecuting = false;
        }
    }
}
