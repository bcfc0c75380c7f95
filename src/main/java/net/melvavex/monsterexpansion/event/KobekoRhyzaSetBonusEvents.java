/*
 * Gives a KobekoEntity whose own helmet and chestplate stacks hold both Rhyza Kobeko pieces the
 * MobEffects.f_19596_ effect for 40 ticks at amplifier 0, with all three boolean flags false. It
 * is only added while the entity lacks it, so it runs out before being given again on the next
 * tick. isFullSetWorn is public and reads getHelmetStack and getChestplateStack.
 */
package net.melvavex.monsterexpansion.event;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;
import net.melvavex.monsterexpansion.item.ModItems;

@Mod.EventBusSubscriber(modid = "monsterexpansion", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KobekoRhyzaSetBonusEvents {

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof KobekoEntity kobeko)) return;

        if (!kobeko.m_21023_(MobEffects.f_19596_) && isFullSetWorn(kobeko)) {
            kobeko.m_7292_(new MobEffectInstance(
                    MobEffects.f_19596_,
                    40,
                    0,
                    false,
                    false,
                    false
            ));
        }
    }

    public static boolean isFullSetWorn(KobekoEntity kobeko) {
        ItemStack helmet = kobeko.getHelmetStack();
        ItemStack chestplate = kobeko.getChestplateStack();

        // Items are compared by identity, so any stack of the right item counts whatever its size
        // or tag.
        return helmet.m_41720_() == ModItems.RHYZA_KOBEKO_HELMET.get() &&
               chestplate.m_41720_() == ModItems.RHYZA_KOBEKO_CHESTPLATE.get();
    }
}
