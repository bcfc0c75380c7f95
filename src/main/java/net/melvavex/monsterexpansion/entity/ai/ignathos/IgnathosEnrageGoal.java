/*
 * Runs a one-off enrage sequence once Ignathos has a target, wants to enrage and is not staggered.
 * Start sets the ENRAGE ability, clears the wish flag, marks the entity enraged, halts it and
 * turns on manual rotation with target tracking. Tick follows a fixed timeline: a roar sound at
 * 14, a screen shake and inflictRoar at 16, particle packets on ticks 17 to 25, and the end at 35.
 * Stop clears the ability only if it is still ENRAGE, so an ability set elsewhere is left alone.
 */
package net.melvavex.monsterexpansion.entity.ai.ignathos;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.client.ShakeEasing;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ScreenShakePacket;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class IgnathosEnrageGoal extends Goal{
    private IgnathosEntity ignathos;
    private int tickCount = 0;
    /**
     * Cleared by the tick timeline; the continue check reads it, so the goal ends once the
     * timeline runs out.
     */
    private boolean isExecuting = false;

    public IgnathosEnrageGoal(IgnathosEntity ignathos) {
        this.ignathos = ignathos;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return ignathos.m_5448_() != null
                && ignathos.wantsToEnrage()
                && ignathos.getCurrentStaggerState() == IgnathosEntity.StaggerState.NONE;
    }

    @Override
    public boolean m_8045_() {
        // The goal also ends early if other code moves the current ability off ENRAGE.
        return this.isExecuting && ignathos.getCurrentAbility() == IgnathosEntity.Ability.ENRAGE;
    }

    @Override
    public void m_8056_() {
        this.tickCount = 0;
        this.isExecuting = true;

        ignathos.setCurrentAbility(IgnathosEntity.Ability.ENRAGE);
        // Clearing the wish at start keeps the start check from passing again straight after this
        // run ends.
        ignathos.setWantsToEnrage(false);
        ignathos.setEnraged(true);

        ignathos.m_21573_().m_26573_();
        ignathos.m_20256_(Vec3.f_82478_);

        // Rotation stays manual for the whole run; stop switches it back off.
        ignathos.setRotationManual(true);

        ignathos.startTrackingEntity(ignathos.m_5448_(), 30, 10f);
    }

    @Override
    public void m_8041_() {
        this.isExecuting = false;
        ignathos.m_20256_(Vec3.f_82478_);

        if (ignathos.getCurrentAbility() == IgnathosEntity.Ability.ENRAGE) {
            ignathos.setCurrentAbility(IgnathosEntity.Ability.NONE);
        }

        ignathos.setWantsToEnrage(false);
        ignathos.setRotationManual(false);
    }

    @Override
    public void m_8037_() {
        tickCount++;

        if (tickCount == 14) {
            ignathos.m_9236_().m_6263_(null, ignathos.m_20185_(), ignathos.m_20186_(), ignathos.m_20189_(),
                    ModSounds.IGNATHOS_ROAR.get(), ignathos.m_5720_(), 5.0f, 1.0f);
        }

        if (tickCount == 16) {
            ModNetwork.sendToClientsTracking(new ScreenShakePacket(60, 1f, ShakeEasing.EASE_OUT_QUAD), ignathos);

            ignathos.inflictRoar(30, 40);
        }

        // 16 + 0 to 16 + 9 covers ticks 17 through 25, so nine particle packets go out, one per
        // tick, each placed at the head's position.
        if (tickCount > 16 + 0 && tickCount <= 16 + 9) {
            ModNetwork.sendToClientsTracking(new GenericParticlePacket(
               ParticleTypes.f_123747_,
                    ignathos.head.m_20182_(),
                    Vec3.f_82478_,
                    true
            ), ignathos);
        }

        // 19 + 16 = 35, so the sequence lasts 35 ticks before the continue check fails.
        if (tickCount >= 19 + 16) {
            isExecuting = false;
        }
    }
}
