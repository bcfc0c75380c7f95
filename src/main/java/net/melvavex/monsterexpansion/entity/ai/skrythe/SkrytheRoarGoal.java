/*
 * Runs a roar for a SkrytheEntity once its ability is ROAR and it has a target. m_8056_ predicts
 * the target using an argument of 5, picks a FRONT, LEFT or RIGHT phase from where that prediction
 * lies, publishes it as the roar state and turns on manual rotation. m_8037_ then plays that
 * phase's timeline, where the side phases turn first and roar later. The roar is the same in every
 * phase: screen shake, inflictRoar, sound and a damage box.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.client.ShakeEasing;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ScreenShakePacket;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class SkrytheRoarGoal extends Goal {

    private final SkrytheEntity skrythe;
    private int tickCount = 0;
    private boolean isAbilityEnraged = false;
    /**
     * Chosen once per run in m_8056_ and kept matching the RoarState sent to the entity.
     */
    private enum Phase {
        RIGHT,
        LEFT,
        FRONT
    }
    /**
     * Null outside a run, because m_8041_ clears it and m_8056_ sets it again.
     */
    private Phase currentPhase;
    /**
     * The side phases turn toward this yaw on call 5, and FRONT never uses it.
     */
    private float targetYaw;
    private boolean isExecuting = false;

    public SkrytheRoarGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // m_8056_ calls m_5448_() without null checks, so this target check is what guards it.
        return skrythe.getCurrentAbility() == SkrytheEntity.Ability.ROAR && skrythe.m_5448_() != null;
    }

    @Override
    public boolean m_8045_() {
        // Does not recheck the target, so losing it mid-roar does not end the sequence.
        return isExecuting && skrythe.getCurrentAbility() == SkrytheEntity.Ability.ROAR;
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        // If another ability has replaced ROAR, that ability and its rotation mode are left as
        // they are. The roar state and phase are reset either way.
        if (skrythe.getCurrentAbility() == SkrytheEntity.Ability.ROAR) {
            skrythe.setRotationManual(false);
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
        }
        // RoarState is passed by ordinal, so reordering that enum's constants changes the numbers
        // sent here and in m_8056_.
        skrythe.setRoarState(SkrytheEntity.RoarState.NONE.ordinal());
        currentPhase = null;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        isAbilityEnraged = skrythe.isAbilityEnraged();
        skrythe.m_21573_().m_26573_();
        skrythe.setRotationManual(true);
        // getPredictedAngle takes 5 first and the target second, while getPredictedTargetPosition
        // below takes them in the other order.
        targetYaw = skrythe.getPredictedAngle(5, skrythe.m_5448_());
        //check if the target is in the front or side
        Vec3 vecToTarget = skrythe.getPredictedTargetPosition(skrythe.m_5448_(), 5).m_82546_(skrythe.m_20182_()).m_82541_();
        double dotProduct = vecToTarget.m_82526_(skrythe.m_20154_());
        // A dotProduct of 0.9 picks FRONT with no turn. A value of 0.8 or 0.5 falls through to
        // isPositionOnLeft on the predicted position, which picks LEFT, and otherwise RIGHT.
        if (dotProduct > 0.8) {
            currentPhase = Phase.FRONT;
            skrythe.setRoarState(SkrytheEntity.RoarState.FRONT.ordinal());
        } else if (skrythe.isPositionOnLeft(skrythe.getPredictedTargetPosition(skrythe.m_5448_(), 5))) {
            skrythe.setRoarState(SkrytheEntity.RoarState.LEFT.ordinal());
            currentPhase = Phase.LEFT;
        } else {
            skrythe.setRoarState(SkrytheEntity.RoarState.RIGHT.ordinal());
            currentPhase = Phase.RIGHT;
        }
    }

    @Override
    public void m_8037_() {
        tickCount++;
        // Switching on a null currentPhase throws NullPointerException, so m_8056_ must have run
        // since the last m_8041_ before this is called.
        switch (currentPhase) {
            case LEFT:
                if (tickCount == 5) {
                    // The turn starts on call 5 with 15 and LEFT. The roar follows on call 16,
                    // particles are sent on calls 17 to 27, eleven in all, and the goal ends on
                    // call 41.
                    skrythe.setTargetRotation(targetYaw, 0, 15, AbstractLargeMonster.TurnDirection.LEFT, true);
                }
                if (tickCount == 16) {
                    ModNetwork.sendToClientsTracking(new ScreenShakePacket(80, 1.0f, ShakeEasing.EASE_OUT_QUAD), skrythe);
                    skrythe.inflictRoar(30.0, 40);
                    skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.SKRYTHE_ROAR.get(), skrythe.m_5720_(), 5.0f, 1.0f);
                    AttackDefinition attackDefinition = new AttackDefinition.Builder()
                            .damage(2.0f)
                            .knockback(AbstractLargeMonster.KnockbackType.NONE, 1.0)
                            .breakShield(200)
                            .stun(45)
                            .build();
                    // Every phase uses offset (0, 0, 12) and sizes 8, 30, 20, with no knockback,
                    // 200 shield break and 45 stun.
                    skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), new Vec3(0, 0, 12), 8, 30, 20, attackDefinition);
                }
                if (tickCount > 16 && tickCount <= 27) {
                    ModNetwork.sendToClientsTracking(new GenericParticlePacket(ParticleTypes.f_123747_, skrythe.getHeadPart().m_20182_(), Vec3.f_82478_, true), skrythe);
                }
                if (tickCount > 40) {
                    isExecuting = false;
                }
                break;
            case RIGHT:
                if (tickCount == 5) {
                    // Same timeline as LEFT, with the turn direction RIGHT.
                    skrythe.setTargetRotation(targetYaw, 0, 15, AbstractLargeMonster.TurnDirection.RIGHT, true);
                }
                if (tickCount == 16) {
                    ModNetwork.sendToClientsTracking(new ScreenShakePacket(80, 1.0f, ShakeEasing.EASE_OUT_QUAD), skrythe);
                    skrythe.inflictRoar(30.0, 40);
                    skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.SKRYTHE_ROAR.get(), skrythe.m_5720_(), 5.0f, 1.0f);
                    AttackDefinition attackDefinition = new AttackDefinition.Builder()
                            .damage(2.0f)
                            .knockback(AbstractLargeMonster.KnockbackType.NONE, 1.0)
                            .breakShield(200)
                            .stun(45)
                            .build();
                    skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), new Vec3(0, 0, 12), 8, 30, 20, attackDefinition);
                }
                if (tickCount > 16 && tickCount <= 27) {
                    ModNetwork.sendToClientsTracking(new GenericParticlePacket(ParticleTypes.f_123747_, skrythe.getHeadPart().m_20182_(), Vec3.f_82478_, true), skrythe);
                }
                if (tickCount > 40) {
                    isExecuting = false;
                }
                break;
            case FRONT:
                // With no turn, the roar comes earlier, on call 10. Particles follow on calls 11
                // to 23, thirteen in all, and the goal ends on call 31.
                if (tickCount == 10) {
                    ModNetwork.sendToClientsTracking(new ScreenShakePacket(80, 1.0f, ShakeEasing.EASE_OUT_QUAD), skrythe);
                    skrythe.inflictRoar(30.0, 40);
                    skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(), ModSounds.SKRYTHE_ROAR.get(), skrythe.m_5720_(), 5.0f, 1.0f);
                     AttackDefinition attackDefinition = new AttackDefinition.Builder()
                            .damage(2.0f)
                            .knockback(AbstractLargeMonster.KnockbackType.NONE, 1.0)
                            .breakShield(200)
                            .stun(45)
                            .build();
                    skrythe.dealDamageInOrientedBox(skrythe.m_20182_(), new Vec3(0, 0, 12), 8, 30, 20, attackDefinition);
                }
                if (tickCount > 10 && tickCount <= 23) {
                    ModNetwork.sendToClientsTracking(new GenericParticlePacket(ParticleTypes.f_123747_, skrythe.getHeadPart().m_20182_(), Vec3.f_82478_, true), skrythe);
                }
                if (tickCount > 30) {
                    isExecuting = false;
                }
                break;
            default:
                break;
        }
    }
}
