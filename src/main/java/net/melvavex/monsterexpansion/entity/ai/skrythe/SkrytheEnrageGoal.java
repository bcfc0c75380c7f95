/*
 * Plays the enrage roar for SkrytheEntity. It starts from any ability except STAGGER, once
 * wantsToEnrage() is true and m_5448_() is non-null. m_8056_ claims the ENRAGE ability itself and
 * calls setEnraged(true), and m_8045_ then holds for as long as that ability stays. m_8037_ takes
 * the ground or aerial version of the sound, shake, roar and particles from isAerial() on each
 * tick. m_8041_ releases ENRAGE and always clears wantsToEnrage.
 */
package net.melvavex.monsterexpansion.entity.ai.skrythe;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.client.ShakeEasing;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ScreenShakePacket;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class SkrytheEnrageGoal extends Goal {
    private SkrytheEntity skrythe;
    private int tickCount = 0;

    private boolean isExecuting = false;

    public SkrytheEnrageGoal(SkrytheEntity skrythe) {
        this.skrythe = skrythe;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Unlike the attack goals, this does not wait for a matching ability. It takes over from
        // any ability except STAGGER, which the flinch goal holds during its run.
        return skrythe.m_5448_() != null && skrythe.wantsToEnrage() && skrythe.getCurrentAbility() != SkrytheEntity.Ability.STAGGER;
    }

    @Override
    public boolean m_8045_() {
        return isExecuting && skrythe.getCurrentAbility() == SkrytheEntity.Ability.ENRAGE;
    }

    @Override
    public void m_8056_() {
        tickCount = 0;
        isExecuting = true;
        // The ability must be set here, because m_8045_ requires ENRAGE and m_8036_ does not set
        // it.
        skrythe.setCurrentAbility(SkrytheEntity.Ability.ENRAGE);
        skrythe.m_21573_().m_26573_();
        // Enraged is set at the start, so it is already on even if the goal is cut short before
        // any roar.
        skrythe.setEnraged(true);
        skrythe.resetPartOffsets(); // Make sure no other animation interferes with the roar animation
    }

    @Override
    public void m_8041_() {
        isExecuting = false;

        if(skrythe.getCurrentAbility() == SkrytheEntity.Ability.ENRAGE) {
            skrythe.setCurrentAbility(SkrytheEntity.Ability.NONE);
        }

        // Cleared unconditionally, so the goal does not start again even when it was interrupted
        // partway.
        skrythe.setWantsToEnrage(false);
    }

    @Override
    public void m_8037_() {
        tickCount++;

        // The ground roar comes on tick 7 with a 120-tick eased shake and inflictRoar(30, 70). The
        // aerial roar on tick 10 uses a 250-tick shake with no easing argument and inflictRoar(30,
        // 40).
        if(tickCount == 7 && !skrythe.isAerial()) {
            skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(),
                    ModSounds.SKRYTHE_ROAR_ENRAGE.get(), skrythe.m_5720_(), 5.0F, 1.0F);
            ModNetwork.sendToClientsTracking(new ScreenShakePacket(120, 2.0F, ShakeEasing.EASE_OUT_QUAD), skrythe);
            skrythe.inflictRoar(30, 70); // Longer roar on the ground
        }

        // isAerial is checked every tick, so changing state in between can skip both roars.
        if(tickCount == 10 && skrythe.isAerial()) {
            skrythe.m_9236_().m_6263_(null, skrythe.m_20185_(), skrythe.m_20186_(), skrythe.m_20189_(),
                    ModSounds.SKRYTHE_ROAR_ENRAGE.get(), skrythe.m_5720_(), 5.0F, 1.0F);
            ModNetwork.sendToClientsTracking(new ScreenShakePacket(250, 2.0F), skrythe);
            skrythe.inflictRoar(30, 40);
        }

        // Ground particles run from tick 7 to 40, which is 34 packets. Aerial particles run from
        // tick 7 to 25, which is 19, each one placed at the head part's position that tick.
        if(tickCount >= 7 && tickCount <= 40 && !skrythe.isAerial()) {
            ModNetwork.sendToClientsTracking(
                    new GenericParticlePacket(ParticleTypes.f_123747_, skrythe.getHeadPart().m_20182_(), Vec3.f_82478_, true), skrythe
            );
        }

        if(tickCount >= 7 && tickCount <= 25 && skrythe.isAerial()) {
            ModNetwork.sendToClientsTracking(
                    new GenericParticlePacket(ParticleTypes.f_123747_, skrythe.getHeadPart().m_20182_(), Vec3.f_82478_, true), skrythe
            );
        }

        // Aerial enrage ends from tick 33, ground enrage from tick 52; these are thresholds.
        if(tickCount >= 33 && skrythe.isAerial()) {
            isExecuting = false;
        }

        if(tickCount >= 52 && !skrythe.isAerial()) {
            isExecuting = false;
        }
    }
}
