// Stand-in for net.minecraftforge.network.NetworkEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    /** What a packet handler gets: for serverbound packets, the sending player. */
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        public ServerPlayer getSender() {
            return sender;
        }

        /** Handlers already run on the game thread of their side, so the work runs now. */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            runnable.run();
            return CompletableFuture.completedFuture(null);
        }

        /** Nothing waits on the flag: a message is done once its handler returns. */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
