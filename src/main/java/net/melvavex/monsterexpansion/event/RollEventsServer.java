/*
 * Server side of the roll. At tick START it decreases ROLL_DATA's cooldown, and while a roll is
 * active it also decreases the roll timer. At HIGHEST priority, when RollConfig.enableRoll is set,
 * it cancels attacks on a rolling player whose timer is above 24. Sources carrying the
 * DamageTypeTags.f_268738_ tag are not cancelled.
 */
package net.melvavex.monsterexpansion.event;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.capabilities.ModCapabilities;
import net.melvavex.monsterexpansion.config.RollConfig;

@Mod.EventBusSubscriber(modid = "monsterexpansion")
public class RollEventsServer {

    public static final int ROLL_IFRAME_TICKS = 3;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;
        if (event.player.m_9236_().f_46443_) return;

        event.player.getCapability(ModCapabilities.ROLL_DATA).ifPresent(cap -> {
            // The cooldown decreases on every tick, whether or not the player is rolling.
            cap.decreaseCooldown();

            if (cap.isRolling()) {
                // If a roll started at 30, the values 30 down to 25 lie above 24, which gives
                // about six ticks of protection.
                cap.decreaseTimer();

                int timer = cap.getTimer();

                if (timer > 20 || event.player.m_20096_()) {
                }
            }
        });
    }

    /**
     * Runs before NORMAL-priority listeners such as RakothSetBonusEvents.onLivingAttack, so a roll
     * can cancel the attack first.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent event) {
        // Disables only the protection; the tick handler keeps counting down whatever the setting
        // is.
        if (!RollConfig.enableRoll) return;

        if (event.getEntity() instanceof Player player) {
            player.getCapability(ModCapabilities.ROLL_DATA).ifPresent(cap -> {
                int endLagThreshold = 24;

                if (cap.isRolling() && cap.getTimer() > endLagThreshold) {
                    // Sources carrying this tag go through even during the protected part of the
                    // roll.
                    if (!event.getSource().m_269533_(DamageTypeTags.f_268738_)) {
                        event.setCanceled(true);
                    }
                }
            });
        }
    }
}
