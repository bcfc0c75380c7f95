// Stand-in for net.minecraftforge.network.PacketDistributor: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Who receives a message. Every player in an entity's level counts as tracking it (the stand-in world is small). */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, player -> List.of(player));
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, entity -> playersIn(entity, false));
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, entity -> playersIn(entity, true));
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, v -> allPlayers());
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(NetworkDirection.PLAY_TO_SERVER, v -> List.of());

    private final NetworkDirection direction;
    private final Function<T, List<ServerPlayer>> resolver;

    private PacketDistributor(NetworkDirection direction, Function<T, List<ServerPlayer>> resolver) {
        this.direction = direction;
        this.resolver = resolver;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(direction, () -> resolver.apply(input.get()));
    }

    public PacketTarget noArg() {
        return new PacketTarget(direction, () -> resolver.apply(null));
    }

    private static List<ServerPlayer> playersIn(Entity entity, boolean includeSelf) {
        List<ServerPlayer> out = new ArrayList<>();
        if (entity.m_9236_() instanceof ServerLevel level) {
            for (Entity e : level.allEntities()) {
                if (e instanceof ServerPlayer p && (includeSelf || e != entity)) out.add(p);
            }
        }
        return out;
    }

    private static List<ServerPlayer> allPlayers() {
        List<ServerPlayer> out = new ArrayList<>();
        MinecraftServer server = MinecraftServer.current();
        if (server != null) {
            for (Entity e : server.m_129783_().allEntities()) {
                if (e instanceof ServerPlayer p) out.add(p);
            }
        }
        return out;
    }

    public static class PacketTarget {
        private final NetworkDirection direction;
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(NetworkDirection direction, Supplier<List<ServerPlayer>> players) {
            this.direction = direction;
            this.players = players;
        }

        public NetworkDirection getDirection() {
            return direction;
        }

        public List<ServerPlayer> getPlayers() {
            return players.get();
        }
    }
}
