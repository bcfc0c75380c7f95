/*
 * Stops any living entity from switching its target to a player who has the CLOAKED effect.
 */
package net.melvavex.monsterexpansion.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.effect.ModEffects;

@Mod.EventBusSubscriber(modid = "monsterexpansion")
public class CloakedEffectEvents {

    @SubscribeEvent
    public static void onTargetSet(LivingChangeTargetEvent event) {
        // Only players are checked, so other targets change as usual.
        if (event.getNewTarget() instanceof Player player) {
            if (player.m_21023_(ModEffects.CLOAKED.get())) {
                // Clearing the new target replaces the change with no target at all.
                event.setNewTarget(null);
            }
        }
    }
}
