/*
 * Turns an incoming attack into a Duskrend counter: when a player holding a DuskrendItem from
 * m_21205_() is charging it and the damage source has a living m_7640_() entity, the attack is
 * cancelled and the item's triggerCounter runs against that entity. Highest priority makes the
 * cancel happen before lower-priority listeners see the attack.
 */
package net.melvavex.monsterexpansion.event;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.item.DuskrendItem;

@Mod.EventBusSubscriber(modid = "monsterexpansion", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DuskrendEvents {

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlayerAttacked(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof Player player) || player.m_9236_().m_5776_()) return;

        ItemStack mainHand = player.m_21205_();
        if (!(mainHand.m_41720_() instanceof DuskrendItem duskrend)) return;

        if (!duskrend.isCharging(player)) return;

        DamageSource source = event.getSource();

        if (source.m_269014_()) return;

        // A source with no m_7640_() entity, or a non-living one, keeps its damage and triggers no
        // counter.
        if (source.m_7640_() instanceof LivingEntity attacker) {
            event.setCanceled(true);
            duskrend.triggerCounter(player, attacker);
        }
    }
}
