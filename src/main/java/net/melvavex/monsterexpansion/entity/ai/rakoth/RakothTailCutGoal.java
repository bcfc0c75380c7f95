/*
 * Plays the reaction for a RakothEntity whose stagger state is TAIL_CUT: a fast slide along a
 * direction captured at start, a target rotation 180 past f_20883_, then a slow drag with ground
 * effects. m_8056_ sets the ability to STAGGER, takes manual rotation, halts motion and stores
 * moveVec. m_8037_ steps through the ticks, and m_8041_ restores rotation and resets the ability
 * and the stagger state to NONE only while the state is still TAIL_CUT.
 */
package net.melvavex.monsterexpansion.entity.ai.rakoth;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class RakothTailCutGoal extends Goal {
    private RakothEntity rakoth;
    private int tickCount = 0;
    /**
     * Fixed in m_8056_ from m_20154_ and never reassigned, so the tick-12 rotation does not change
     * the direction of either slide phase.
     */
    private Vec3 moveVec;
    private boolean isExecuting = false;

    public RakothTailCutGoal(RakothEntity rakoth) {
        this.rakoth = rakoth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return this.rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.TAIL_CUT;
    }

    @Override
    public boolean m_8045_() {
        // This goal manages its own execution state based on the staggerState
        return this.isExecuting && this.rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.TAIL_CUT;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true; // Goal is starting execution

        // Set the main ability state to stagger
        this.rakoth.setCurrentAbility(RakothEntity.Ability.STAGGER);

        this.rakoth.setRotationManual(true);
        this.rakoth.m_20256_(Vec3.f_82478_); // Остановить движение
        this.rakoth.m_21573_().m_26573_();

        this.moveVec = this.rakoth.m_20154_().m_82541_();

        this.rakoth.m_9236_().m_6263_(null, this.rakoth.m_20185_(), this.rakoth.m_20186_(), this.rakoth.m_20189_(), ModSounds.RAKOTH_STAGGER.get(), this.rakoth.m_5720_(), 2.0F, 1.0F);

    }

    @Override
    public void m_8041_() {
        this.isExecuting = false; // Goal is stopping execution
        // Restore rotation manually set flag
        this.rakoth.setRotationManual(false);

        // If the tail cut stagger state is still active,
        // set main ability and stagger state back to NONE.
        if (this.rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.TAIL_CUT) {
            this.rakoth.setCurrentAbility(RakothEntity.Ability.NONE);
        }
        if (this.rakoth.getCurrentStaggerState() == RakothEntity.StaggerState.TAIL_CUT) {
            this.rakoth.setCurrentStaggerState(RakothEntity.StaggerState.NONE);
        }
    }

    @Override
    public void m_8037_() {
        this.tickCount++;

        // Ticks 1–11 use factor 1.20 on moveVec; ticks 12–29 drop to 0.20 and add ground effects
        // at zero offset.
        if(this.tickCount < 12) {
            this.rakoth.setScaledHorizontalDeltaMovement(this.moveVec.m_82490_(1.20F));

        }

        if (this.tickCount == 12) {
            this.rakoth.m_9236_().m_6263_(null, this.rakoth.m_20185_(), this.rakoth.m_20186_(), this.rakoth.m_20189_(), ModSounds.GENERIC_DRAG.get(), this.rakoth.m_5720_(), 2.0F, 1.0F);
            // The target is f_20883_ plus 180, with 30 and LEFT; this call runs only once, on tick
            // 12.
            this.rakoth.setTargetRotation(this.rakoth.f_20883_ + 180, 0f,30, AbstractLargeMonster.TurnDirection.LEFT,true);
        }

        if(this.tickCount >= 12 && this.tickCount < 30) {
            this.rakoth.setScaledHorizontalDeltaMovement(this.moveVec.m_82490_(0.20F));
            this.rakoth.spawnGroundEffects(new Vec3(0.0, 0.0, 0.0), 4.0f, 2, 1, 0);

        }

        // Ends from tick 36, leaving ticks 30–35 with no motion calls after the drag.
        if(this.tickCount > 35) {
            this.isExecuting = false; // End execution when the sequence is done

        }
    }
}
