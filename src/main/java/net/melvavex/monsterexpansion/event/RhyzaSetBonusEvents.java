/*
 * Gives a one-shot cloak to a player in the full Rhyza set when a hit would bring them to a
 * quarter of m_21233_ or lower. It runs only where m_5776_ is false. CLOAKED lasts 600 ticks and
 * CLOAKED_COOLDOWN 1800, and the early return on either effect blocks a retrigger until the
 * cooldown ends. isFullSetWorn is public and checks the armour by item identity.
 */
package net.melvavex.monsterexpansion.event;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.item.ModItems;

@Mod.EventBusSubscriber(modid = "monsterexpansion", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RhyzaSetBonusEvents {

    @SubscribeEvent
    public static void onPlayerHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player player) || player.m_9236_().m_5776_()) {
            return;
        }

        if (!isFullSetWorn(player)) {
            return;
        }

        // The cooldown outlasts the cloak by 1200 ticks, so this check alone spaces out the
        // triggers.
        if (player.m_21023_(ModEffects.CLOAKED.get()) || player.m_21023_(ModEffects.CLOAKED_COOLDOWN.get())) {
            return;
        }

        // Uses the event amount, and the check only triggers the effects; the damage itself is
        // left as it is.
        float healthAfterDamage = player.m_21223_() - event.getAmount();
        float healthThreshold = player.m_21233_() * 0.25f;

        // With m_21233_ = 20 the threshold is 5. Health 12 taking 7 gives 5 and triggers; taking 6
        // gives 6 and does not.
        if (healthAfterDamage <= healthThreshold) {
            // Amplifier 0; the two false arguments are the constructor's ambient and visible
            // flags.
            player.m_7292_(new MobEffectInstance(ModEffects.CLOAKED.get(), 600, 0, false, false));
            player.m_7292_(new MobEffectInstance(ModEffects.CLOAKED_COOLDOWN.get(), 1800, 0, false, false));
        }
    }

    public static boolean isFullSetWorn(Player player) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        ItemStack chestplate = player.m_6844_(EquipmentSlot.CHEST);
        ItemStack leggings = player.m_6844_(EquipmentSlot.LEGS);
        ItemStack boots = player.m_6844_(EquipmentSlot.FEET);

        // An empty slot holds a different item, so it fails here.
        return helmet.m_41720_() == ModItems.RHYZA_HELMET.get()
                && chestplate.m_41720_() == ModItems.RHYZA_CHESTPLATE.get()
                && leggings.m_41720_() == ModItems.RHYZA_LEGGINGS.get()
                && boots.m_41720_() == ModItems.RHYZA_BOOTS.get();
    }
}
