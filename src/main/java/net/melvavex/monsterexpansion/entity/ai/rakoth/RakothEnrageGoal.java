/*
 * Plays the Rakoth's enrage over 40 ticks. Two stomps at ticks 8 and 13 deal damage in an 8-sized
 * box offset by (0, 0, 4). Tick 13 adds the enrage sound, screen shake and roar, and a particle
 * stream runs until tick 33. m_8036_ needs wantsToEnrage(), a non-null m_5448_ and no stagger.
 * m_8056_ sets the ENRAGE ability that m_8045_ requires to continue.
 */
package net.melvavex.monsterexpansion.entity.ai.rakoth;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.client.ShakeEasing;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ScreenShakePacket;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.AttackDefinition;

public class RakothEnrageGoal extends Goal {
    private RakothEntity rakoth;
    private int tickCount = 0;

    private boolean isExecuting = false;

    public RakothEnrageGoal(RakothEntity rakoth) {
        this.rakoth = rakoth;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return  rakoth.m_5448_() != null &&
                rakoth.wantsToEnrage() &&
                rakoth.getCurrentStaggerState() == rakoth.getNoneStagger();
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && rakoth.getCurrentAbility() == RakothEntity.Ability.ENRAGE;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        rakoth.setCurrentAbility(RakothEntity.Ability.ENRAGE);
        // Clearing the request stops m_8036_ from starting the goal again after it ends. The
        // enraged flag set next changes the tracking argument used in RakothChargeGoal.
        rakoth.setWantsToEnrage(false);
        rakoth.setEnraged(true);
        rakoth.m_21573_().m_26573_();
        rakoth.m_20256_(Vec3.f_82478_);
        rakoth.setRotationManual(true);
        rakoth.startTrackingEntity(rakoth.m_5448_(), 30, 10.0F);
    }

    @Override
    public void m_8041_() {
        isExecuting = false;
        rakoth.m_20256_(Vec3.f_82478_);
        // Only ENRAGE is cleared, so any other ability set during the run stays.
        if(rakoth.getCurrentAbility() == RakothEntity.Ability.ENRAGE)
            rakoth.setCurrentAbility(RakothEntity.Ability.NONE);
        rakoth.setRotationManual(false);
    }

    @Override
    public void m_8037_() {
        ++tickCount;

        // Both stomps share the damage, ground effects and stomp sound; tick 13 also runs the
        // block below.
        if(tickCount == 8 || tickCount == 13) {
            AttackDefinition attackDefinition = new AttackDefinition.Builder()
                    .damage(1.5F)
                    .knockback(AbstractLargeMonster.KnockbackType.FORWARD, 1.0)
                    .breakShield(100)
                    .stun(5)
                    .build();
            rakoth.dealDamageInOrientedBox(
                    rakoth.m_20182_(),
                    new Vec3(0, 0, 4),
                    8.0, 8.0, 8.0,
                    attackDefinition
            );
            rakoth.spawnSmashedGroundEffect(new Vec3(0, 0, 4), 2.0f, 240);
            rakoth.spawnGroundEffects(
                    new Vec3(0, 0, 4),
                    4.0f, 10, 20, 0
            );

            rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.SKRYTHE_LEG_STOMP.get(), rakoth.m_5720_(), 2.0F, 1.0F);
        }

        if(tickCount == 13) {
            rakoth.m_9236_().m_6263_(null, rakoth.m_20185_(), rakoth.m_20186_(), rakoth.m_20189_(), ModSounds.RAKOTH_ENRAGE.get(), rakoth.m_5720_(), 5.0F, 1.0F);

            ModNetwork.sendToClientsTracking(
                    new ScreenShakePacket(80, 2.0f, ShakeEasing.EASE_OUT_QUAD),
                    rakoth
            );

            rakoth.inflictRoar(30.0, 50);
        }

        // One particle packet is sent per tick from tick 13 to 33, 21 packets in all.
        if(tickCount >= 13 && tickCount <= 33) {
            ModNetwork.sendToClientsTracking(
                    new GenericParticlePacket(ParticleTypes.f_123747_, rakoth.getHeadPos(), Vec3.f_82478_, true),
                    rakoth
            );
        }

        // An equality test is enough because tickCount starts at 0 in m_8056_ and rises by one per
        // call.
        if(tickCount == 40) {
            isExecuting = false;
        }
    }
}
