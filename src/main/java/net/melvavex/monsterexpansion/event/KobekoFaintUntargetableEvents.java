/*
 * Stops any entity from switching its target to a KobekoEntity whose isFainted() is true: such a
 * new target is replaced by null, leaving no target.
 */
package net.melvavex.monsterexpansion.event;

import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;

@Mod.EventBusSubscriber(modid = "monsterexpansion")
public class KobekoFaintUntargetableEvents {

    @SubscribeEvent
    public static void onTargetSet(LivingChangeTargetEvent event) {
        if (event.getNewTarget() instanceof KobekoEntity kobeko && kobeko.isFainted()) {
            event.setNewTarget(null);
        }
    }
}
