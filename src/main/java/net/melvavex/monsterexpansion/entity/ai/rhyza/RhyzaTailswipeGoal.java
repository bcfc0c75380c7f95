/*
 * Runs a tail-swipe as a fixed 30-tick script. It can start only while there is a target and the
 * current ability is TAILSWIPE. Start stops navigation, zeroes velocity and switches to manual
 * rotation. Each tick then raises tickCount and runs the step set for that count: a 245-degree
 * right turn, a backward lunge, a left turn toward the predicted angle and a slowing slide.
 * Clearing isExecuting at tick 30, or any change of ability, ends the goal, and stop then sets the
 * ability to NONE.
 */
package net.melvavex.monsterexpansion.entity.ai.rhyza;

import java.util.EnumSet;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class RhyzaTailswipeGoal extends Goal {
    private RhyzaEntity rhyza;
    private int tickCount = 0;

    private Vec3 direction;
    private float firstBodyYaw;

    private boolean isExecuting = false;
    public RhyzaTailswipeGoal(RhyzaEntity rhyza) {
        this.rhyza = rhyza;

        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return rhyza.m_5448_() != null && rhyza.getCurrentAbility() == RhyzaEntity.Ability.TAILSWIPE;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rhyza.getCurrentAbility() == RhyzaEntity.Ability.TAILSWIPE;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;

        rhyza.m_21573_().m_26573_();

        rhyza.m_20256_(Vec3.f_82478_);
        rhyza.setRotationManual(true);
        rhyza.resetPartOffsets();
    }

    @Override
    public void m_8041_() {
        isExecuting = false;

        rhyza.m_20256_(Vec3.f_82478_);

        rhyza.setCurrentAbility(RhyzaEntity.Ability.NONE);
        rhyza.setRotationManual(false);
        rhyza.resetPartOffsets();
    }

    @Override
    public void m_8037_() {
        tickCount++;
        if(tickCount > 1 && tickCount < 10) {

        }

        if(tickCount == 1) {
            // This is set once, to m_20154_ negated, so every later push goes opposite the tick-1
            // facing even while the body turns; firstBodyYaw likewise ties the tick-8 target of
            // +180 to the starting yaw.
            direction = rhyza.m_20154_().m_82490_(-1);
            firstBodyYaw = rhyza.f_20883_;
            rhyza.setTargetRotation(rhyza.f_20883_ + 245, 0,  15, AbstractLargeMonster.TurnDirection.RIGHT, true);
        }
        if(tickCount == 8) {
            rhyza.setTargetRotation(firstBodyYaw + 180, 0,  10, AbstractLargeMonster.TurnDirection.SHORTEST, true);
        }
        if(tickCount == 10) {
            rhyza.m_9236_().m_6263_(null, rhyza.m_20185_(), rhyza.m_20186_(), rhyza.m_20189_(), ModSounds.RHYZA_DASH.get(), rhyza.m_5720_(), 1.0f, 1.0f);

        }
        // For the four ticks 10 to 13, velocity is set to 1.7 times direction.
        if(tickCount >= 10 && tickCount <= 13) {
            rhyza.m_20256_(direction.m_82490_(1.7f));
        }

        if(tickCount == 15) {
            rhyza.m_9236_().m_6263_(null, rhyza.m_20185_(), rhyza.m_20186_(), rhyza.m_20189_(), ModSounds.RHYZA_DRAG.get(), rhyza.m_5720_(), 2.0f, 1.0f);

            rhyza.setTargetRotation(rhyza.getPredictedAngle(1), 0,  20, AbstractLargeMonster.TurnDirection.LEFT, true);
            rhyza.setPartOffset(rhyza.getHeadPart(), new Vec3(0, -1.5, 0));
        }
        if(tickCount >= 15 && tickCount <= 30) {
            // The factor (tickCount - 15) / 13 runs between the bounds 1.5 and 0.0. It is 0 at
            // tick 15 and 1 at tick 28, and ticks 29 and 30 pass about 1.08 and 1.15.
            double slideSpeed = Mth.m_14139_((tickCount - 15) / 13f, 1.5, 0.0);
            rhyza.m_20256_(direction.m_82490_(slideSpeed));
        }

        // This runs after the slide step, so velocity ends tick 25 at zero; ticks 26 to 30 set it
        // again from the slide.
        if(tickCount == 25) {
            rhyza.resetPartOffsets();
            rhyza.m_20256_(Vec3.f_82478_);
        }

        if(tickCount == 30) {
            isExecuting = false;
        }
    }
}
