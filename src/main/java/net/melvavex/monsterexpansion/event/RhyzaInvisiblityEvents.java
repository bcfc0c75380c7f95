/*
 * Stops mobs from picking a RhyzaEntity as their target while its m_20145_ reports true. It does
 * this by replacing the chosen target with null rather than cancelling the event.
 */
package net.melvavex.monsterexpansion.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;

@Mod.EventBusSubscriber(modid = "monsterexpansion")
public class RhyzaInvisiblityEvents {

    @SubscribeEvent
    public static void onMobTarget(LivingChangeTargetEvent event) {
        LivingEntity newTarget = event.getNewTarget();

        // A null target means the mob is dropping its target, so there is nothing to filter.
        if (newTarget == null) return;

        if (newTarget instanceof RhyzaEntity rhyza) {
            if (rhyza.m_20145_()) {
                event.setNewTarget(null);
            }
        }
    }
}
