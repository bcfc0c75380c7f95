// Stand-in for net.minecraft.server.level.ServerLevel: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.server.level;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.fml.LogicalSide;

/** The server's flat level: ticks its entities (vehicles tick their passengers) and fires the level tick events. */
public class ServerLevel extends Level implements ServerLevelAccessor {
    /** Delivers entity events to the client copy (set by the client side). */
    public static BiConsumer<Entity, Byte> ENTITY_EVENT_HOOK = (e, b) -> {
    };
    /** Receives the particles the level sends to clients (set by the client side). */
    @FunctionalInterface
    public interface ParticleSink {
        void send(ServerLevel level, ParticleOptions options, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed);
    }

    public static ParticleSink PARTICLE_HOOK = (l, o, f, x, y, z, c, dx, dy, dz, s) -> {
    };
    /** The biome every position of the flat world has: plains. */
    public static Supplier<Holder<Biome>> BIOME = () -> net.minecraft.core.RegistryAccess.INSTANCE.m_175515_(net.minecraft.core.registries.Registries.f_256952_)
            .m_246971_(ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_256952_, new net.minecraft.resources.ResourceLocation("minecraft", "plains")));

    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final Map<Long, ChunkAccess> chunks = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false, dimension);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    /** The chunk at chunk coordinates x,z; made (and ChunkEvent.Load posted) the first time it is asked for. */
    @Override
    public ChunkAccess m_6325_(int x, int z) {
        // Chunks are created on first request and kept in the map, since nothing shown removes
        // them. The game instead loads or generates chunks through its chunk system, can unload
        // them, and posts Load each time one comes in.
        long k = ChunkPos.m_45589_(x, z);
        ChunkAccess c = chunks.get(k);
        if (c == null) {
            c = new ChunkAccess(this, new ChunkPos(x, z));
            chunks.put(k, c);
            MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(c, this));
        }
        return c;
    }

    /** Loads the chunks within radius (in chunks) of the position, as a player's view distance does. */
    public void loadChunksAround(BlockPos pos, int radius) {
        int cx = pos.m_123341_() >> 4, cz = pos.m_123343_() >> 4;
        for (int x = cx - radius; x <= cx + radius; x++)
            for (int z = cz - radius; z <= cz + radius; z++) m_6325_(x, z);
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    @Nullable
    public Entity m_8791_(UUID uuid) {
        return getEntityByUuid(uuid);
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities.values()) if (e instanceof ServerPlayer p && !p.m_213877_()) out.add(p);
        return out;
    }


    @Override
    public void m_7605_(Entity entity, byte event) {
        ENTITY_EVENT_HOOK.accept(entity, event);
    }

    public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int n = 0;
        // One hook call covers all nearby players, and the return value counts the players within
        // 32 blocks. The game sends a separate packet to each such player and counts those sends.
        for (ServerPlayer p : m_6907_()) if (p.m_20275_(x, y, z) < 32.0 * 32.0) n++;
        if (n > 0) PARTICLE_HOOK.send(this, options, false, x, y, z, count, dx, dy, dz, speed);
        return n;
    }

    public <T extends ParticleOptions> boolean m_8624_(ServerPlayer player, T options, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // With force set, any distance passes here. The game still limits forced particles to 512
        // blocks.
        boolean sent = player.m_9236_() == this && (force || player.m_20275_(x, y, z) < 32.0 * 32.0);
        if (sent) PARTICLE_HOOK.send(this, options, force, x, y, z, count, dx, dy, dz, speed);
        return sent;
    }

    public Holder<Biome> m_204166_(BlockPos pos) {
        return BIOME.get();
    }

    @Nullable
    public Pair<BlockPos, Holder<Biome>> m_215069_(Predicate<Holder<Biome>> filter, BlockPos origin, int radius, int hStep, int vStep) {
        // Only the origin is tested, and the radius and step sizes are ignored. The game searches
        // positions around the origin within the radius.
        Holder<Biome> b = m_204166_(origin);
        return b != null && filter.test(b) ? Pair.of(origin, b) : null;
    }

    /** One game tick of this level. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, this));
        tickTime();
        for (ServerPlayer p : m_6907_()) loadChunksAround(p.m_20183_(), 8);
        for (Entity e : allEntities()) {
            if (e.m_213877_() || e.m_20159_()) continue;
            tickEntity(e);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, this));
    }

    private void tickEntity(Entity e) {
        e.f_19790_ = e.m_20185_();
        e.f_19791_ = e.m_20186_();
        e.f_19792_ = e.m_20189_();
        e.m_8119_();
        for (Entity p : new ArrayList<>(e.m_20197_())) tickPassenger(e, p);
    }

    private void tickPassenger(Entity vehicle, Entity passenger) {
        if (passenger.m_213877_() || passenger.m_20202_() != vehicle) {
            passenger.m_8127_();
            return;
        }
        passenger.f_19790_ = passenger.m_20185_();
        passenger.f_19791_ = passenger.m_20186_();
        passenger.f_19792_ = passenger.m_20189_();
        passenger.m_6083_();
        for (Entity p : new ArrayList<>(passenger.m_20197_())) tickPassenger(passenger, p);
    }
}
