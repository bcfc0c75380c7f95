/*
 * Makes a player's Flarevein duration depend on movement: each tick where the level's m_5776_() is
 * false, a player with m_20142_() true loses 2 ticks, one otherwise moving loses 1 on even ticks,
 * and one standing still gains 2. Movement is judged against the position kept in
 * previousPositions from the last tick, keyed by UUID; the entry is dropped when the effect is
 * gone or the player logs out.
 */
package net.melvavex.monsterexpansion.event;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.effect.ModEffects;

@Mod.EventBusSubscriber(modid = "monsterexpansion")
public class FlareveinEffectEvents {

    private static final Map<UUID, Vec3> previousPositions = new HashMap<>();

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().m_5776_()) return;
        if (!player.m_21023_(ModEffects.FLAREVEIN.get())) {
            previousPositions.remove(player.m_20148_());
            return;
        }

        MobEffectInstance effect = player.m_21124_(ModEffects.FLAREVEIN.get());
        if (effect == null) return;

        int currentDuration = effect.m_19557_();
        // At 1 or less nothing changes, and since the result below is clamped to 1, this handler
        // never ends the effect itself.
        if (currentDuration <= 1) return;

        Vec3 currentPos = player.m_20182_();
        // With no stored position yet, the current one is used, so the first tracked tick counts
        // as standing still.
        Vec3 lastPos = previousPositions.getOrDefault(player.m_20148_(), currentPos);

        double distSqr = currentPos.m_82557_(lastPos);
        // 0.0004 is a squared distance, so moving means more than 0.02 blocks since the last tick.
        boolean isMoving = distSqr > 0.0004;

        previousPositions.put(player.m_20148_(), currentPos);

        int newDuration = currentDuration;
        boolean shouldUpdate = false;

        if (player.m_20142_()) {
            newDuration = currentDuration - 2;
            shouldUpdate = true;
        }
        else if (isMoving) {
            if (player.f_19797_ % 2 == 0) {
                newDuration = currentDuration - 1;
                shouldUpdate = true;
            }
        }
        else {
            newDuration = currentDuration + 2;
            shouldUpdate = true;
        }

        if (newDuration < 1) newDuration = 1;

        if (shouldUpdate) {
            // The instance is rebuilt rather than edited: amplifier, m_19571_() and the last flag
            // are copied, and the visible argument is always false.
            MobEffectInstance newEffect = new MobEffectInstance(
                    ModEffects.FLAREVEIN.get(),
                    newDuration,
                    effect.m_19564_(),
                    effect.m_19571_(),
                    false,
                    effect.m_19575_()
            );

            player.m_21195_(ModEffects.FLAREVEIN.get());
            player.m_7292_(newEffect);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        previousPositions.remove(event.getEntity().m_20148_());
    }
}
