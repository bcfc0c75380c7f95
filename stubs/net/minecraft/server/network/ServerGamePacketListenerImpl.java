// Stand-in for net.minecraft.server.network.ServerGamePacketListenerImpl: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

/** The player's connection: every packet sent is kept and handed to DELIVER (the client side sets it). */
public class ServerGamePacketListenerImpl {
    public static BiConsumer<ServerPlayer, Packet<?>> DELIVER = (p, pkt) -> {
    };
    public final ServerPlayer f_9743_;
    public final List<Packet<?>> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.f_9743_ = player;
    }

    public void m_9829_(Packet<?> packet) {
        // Unlike the game, nothing goes over a network.
        sent.add(packet);
        DELIVER.accept(f_9743_, packet);
    }
}
