/*
 * Softens falls for a Kobeko entity wearing the Skrythe helmet and chestplate. The fall handler
 * first checks both slots through isFullSetWorn, then either cancels the fall or caps its
 * distance.
 */
package net.melvavex.monsterexpansion.event;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;
import net.melvavex.monsterexpansion.item.ModItems;

@Mod.EventBusSubscriber(modid = "monsterexpansion", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KobekoSkrytheSetBonusEvents {

    //Падение при полном комплекте брони
    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof KobekoEntity kobeko)) {
            return;
        }

        if (!isFullSetWorn(kobeko)) {
            return;
        }

        float fallDistance = event.getDistance();

        // A 15-block fall is reduced to a 4-block fall, while an 8-block or exactly 10-block fall
        // is cancelled outright.
        if (fallDistance > 10.0f) {
            event.setDistance(4.0f);
        } else {
            event.setCanceled(true);
        }
    }

    /** Проверка: надеты шлем и нагрудник? */
    public static boolean isFullSetWorn(KobekoEntity kobeko) {
        ItemStack helmet = kobeko.getHelmetStack();
        ItemStack chestplate = kobeko.getChestplateStack();
        // Only the helmet and chestplate slots are compared, each by identity against the
        // registered item.
        return helmet.m_41720_() == ModItems.SKRYTHE_KOBEKO_HELMET.get() &&
                chestplate.m_41720_() == ModItems.SKRYTHE_KOBEKO_CHESTPLATE.get();
    }
}
