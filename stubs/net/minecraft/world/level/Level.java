// Stand-in for net.minecraft.world.level.Level: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/** Flat world: stone at y<=0 and air above unless a block was set; entities kept in insertion order. */
public abstract class Level implements LevelAccessor, AutoCloseable {
    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }

    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    protected final Map<Long, BlockState> blocks = new HashMap<>();
    protected final Map<Long, BlockEntity> blockEntities = new HashMap<>();
    protected final LinkedHashMap<Integer, Entity> entities = new LinkedHashMap<>();
    protected long gameTime;
    private DamageSources damageSources;
    private final ResourceKey<Level> dimension;

    protected Level(boolean clientSide, ResourceKey<Level> dimension) {
        this.f_46443_ = clientSide;
        this.dimension = dimension;
    }

    public static long key(int x, int y, int z) {
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public RandomSource m_213780_() {
        return f_46441_;
    }

    public long m_46467_() {
        return gameTime;
    }


    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public MinecraftServer m_7654_() {
        return f_46443_ ? null : MinecraftServer.current();
    }

    public RegistryAccess m_9598_() {
        return RegistryAccess.INSTANCE;
    }

    public DamageSources m_269111_() {
        if (damageSources == null) damageSources = new DamageSources(m_9598_());
        return damageSources;
    }

    public net.minecraft.world.DifficultyInstance m_6436_(BlockPos pos) {
        // A fresh instance here; vanilla computes it from difficulty, day time and the chunk's
        // inhabited time.
        return new net.minecraft.world.DifficultyInstance();
    }

    public RecipeManager m_7465_() {
        MinecraftServer s = MinecraftServer.current();
        return s == null ? null : s.m_129894_();
    }

    // ---- blocks ----
    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState s = blocks.get(key(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
        if (s != null) return s;
        return pos.m_123342_() <= 0 && pos.m_123342_() >= m_141937_() ? Blocks.f_50069_.m_49966_() : Blocks.f_50016_.m_49966_();
    }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        return m_7731_(pos, state, flags, 512);
    }

    /** Sets the block, makes or drops its block entity, and lets the six neighbours update their shape. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags, int recursion) {
        // No build-height check: vanilla returns false outside the range, while this stub stores
        // the state.
        long k = key(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        blocks.put(k, state);
        if (old.m_60734_() != state.m_60734_()) blockEntities.remove(k);
        if (state.m_155947_() && !blockEntities.containsKey(k) && state.m_60734_() instanceof net.minecraft.world.level.block.EntityBlock eb) {
            BlockEntity be = eb.m_142194_(pos, state);
            if (be != null) {
                be.m_142339_(this);
                blockEntities.put(k, be);
            }
        }
        // Only neighbour shape updates run here; vanilla also sends neighbour-changed
        // notifications and client updates and runs the blocks' place and remove hooks.
        if ((flags & 16) == 0 && recursion > 0) {
            for (Direction d : Direction.values()) {
                BlockPos np = pos.m_121945_(d);
                BlockState ns = m_8055_(np);
                BlockState updated = ns.m_60728_(d.m_122424_(), state, this, np, pos);
                if (updated != ns) m_7731_(np, updated, flags & ~32, recursion - 1);
            }
        }
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    public boolean m_7471_(BlockPos pos, boolean moving) {
        // Always air here; vanilla puts back the position's fluid, so a waterlogged block leaves
        // water.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public boolean m_46961_(BlockPos pos, boolean drop) {
        return m_46953_(pos, drop, null);
    }

    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        // Drop and breaker are ignored, so no items or break effects appear, unlike vanilla.
        if (m_8055_(pos).m_60795_()) return false;
        return m_7471_(pos, false);
    }

    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(key(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
    }


    public boolean m_46749_(BlockPos pos) {
        // Every position and chunk counts as loaded in this stub.
        return true;
    }

    public boolean m_7232_(int x, int z) {
        return true;
    }

    public boolean m_46739_(BlockPos pos) {
        return pos.m_123342_() >= m_141937_() && pos.m_123342_() < m_151558_();
    }

    public ChunkAccess m_6325_(int x, int z) {
        // Each call makes a new object, and status and require are ignored; vanilla returns the
        // loaded chunk, or null when it is absent and not required.
        return new ChunkAccess(this, new ChunkPos(x, z));
    }

    public ChunkAccess m_6522_(int x, int z, ChunkStatus status, boolean require) {
        return m_6325_(x, z);
    }

    /** Highest y whose block below blocks motion, plus one (heightmap kind ignored). */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        for (int y = m_151558_() - 1; y >= m_141937_(); y--) {
            if (!m_8055_(new BlockPos(x, y, z)).m_60795_()) return y + 1;
        }
        return m_141937_();
    }

    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    public boolean m_45756_(Entity entity, AABB box) {
        // Only block boxes are tested here; vanilla also checks the world border and colliding
        // entities.
        return !m_186434_(entity, box).iterator().hasNext();
    }

    /** Collision boxes of the blocks that block motion inside the box. */
    public Iterable<VoxelShape> m_186434_(Entity entity, AABB box) {
        List<VoxelShape> out = new ArrayList<>();
        for (AABB b : blockBoxes(box)) out.add(Shapes.m_83064_(b));
        return out;
    }

    public List<AABB> blockBoxes(AABB box) {
        List<AABB> out = new ArrayList<>();
        int x0 = (int) Math.floor(box.f_82288_), x1 = (int) Math.floor(box.f_82291_ - 1e-7);
        int y0 = (int) Math.floor(box.f_82289_), y1 = (int) Math.floor(box.f_82292_ - 1e-7);
        int z0 = (int) Math.floor(box.f_82290_), z1 = (int) Math.floor(box.f_82293_ - 1e-7);
        // Each block that blocks motion counts as a full cube here; vanilla uses the block's own
        // collision shape, so slabs and stairs differ.
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++)
                    if (m_8055_(new BlockPos(x, y, z)).m_280296_()) out.add(new AABB(x, y, z, x + 1, y + 1, z + 1));
        return out;
    }

    /** Where the segment from->to enters the unit block at pos, and through which face (slab method). */
    public static BlockHitResult hitBlockFace(Vec3 to, Vec3 from, BlockPos pos) {
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {to.f_82479_ - o[0], to.f_82480_ - o[1], to.f_82481_ - o[2]};
        int[] lo = {pos.m_123341_(), pos.m_123342_(), pos.m_123343_()};
        Direction[][] faces = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};
        double enter = -Double.MAX_VALUE, exit = Double.MAX_VALUE;
        Direction face = Direction.UP;
        for (int i = 0; i < 3; i++) {
            if (d[i] == 0) {
                if (o[i] < lo[i] || o[i] > lo[i] + 1) return BlockHitResult.m_82426_(to, Direction.UP, pos);
                continue;
            }
            double t1 = (lo[i] - o[i]) / d[i], t2 = (lo[i] + 1 - o[i]) / d[i];
            Direction f = d[i] > 0 ? faces[i][0] : faces[i][1];
            double tn = Math.min(t1, t2), tf = Math.max(t1, t2);
            if (tn > enter) {
                enter = tn;
                face = f;
            }
            exit = Math.min(exit, tf);
        }
        if (enter <= 0) return new BlockHitResult(from, face, pos, true);
        return new BlockHitResult(new Vec3(o[0] + d[0] * enter, o[1] + d[1] * enter, o[2] + d[2] * enter), face, pos, false);
    }

    // ---- entities ----
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || entities.containsValue(entity)) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.put(entity.m_19879_(), entity);
        entity.onAddedToWorld();
        return true;
    }

    public void removeEntity(Entity entity) {
        if (entities.get(entity.m_19879_()) == entity) {
            entities.remove(entity.m_19879_());
            entity.onRemovedFromWorld();
        }
    }

    public Iterable<Entity> allEntities() {
        return new ArrayList<>(entities.values());
    }

    public Entity m_6815_(int id) {
        return entities.get(id);
    }

    public Entity getEntityByUuid(UUID uuid) {
        for (Entity e : entities.values()) if (e.m_20148_().equals(uuid)) return e;
        return null;
    }

    public List<Entity> m_45933_(Entity except, AABB box) {
        return m_6249_(except, box, e -> true);
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        // Parts of multipart entities are not added here, unlike vanilla.
        for (Entity e : entities.values())
            if (e != except && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(e)) out.add(e);
        return out;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> cls, AABB box) {
        return m_6443_(cls, box, e -> true);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities.values()))
            if (cls.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(cls.cast(e))) out.add(cls.cast(e));
        return out;
    }

    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities.values()) if (e instanceof Player p && !p.m_213877_()) out.add(p);
        return out;
    }

    public Player m_46003_(UUID uuid) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(uuid)) return p;
        return null;
    }


    /**
     * Does nothing here; vanilla sends the event to the clients that track the entity.
     */
    public void m_7605_(Entity entity, byte event) {
    }

    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        // Any interaction but NONE breaks blocks here; vanilla checks the mobGriefing game rule
        // for MOB.
        Explosion ex = new Explosion(this, source, x, y, z, radius, interaction != ExplosionInteraction.NONE);
        ex.m_46061_();
        ex.m_46075_(true);
        return ex;
    }


    // ---- effects that only draw or sound: nothing here ----
    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delay) {
    }


    public void tickTime() {
        // Only game time advances; vanilla also runs scheduled events and advances day time under
        // the daylight-cycle rule.
        gameTime++;
    }

    @Override
    public void close() {
    }
}
