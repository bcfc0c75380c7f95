/*
 * Stops any living entity under the BLINDED effect from taking on a new target.
 */
package net.melvavex.monsterexpansion.event;

import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.effect.ModEffects;

@Mod.EventBusSubscriber(modid = "monsterexpansion")
public class BlindedEffectEvents {

    @SubscribeEvent
    public static void onTargetSet(LivingChangeTargetEvent event) {
        if (event.getEntity().m_21023_(ModEffects.BLINDED.get())) {
            // Если моб получает новую цель, отменяем ее! (Моб не сможет "увидеть" цель)
            if (event.getNewTarget() != null) {
                event.setCanceled(true);
            }
        }
    }
}
