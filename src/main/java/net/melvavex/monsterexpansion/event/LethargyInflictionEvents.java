/*
 * Subscribes on the default Forge bus to a living entity finishing use of an item; the handler
 * body takes no action.
 */
package net.melvavex.monsterexpansion.event;

import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "monsterexpansion")
public class LethargyInflictionEvents {

    @SubscribeEvent
    public static void onFoodEaten(LivingEntityUseItemEvent.Finish event) {
    }
}
