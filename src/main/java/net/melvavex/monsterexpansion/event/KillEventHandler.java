/*
 * Sends each player KillSyncPacket kill counts for the monsters listed by MonsterRefManager. On
 * login every listed type that resolves in the entity registry sends the count from the player's
 * stats; on the death of a tracked type whose m_7639_() is a ServerPlayer, only that type goes to
 * that player. The handlers are instance methods and the class has no subscriber annotation, so an
 * instance must be registered on the event bus for them to run.
 */
package net.melvavex.monsterexpansion.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.melvavex.monsterexpansion.data.MonsterRefManager;
import net.melvavex.monsterexpansion.network.KillSyncPacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.screen.entry.MonsterRef;

public class KillEventHandler {

    /**
     * A linear scan over all references on every death; an empty list tracks nothing.
     */
    private static boolean isTracked(ResourceLocation entityTypeId) {
        for (MonsterRef ref : MonsterRefManager.INSTANCE.getAll()) {
            if (entityTypeId.equals(ref.entityId)) return true;
        }
        return false;
    }

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        for (MonsterRef ref : MonsterRefManager.INSTANCE.getAll()) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ref.entityId);
            if (type == null) continue;
            int count = player.m_8951_().m_13015_(Stats.f_12986_.m_12902_(type));
            ModNetwork.sendToPlayer(new KillSyncPacket(ref.entityId, count), player);
        }
    }

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        LivingEntity victim = event.getEntity();
        EntityType<?> type = victim.m_6095_();
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(type);
        if (key == null || !isTracked(key)) return;
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;

        // The stat is not yet incremented for this kill, so count it here
        int count = player.m_8951_().m_13015_(Stats.f_12986_.m_12902_(type)) + 1;
        // A stored count of 4 sends 5, and only the killing player receives it.
        ModNetwork.sendToPlayer(new KillSyncPacket(key, count), player);
    }
}
