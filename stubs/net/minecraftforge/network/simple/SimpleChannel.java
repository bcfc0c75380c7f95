// Stand-in for net.minecraftforge.network.simple.SimpleChannel: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * In-process channel: a sent message is encoded into a FriendlyByteBuf, decoded by the registered
 * decoder and handed to the handler on the other side. Serverbound messages are handled at once
 * with the client's server player as sender; clientbound ones wait in a queue that the client
 * reads at the end of each server tick (flushToClient), as a client reads its connection.
 */
public class SimpleChannel {
    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
    }

    private record Pending(UUID player, Runnable delivery) {
    }

    private static final List<Pending> TO_CLIENT = new ArrayList<>();

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer, Optional<NetworkDirection> networkDirection) {
        if (byIndex.containsKey(index) || byType.containsKey(messageType)) {
            throw new IllegalArgumentException("Message " + messageType.getName() + " / index " + index + " already registered on " + name);
        }
        Message<M> m = new Message<>(index, messageType, encoder, decoder, messageConsumer, networkDirection);
        byType.put(messageType, m);
        byIndex.put(index, m);
    }

    @SuppressWarnings("unchecked")
    private <M> Message<M> lookup(M message, NetworkDirection direction) {
        Message<M> m = (Message<M>) byType.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        if (m.direction().isPresent() && m.direction().get() != direction) {
            throw new IllegalStateException("Message " + message.getClass().getName() + " is " + m.direction().get() + ", sent " + direction);
        }
        return m;
    }

    private static <M> FriendlyByteBuf encode(Message<M> m, M message) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        m.encoder().accept(message, buf);
        return buf;
    }

    private static <M> void handle(Message<M> m, FriendlyByteBuf buf, NetworkEvent.Context context) {
        M decoded = m.decoder().apply(buf);
        m.handler().accept(decoded, () -> context);
    }

    public <M> void sendToServer(M message) {
        Message<M> m = lookup(message, NetworkDirection.PLAY_TO_SERVER);
        FriendlyByteBuf buf = encode(m, message);
        UUID id = clientPlayerId();
        MinecraftServer server = MinecraftServer.current();
        if (id == null || server == null) return;
        ServerPlayer sender = server.m_6846_().m_11259_(id);
        if (sender == null) return;
        // Runs the handler at once on the calling thread. In Forge the message crosses the
        // connection first and its handler is called on the network thread.
        handle(m, buf, new NetworkEvent.Context(sender));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> m = lookup(message, NetworkDirection.PLAY_TO_CLIENT);
        for (ServerPlayer player : target.getPlayers()) {
            FriendlyByteBuf buf = encode(m, message);
            synchronized (TO_CLIENT) {
                TO_CLIENT.add(new Pending(player.m_20148_(), () -> handle(m, buf, new NetworkEvent.Context(null))));
            }
        }
    }

    /** The client handles what was sent to its player; messages for players without a client are dropped once a client exists. */
    public static void flushToClient() {
        UUID id = clientPlayerId();
        if (id == null) return;
        while (true) {
            List<Pending> batch;
            synchronized (TO_CLIENT) {
                if (TO_CLIENT.isEmpty()) return;
                batch = new ArrayList<>(TO_CLIENT);
                TO_CLIENT.clear();
            }
            for (Pending p : batch) {
                if (p.player().equals(id)) p.delivery().run();
            }
        }
    }

    private static UUID clientPlayerId() {
        Minecraft mc = Minecraft.m_91087_();
        return mc == null || mc.f_91074_ == null ? null : mc.f_91074_.m_20148_();
    }
}
