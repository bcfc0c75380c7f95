/*
 * Drives a dash for a RhyzaEntity while its ability is RIGHT_SLASH and m_5448_ returns a value. No
 * damage is dealt here. m_8056_ resets tickCount, stops navigation and takes manual rotation.
 * m_8037_ starts a turn at count 4, plays RHYZA_DASH and sets a velocity at count 9, and ends once
 * the count passes 16. m_8041_ always sets the ability to NONE and releases rotation.
 */
package net.melvavex.monsterexpansion.entity.ai.rhyza;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class RhyzaRightSlashGoal extends Goal
{
    private RhyzaEntity rhyza;
    private int tickCount = 0;
    /**
     * Cleared once tickCount exceeds 16, so m_8045_ fails after count 17.
     */
    private boolean isExecuting = false;
    private Vec3 direction;

    public RhyzaRightSlashGoal(RhyzaEntity rhyza) {
        this.rhyza = rhyza;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return rhyza.m_5448_() != null && rhyza.getCurrentAbility() == RhyzaEntity.Ability.RIGHT_SLASH;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rhyza.getCurrentAbility() == RhyzaEntity.Ability.RIGHT_SLASH;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;
        rhyza.m_21573_().m_26573_();
        rhyza.m_20256_(Vec3.f_82478_); // Freeze movement
        rhyza.setRotationManual(true);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        rhyza.m_20256_(Vec3.f_82478_);
        // There is no ability guard here, unlike the other goals. Ending always writes NONE, even
        // over an ability set by something else.
        rhyza.setCurrentAbility(RhyzaEntity.Ability.NONE);
        rhyza.setRotationManual(false);
    }

    @Override
    public void m_8037_() {
        this.tickCount++;

        if (this.tickCount > 1 && this.tickCount < 9) {
        }

        if (this.tickCount == 4) {
            // The goal forces TurnDirection.RIGHT with 6, where the puncture goals use SHORTEST
            // with 16.
            rhyza.setTargetRotation(rhyza.getPredictedAngle(5), 0, 6,
                    AbstractLargeMonster.TurnDirection.RIGHT, true);
        }
        if (this.tickCount == 8) {
        }
        if (this.tickCount == 9) {
            rhyza.m_9236_().m_6263_(
                    null,  // No player is involved
                    rhyza.m_20185_(),  // Rhyza's X position
                    rhyza.m_20186_(),  // Rhyza's Y position
                    rhyza.m_20189_(),  // Rhyza's Z position
                    ModSounds.RHYZA_DASH.get(),  // The sound to play for Rhyza
                    rhyza.m_5720_(),  // Sound category (e.g., hostile, neutral)
                    1.0f,  // Volume
                    1.0f   // Pitch
            );
            // The velocity is m_20154_ with factor -3, plus (0, 0.35, 0). The negative factor sets
            // this push apart from the other goals' positive factors.
            rhyza.m_20256_(rhyza.m_20154_().m_82490_(-3d).m_82549_(new Vec3(0,0.35,0)));
        }
        // This uses > 16, where the other goals use an equality test, so the goal ends on count
        // 17.
        if (this.tickCount > 16) {
            isExecuting = false;
        }
    }

}
