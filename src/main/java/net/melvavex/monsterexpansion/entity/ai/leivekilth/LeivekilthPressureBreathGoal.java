/*
 * Runs a directional pressure-breath attack for a LeivekilthEntity while its current ability is
 * PRESSURE_BREATH and m_5448_ is non-null. m_8056_ predicts the target 5 ticks ahead, stores the
 * yaw toward that position and classes it as FRONT, LEFT or RIGHT, mirroring the choice into the
 * entity through setPressureBreathState. m_8037_ turns toward that yaw at tick 1, pushes along it
 * for ticks 1 to 7, and keeps the breath on for ticks 19 to 60. It deals damage on ticks 19 to 22
 * and clears isExecuting at 65. m_8041_ resets the phase, the breath state and the breath, and
 * resets the ability if it is still PRESSURE_BREATH.
 */
package net.melvavex.monsterexpansion.entity.ai.leivekilth;

import java.util.EnumSet;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class LeivekilthPressureBreathGoal extends Goal {
    private final LeivekilthEntity leivekilth;
    private int tickCount = 0;
    /**
     * The goal keeps this to choose the turn direction at tick 1. The entity receives only the
     * matching PressureBreathState ordinal.
     */
    private enum Phase { FRONT, LEFT, RIGHT }
    /**
     * Null until m_8056_ and again after m_8041_. m_8037_ switches on it, and a switch on null
     * throws NullPointerException, so m_8056_ must run first.
     */
    private Phase currentPhase = null;
    /**
     * Fixed in m_8056_ for the whole attack. Target movement after that does not change the turn
     * or the push direction.
     */
    private float targetYaw = 0;
    private boolean isExecuting = false;

    public LeivekilthPressureBreathGoal(LeivekilthEntity leivekilth) {
        this.leivekilth = leivekilth;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return leivekilth.m_5448_() != null && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.PRESSURE_BREATH;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.PRESSURE_BREATH;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        leivekilth.m_21573_().m_26573_();
        leivekilth.m_20256_(Vec3.f_82478_);
        leivekilth.setRotationManual(true);
        // Calculate target yaw based on predicted position after 5 ticks
        targetYaw = leivekilth.getPredictedAngle(5, leivekilth.m_5448_());
        // Determine phase based on predicted position
        Vec3 directionToTarget = leivekilth.getPredictedTargetPosition(leivekilth.m_5448_(), 5).m_82546_(leivekilth.m_20182_()).m_82541_();
        double dot = directionToTarget.m_82526_(leivekilth.m_20154_());
        // Values above 0.8 count as FRONT. For example, 0.9 gives FRONT, while 0.3 falls through
        // to isPositionOnLeft, which picks LEFT or RIGHT.
        if (dot > 0.8) {
            currentPhase = Phase.FRONT;
            leivekilth.setPressureBreathState(LeivekilthEntity.PressureBreathState.FRONT.ordinal());
        } else if (leivekilth.isPositionOnLeft(leivekilth.getPredictedTargetPosition(leivekilth.m_5448_(), 5))) {
            currentPhase = Phase.LEFT;
            leivekilth.setPressureBreathState(LeivekilthEntity.PressureBreathState.LEFT.ordinal());

        } else {
            currentPhase = Phase.RIGHT;
            leivekilth.setPressureBreathState(LeivekilthEntity.PressureBreathState.RIGHT.ordinal());

        }
        leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(), leivekilth.m_20189_(), 
                ModSounds.LEIVEKILTH_ICE_CHARGE.get(), leivekilth.m_5720_(), 3.0F, 1.0F);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        leivekilth.m_20256_(Vec3.f_82478_);
        if (leivekilth.getCurrentAbility() == LeivekilthEntity.Ability.PRESSURE_BREATH) {
            leivekilth.setCurrentAbility(LeivekilthEntity.Ability.NONE);
            leivekilth.setRotationManual(false);
        }
        currentPhase = null;
        leivekilth.setPressureBreathState(LeivekilthEntity.PressureBreathState.NONE.ordinal());
        leivekilth.togglePressureBreath(false);
    }

    @Override
    public void m_8037_() {
        tickCount++;
        // Start rotating towards target
        if (tickCount == 1) {
            // Apply phase-based rotation direction
            switch (currentPhase) {
                // LEFT and RIGHT force a turn direction; FRONT lets the entity take the SHORTEST
                // one. All three use the same targetYaw, 0 and 20.
                case LEFT:
                    leivekilth.setTargetRotation(targetYaw, 0, 20, AbstractLargeMonster.TurnDirection.LEFT, true);
                    break;
                case RIGHT:
                    leivekilth.setTargetRotation(targetYaw, 0, 20, AbstractLargeMonster.TurnDirection.RIGHT, true);
                    break;
                default: // FRONT
                    leivekilth.setTargetRotation(targetYaw, 0, 20, AbstractLargeMonster.TurnDirection.SHORTEST, true);
                    break;
            }
        }

        // Slide backward during ticks 1-7
        if (tickCount >= 1 && tickCount < 8) {
            // Calculate backward direction based on targetYaw
            double radians = Math.toRadians(targetYaw);
            // Builds (-sin, 0, cos) of the yaw. A targetYaw of 0 gives (0, 0, 1), and 90 gives
            // (-1, 0, ~0). The -0.5 factor then reverses that direction.
            double dx = -Math.sin(radians);
            double dz = Math.cos(radians);
            Vec3 direction = new Vec3(dx, 0, dz).m_82541_();
            
            // Apply backward velocity
            leivekilth.m_20256_(direction.m_82490_(-0.5));
        }

        if (tickCount == 19) {
            leivekilth.m_9236_().m_6263_(null, leivekilth.m_20185_(), leivekilth.m_20186_(), leivekilth.m_20189_(), 
                    ModSounds.LEIVEKILTH_PRESSURE_BREATH.get(), leivekilth.m_5720_(), 3.0F, 1.0F);
        }

        // Evaluated every tick, so the breath is also switched off explicitly on ticks 1 to 18 and
        // 61 to 65.
        if (tickCount >= 19 && tickCount <= 60) {
            leivekilth.togglePressureBreath(true);
        } else {
            leivekilth.togglePressureBreath(false);
        }

        // Damage ticks: 19-22
        if (tickCount >= 19 && tickCount <= 22) {
            // Built fresh on each of the four damage ticks 19 to 22, so a target inside the box
            // can be hit up to four times. The frostvein instance is passed to addEffect with
            // 0.5f, and the ICE element and a 55 stun are added.
            AttackDefinition attackDefinition2 = new AttackDefinition.Builder()
                .damage(3.0f)
                .knockback(AbstractLargeMonster.KnockbackType.STANDARD, 1.0f)
                .addEffect(new MobEffectInstance(ModEffects.FROSTVEIN.get(), 400, 0, false, false, true), 0.5f)
                .withElement(DamageTypes.ElementType.ICE)
                .stun(55)
                .build();
            // A long box: offset (0, 4, 30) with sizes 8, 8, 56, against the 8-by-8-by-8 boxes of
            // the melee attacks.
            leivekilth.dealDamageInOrientedBox(leivekilth.m_20182_(), new Vec3(0.0, 4.0, 30.0), 8, 8, 56, attackDefinition2);
        }

        // Twenty ticks after the last damage tick and five after the breath stops.
        if (tickCount == 65) {
            isExecuting = false;
        }
    }
}
