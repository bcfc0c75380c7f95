/*
 * Keeps large monsters from being interrupted while attacking: damage taken mid-attack is
 * cancelled and handed to the monster's own queue instead.
 */
package net.melvavex.monsterexpansion.event;

import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;

@Mod.EventBusSubscriber
public class LargeMonsterUninterruptibleEvents {

    /**
     * HIGHEST priority runs this before normal-priority hurt handlers, so they come after the
     * cancellation.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLargeMonsterHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof AbstractLargeMonster<?,?> skrythe) {
            // Damage arriving while the monster reports it is applying queued damage passes
            // through here, so it is not queued a second time.
            if (skrythe.isApplyingQueuedDamage()) {
                return;
            }
            if (skrythe.isAttacking()) {
                event.setCanceled(true);
                skrythe.queueDamage(event.getSource(), event.getAmount());
            }
        }
    }
}
