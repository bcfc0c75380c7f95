/*
 * Blocks player actions while DISCOMBOBULATED is active. It has no Dist restriction, so it applies
 * to whichever side fires each event. Attacks, item right-clicks and block right-clicks are
 * cancelled, and a jump keeps its horizontal motion but loses its vertical motion.
 */
package net.melvavex.monsterexpansion.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.effect.ModEffects;

@Mod.EventBusSubscriber(modid = "monsterexpansion")
public class RoarStunEffectCommonEvents {

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        if (event.getEntity().m_21023_(ModEffects.DISCOMBOBULATED.get())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent.RightClickItem event) {
        if (event.getEntity().m_21023_(ModEffects.DISCOMBOBULATED.get())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onBlockInteract(PlayerInteractEvent.RightClickBlock event) {
        if (event.getEntity().m_21023_(ModEffects.DISCOMBOBULATED.get())) {
            event.setCanceled(true);
        }
    }

    /**
     * Listens to the same RightClickBlock event as onBlockInteract with the same check; either
     * handler alone cancels it.
     */
    @SubscribeEvent
    public static void onBlockPlace(PlayerInteractEvent.RightClickBlock event) {
        if (event.getEntity().m_21023_(ModEffects.DISCOMBOBULATED.get())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLivingJump(LivingEvent.LivingJumpEvent event) {
        if (event.getEntity() instanceof Player player && player.m_21023_(ModEffects.DISCOMBOBULATED.get())) {
            // Multiplying y by 0 keeps the horizontal part, so (0.1, 0.4, 0.2) becomes (0.1, 0,
            // 0.2).
            player.m_20256_(player.m_20184_().m_82542_(1.0, 0.0, 1.0));
        }
    }
}
