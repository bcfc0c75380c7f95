/*
 * Keeps a player's Frostvein effect from staying with its m_19572_() flag set: each tick on a
 * level where m_5776_() is false, such an instance is removed and re-added with the same duration,
 * amplifier, m_19571_() value and last flag, but with the visible argument false.
 */
package net.melvavex.monsterexpansion.event;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.effect.ModEffects;

@Mod.EventBusSubscriber(modid = "monsterexpansion")
public class FrostveinEffectEvents {

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        if (player.m_9236_().m_5776_()) return;

        MobEffectInstance effect = player.m_21124_(ModEffects.FROSTVEIN.get());
        if (effect == null) return;

        if (effect.m_19572_()) {
            player.m_21195_(ModEffects.FROSTVEIN.get());
            player.m_7292_(new MobEffectInstance(
                    ModEffects.FROSTVEIN.get(),
                    effect.m_19557_(),
                    effect.m_19564_(),
                    effect.m_19571_(),
                    false,
                    effect.m_19575_()
            ));
        }
    }
}
