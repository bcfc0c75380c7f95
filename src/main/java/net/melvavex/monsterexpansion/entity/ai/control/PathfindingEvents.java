/*
 * Feeds Forge chunk load and unload events into the shared PathfindingCore cache, only for levels
 * whose m_5776_ returns false.
 */
package net.melvavex.monsterexpansion.entity.ai.control;

import net.minecraft.world.level.Level;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PathfindingEvents {
    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!event.getLevel().m_5776_()) {
            // The chunk snapshot is built on this event's thread before the cache put is queued.
            PathfindingCore.getInstance().onChunkLoadOrUpdate((Level) event.getLevel(), event.getChunk());
        }
    }

    @SubscribeEvent
    public static void onChunkUnload(ChunkEvent.Unload event) {
        if (!event.getLevel().m_5776_()) {
            PathfindingCore.getInstance().onChunkUnload(event.getChunk().m_7697_());
        }
    }
}
