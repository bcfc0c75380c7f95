// Stand-in for net.minecraft.world.entity.Entity: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.ITeleporter;

public abstract class Entity extends net.minecraftforge.common.capabilities.CapabilityProvider<Entity> implements net.minecraft.commands.CommandSource {
    public enum RemovalReason {
        KILLED(true, false), DISCARDED(true, false), UNLOADED_TO_CHUNK(false, true), UNLOADED_WITH_PLAYER(false, false), CHANGED_DIMENSION(false, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        public boolean m_146965_() {
            return destroy;
        }

        public boolean m_146966_() {
            return save;
        }
    }

    @FunctionalInterface
    public interface MoveFunction {
        void m_20372_(Entity entity, double x, double y, double z);
    }

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    protected static final EntityDataAccessor<Byte> f_19805_ = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135027_);
    protected static final EntityDataAccessor<Boolean> DATA_NO_GRAVITY = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Pose> f_19806_ = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135045_);

    private final EntityType<?> type;
    private Level level;
    private int id = NEXT_ID.getAndIncrement();
    protected UUID f_19820_ = UUID.randomUUID();
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;
    private double x, y, z;
    private Vec3 position = Vec3.f_82478_;
    private BlockPos blockPosition = BlockPos.f_121853_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private EntityDimensions dimensions;
    private float eyeHeight;
    private boolean onGround;
    private RemovalReason removalReason;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;
    private boolean invulnerable;
    private float maxUpStep;
    private float nextStep = 1.0F;
    private int remainingFireTicks;
    private boolean addedToWorld;
    private Component customName;
    private boolean silent;
    protected boolean f_19798_;
    public double f_19854_, f_19855_, f_19856_;
    public double f_19790_, f_19791_, f_19792_;
    public float f_19859_, f_19860_;
    public boolean f_19862_, f_19863_;
    public boolean f_19864_;
    public boolean f_19812_;
    public boolean f_19794_;
    public float f_19787_, f_19867_;
    public float f_19788_;
    public float f_19789_;
    public int f_19797_;
    public int f_19802_;
    public boolean f_19811_;
    public boolean f_19850_;

    public Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        this.dimensions = type.m_20680_();
        this.eyeHeight = dimensions.f_20378_ * 0.85F;
        this.f_19804_ = new SynchedEntityData(this);
        this.f_19804_.m_135372_(f_19805_, (byte) 0);
        this.f_19804_.m_135372_(DATA_NO_GRAVITY, false);
        this.f_19804_.m_135372_(f_19806_, Pose.STANDING);
        this.m_8097_();
        this.m_6034_(0, 0, 0);
        this.eyeHeight = this.m_6380_(Pose.STANDING, dimensions);
        this.gatherCapabilities();
    }

    protected void m_8097_() {
    }

    protected void m_7378_(CompoundTag tag) {
    }

    protected void m_7380_(CompoundTag tag) {
    }

    // ---- identity ----
    public int m_19879_() {
        return id;
    }

    public void m_20234_(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return f_19820_;
    }

    public void m_20084_(UUID uuid) {
        this.f_19820_ = uuid;
    }

    public String m_20149_() {
        return f_19820_.toString();
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }


    public MinecraftServer m_20194_() {
        return level == null ? null : level.m_7654_();
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    public SynchedEntityData m_20088_() {
        return f_19804_;
    }

    public void m_7350_(EntityDataAccessor<?> key) {
        if (f_19806_.equals(key)) m_6210_();
    }

    public void m_7822_(byte id) {
    }

    // ---- position ----
    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }


    public int m_146904_() {
        return blockPosition.m_123342_();
    }





    public Vec3 m_20182_() {
        return position;
    }

    public BlockPos m_20183_() {
        return blockPosition;
    }

    /**
     * Probes 0.5000001 below the feet; vanilla probes 0.2 below and prefers the block that
     * actually supports the box.
     */
    public BlockPos m_20097_() {
        return BlockPos.m_274561_(x, y - 0.5000001, z);
    }


    public Vec3 m_20318_(float partial) {
        return new Vec3(f_19854_ + (x - f_19854_) * partial, f_19855_ + (y - f_19855_) * partial, f_19856_ + (z - f_19856_) * partial);
    }

    public final void m_20343_(double x, double y, double z) {
        if (this.x != x || this.y != y || this.z != z) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.position = new Vec3(x, y, z);
            this.blockPosition = BlockPos.m_274561_(x, y, z);
        }
    }

    public void m_6034_(double x, double y, double z) {
        m_20343_(x, y, z);
        this.bb = dimensions.m_20384_(x, y, z);
    }

    public void m_146884_(Vec3 pos) {
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.f_19854_ = this.f_19790_ = x;
        this.f_19855_ = this.f_19791_ = y;
        this.f_19856_ = this.f_19792_ = z;
        m_146922_(yRot);
        m_146926_(xRot);
        this.f_19859_ = yRot;
        this.f_19860_ = xRot;
    }



    /**
     * Moves the entity on either side and leaves its passengers behind; vanilla acts only in a
     * server level and moves the riders with it.
     */
    public void m_6021_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
    }


    /**
     * A level change keeps this same object and clears its removal; vanilla discards the entity
     * with CHANGED_DIMENSION and adds a fresh copy to the target level. The relative set is
     * ignored, as in vanilla's base entity.
     */
    public boolean m_264318_(ServerLevel dest, double x, double y, double z, Set<RelativeMovement> relative, float yRot, float xRot) {
        if (dest != level) {
            if (level != null) level.removeEntity(this);
            this.level = dest;
            this.removalReason = null;
            m_7678_(x, y, z, yRot, xRot);
            dest.m_7967_(this);
        } else {
            m_7678_(x, y, z, yRot, xRot);
        }
        return true;
    }

    /**
     * Keeps this object across levels and skips passenger handling and Forge's travel event;
     * vanilla places a new copy in the target level.
     */
    public Entity changeDimension(ServerLevel dest, ITeleporter teleporter) {
        Level from = level;
        return teleporter.placeEntity(this, (ServerLevel) from, dest, yRot, spawnPortal -> {
            if (dest != from) {
                from.removeEntity(this);
                this.level = dest;
                dest.m_7967_(this);
            }
            return this;
        });
    }

    public double m_20280_(Entity e) {
        return m_20275_(e.x, e.y, e.z);
    }

    public double m_20238_(Vec3 v) {
        return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public float m_20270_(Entity e) {
        return (float) Math.sqrt(m_20280_(e));
    }

    // ---- rotation and look ----
    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float v) {
        if (Float.isFinite(v)) yRot = v;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146926_(float v) {
        if (Float.isFinite(v)) xRot = v;
    }

    protected void m_19915_(float yRot, float xRot) {
        m_146922_(yRot % 360.0F);
        m_146926_(xRot % 360.0F);
    }

    protected float m_20098_() {
        return 1.0F;
    }

    public boolean m_142391_() {
        return true;
    }

    public float m_6080_() {
        return 0;
    }

    public void m_5616_(float rot) {
    }

    public void m_5618_(float rot) {
    }

    public float m_5675_(float partial) {
        return partial == 1.0F ? yRot : f_19859_ + (yRot - f_19859_) * partial;
    }

    public float m_5686_(float partial) {
        return partial == 1.0F ? xRot : f_19860_ + (xRot - f_19860_) * partial;
    }

    protected final Vec3 m_20171_(float xRot, float yRot) {
        float f = xRot * ((float) Math.PI / 180F);
        float g = -yRot * ((float) Math.PI / 180F);
        float h = (float) Math.cos(g), i = (float) Math.sin(g), j = (float) Math.cos(f), k = (float) Math.sin(f);
        return new Vec3(i * j, -k, h * j);
    }

    public Vec3 m_20154_() {
        return m_20252_(1.0F);
    }

    public Vec3 m_20252_(float partial) {
        return m_20171_(m_5686_(partial), m_5675_(partial));
    }

    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor == EntityAnchorArgument.Anchor.EYES ? m_146892_() : position;
        double dx = target.f_82479_ - from.f_82479_, dy = target.f_82480_ - from.f_82480_, dz = target.f_82481_ - from.f_82481_;
        double h = Math.sqrt(dx * dx + dz * dz);
        m_146926_((float) -(Math.atan2(dy, h) * 180F / Math.PI));
        // The yaw is not wrapped, so it can fall below -180. A target at dx=-1, dz=-0.001 gives
        // atan2 ≈ -179.9° and a yaw of about -270, where vanilla wraps it to about 90.
        m_146922_((float) (Math.atan2(dz, dx) * 180F / Math.PI) - 90.0F);
        m_5616_(yRot);
        f_19860_ = xRot;
        f_19859_ = yRot;
    }

    // ---- size ----
    public EntityDimensions m_6972_(Pose pose) {
        return type.m_20680_();
    }

    protected float m_6380_(Pose pose, EntityDimensions dims) {
        return dims.f_20378_ * 0.85F;
    }

    /**
     * Skips Forge's size event and vanilla's nudge that keeps a grown entity from ending up inside
     * blocks.
     */
    public void m_6210_() {
        EntityDimensions d = m_6972_(m_20089_());
        this.dimensions = d;
        this.eyeHeight = m_6380_(m_20089_(), d);
        this.bb = d.m_20384_(x, y, z);
    }

    public float m_20205_() {
        return dimensions.f_20377_;
    }

    public float m_20206_() {
        return dimensions.f_20378_;
    }

    public final float m_20192_() {
        return eyeHeight;
    }

    public double m_20188_() {
        return y + eyeHeight;
    }

    public Vec3 m_146892_() {
        return new Vec3(x, m_20188_(), z);
    }

    public Vec3 m_20299_(float partial) {
        double px = f_19854_ + (x - f_19854_) * partial, py = f_19855_ + (y - f_19855_) * partial + eyeHeight, pz = f_19856_ + (z - f_19856_) * partial;
        return new Vec3(px, py, pz);
    }

    public AABB m_20191_() {
        return bb;
    }


    /**
     * Grows the box by 0.5 on every side; vanilla's base entity culls with the plain bounding box.
     */
    public AABB m_6921_() {
        return bb.m_82400_(0.5);
    }

    /**
     * Has no view-scale factor and no NaN fallback, unlike vanilla. A 0.6 × 1.8 × 0.6 box averages
     * 1.0, so it renders while the squared distance is below 4096.
     */
    public boolean m_6783_(double dist) {
        double size = bb.m_82309_() * 64.0;
        return dist < size * size;
    }

    public Pose m_20089_() {
        return f_19804_.m_135370_(f_19806_);
    }

    public void m_20124_(Pose pose) {
        f_19804_.m_135381_(f_19806_, pose);
    }

    public boolean m_217003_(Pose pose) {
        return m_20089_() == pose;
    }

    public float m_274421_() {
        return maxUpStep;
    }

    public void m_274367_(float step) {
        this.maxUpStep = step;
    }

    public float getStepHeight() {
        return maxUpStep;
    }

    // ---- motion ----
    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 v) {
        this.deltaMovement = v;
    }

    public void m_20334_(double dx, double dy, double dz) {
        this.deltaMovement = new Vec3(dx, dy, dz);
    }

    public void m_5997_(double dx, double dy, double dz) {
        m_20256_(deltaMovement.m_82520_(dx, dy, dz));
        this.f_19812_ = true;
    }

    public void m_7334_(Entity other) {
        if (m_20365_(other) || other.f_19794_ || f_19794_) return;
        double dx = other.x - x, dz = other.z - z;
        double d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d < 0.01) return;
        d = Math.sqrt(d);
        dx /= d;
        dz /= d;
        double f = Math.min(1.0, 1.0 / d) * 0.05;
        dx *= f;
        dz *= f;
        if (!m_20160_() && m_6094_()) m_5997_(-dx, 0, -dz);
        if (!other.m_20160_() && other.m_6094_()) other.m_5997_(dx, 0, dz);
    }

    public void m_19920_(float speed, Vec3 input) {
        m_20256_(m_20184_().m_82549_(m_20015_(input, speed, m_146908_())));
    }

    protected static Vec3 m_20015_(Vec3 input, float speed, float yRot) {
        double len = input.m_82556_();
        if (len < 1.0E-7) return Vec3.f_82478_;
        Vec3 v = (len > 1.0 ? input.m_82541_() : input).m_82490_(speed);
        float f = (float) Math.sin(yRot * ((float) Math.PI / 180F));
        float g = (float) Math.cos(yRot * ((float) Math.PI / 180F));
        return new Vec3(v.f_82479_ * g - v.f_82481_ * f, v.f_82480_, v.f_82481_ * g + v.f_82479_ * f);
    }

    public void m_5993_(Entity killed, int score, DamageSource source) {
    }

    public boolean m_20068_() {
        return f_19804_.m_135370_(DATA_NO_GRAVITY);
    }

    public void m_20242_(boolean v) {
        f_19804_.m_135381_(DATA_NO_GRAVITY, v);
    }

    public boolean m_20096_() {
        return onGround;
    }

    public void m_6853_(boolean v) {
        this.onGround = v;
    }

    /** Moves by the vector, stopping at blocks that block motion; steps up to the step height. */
    public void m_6478_(MoverType mover, Vec3 move) {
        if (f_19794_) {
            m_6034_(x + move.f_82479_, y + move.f_82480_, z + move.f_82481_);
            return;
        }
        // Skips vanilla's stuck-in-block slowdown, its sneak back-off at edges, block speed
        // factors and the landing and inside-block hooks; only the step callback remains.
        Vec3 done = collide(move);
        m_6034_(x + done.f_82479_, y + done.f_82480_, z + done.f_82481_);
        boolean xc = Math.abs(move.f_82479_ - done.f_82479_) > 1e-7;
        boolean zc = Math.abs(move.f_82481_ - done.f_82481_) > 1e-7;
        this.f_19862_ = xc || zc;
        this.f_19863_ = Math.abs(move.f_82480_ - done.f_82480_) > 1e-7;
        this.onGround = f_19863_ && move.f_82480_ < 0;
        m_7840_(done.f_82480_, onGround);
        if (f_19862_) m_20334_(xc ? 0 : deltaMovement.f_82479_, deltaMovement.f_82480_, zc ? 0 : deltaMovement.f_82481_);
        if (f_19863_) m_20334_(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
        double hd = Math.sqrt(done.f_82479_ * done.f_82479_ + done.f_82481_ * done.f_82481_);
        this.f_19787_ += (float) hd * 0.6F;
        this.f_19788_ += (float) Math.sqrt(hd * hd + done.f_82480_ * done.f_82480_) * 0.6F;
        if (onGround && f_19788_ > nextStep) {
            nextStep = m_6059_();
            BlockPos below = m_20097_();
            var state = level.m_8055_(below);
            if (!state.m_60795_()) m_7355_(below, state);
        }
    }

    private Vec3 collide(Vec3 move) {
        // Collects only block boxes; vanilla also collides with the shapes of other entities and
        // with the world border.
        List<AABB> boxes = level.blockBoxes(bb.m_82369_(move).m_82400_(1e-7));
        Vec3 r = collideBoxes(bb, move, boxes);
        float step = getStepHeight();
        boolean blockedH = r.f_82479_ != move.f_82479_ || r.f_82481_ != move.f_82481_;
        boolean grounded = onGround || (r.f_82480_ != move.f_82480_ && move.f_82480_ < 0);
        // Tries one rise that combines the horizontal move with the full step height; vanilla also
        // tries rising straight up first and keeps whichever attempt gets farther.
        if (step > 0 && blockedH && grounded) {
            Vec3 up = new Vec3(move.f_82479_, step, move.f_82481_);
            List<AABB> b2 = level.blockBoxes(bb.m_82369_(up).m_82400_(1e-7));
            Vec3 s = collideBoxes(bb, up, b2);
            AABB moved = bb.m_82386_(s.f_82479_, s.f_82480_, s.f_82481_);
            Vec3 down = collideBoxes(moved, new Vec3(0, -s.f_82480_ + move.f_82480_, 0), level.blockBoxes(moved.m_82369_(new Vec3(0, -s.f_82480_ + move.f_82480_, 0)).m_82400_(1e-7)));
            s = s.m_82549_(down);
            if (s.f_82479_ * s.f_82479_ + s.f_82481_ * s.f_82481_ > r.f_82479_ * r.f_82479_ + r.f_82481_ * r.f_82481_) return s;
        }
        return r;
    }

    /** How far the box can move by the vector against the given shapes and the level's blocks. */
    public static Vec3 m_198894_(@Nullable Entity entity, Vec3 move, AABB box, Level level, List<net.minecraft.world.phys.shapes.VoxelShape> shapes) {
        // No world-border shape is added, unlike vanilla.
        List<AABB> boxes = new ArrayList<>(level.blockBoxes(box.m_82369_(move).m_82400_(1e-7)));
        for (net.minecraft.world.phys.shapes.VoxelShape s : shapes) boxes.addAll(s.m_83299_());
        return move.m_82556_() == 0.0 ? move : collideBoxes(box, move, boxes);
    }

    public void m_183634_() {
        this.f_19789_ = 0.0F;
    }

    protected float m_6059_() {
        return (float) ((int) this.f_19788_ + 1);
    }

    protected void m_7355_(BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
    }

    public boolean m_7337_(Entity other) {
        return other.m_5829_() && !m_20365_(other);
    }

    private static Vec3 collideBoxes(AABB box, Vec3 move, List<AABB> boxes) {
        double dy = move.f_82480_, dx = move.f_82479_, dz = move.f_82481_;
        if (dy != 0) {
            for (AABB b : boxes) dy = clipY(box, b, dy);
            box = box.m_82386_(0, dy, 0);
        }
        boolean zFirst = Math.abs(dx) < Math.abs(dz);
        if (zFirst && dz != 0) {
            for (AABB b : boxes) dz = clipZ(box, b, dz);
            box = box.m_82386_(0, 0, dz);
        }
        if (dx != 0) {
            for (AABB b : boxes) dx = clipX(box, b, dx);
            box = box.m_82386_(dx, 0, 0);
        }
        if (!zFirst && dz != 0) {
            for (AABB b : boxes) dz = clipZ(box, b, dz);
        }
        return new Vec3(dx, dy, dz);
    }

    private static boolean overlap(double a0, double a1, double b0, double b1) {
        return a1 > b0 + 1e-7 && a0 < b1 - 1e-7;
    }

    private static double clipY(AABB a, AABB b, double d) {
        if (!overlap(a.f_82288_, a.f_82291_, b.f_82288_, b.f_82291_) || !overlap(a.f_82290_, a.f_82293_, b.f_82290_, b.f_82293_)) return d;
        if (d > 0 && a.f_82292_ <= b.f_82289_ + 1e-7) return Math.min(d, b.f_82289_ - a.f_82292_);
        if (d < 0 && a.f_82289_ >= b.f_82292_ - 1e-7) return Math.max(d, b.f_82292_ - a.f_82289_);
        return d;
    }

    private static double clipX(AABB a, AABB b, double d) {
        if (!overlap(a.f_82289_, a.f_82292_, b.f_82289_, b.f_82292_) || !overlap(a.f_82290_, a.f_82293_, b.f_82290_, b.f_82293_)) return d;
        if (d > 0 && a.f_82291_ <= b.f_82288_ + 1e-7) return Math.min(d, b.f_82288_ - a.f_82291_);
        if (d < 0 && a.f_82288_ >= b.f_82291_ - 1e-7) return Math.max(d, b.f_82291_ - a.f_82288_);
        return d;
    }

    private static double clipZ(AABB a, AABB b, double d) {
        if (!overlap(a.f_82289_, a.f_82292_, b.f_82289_, b.f_82292_) || !overlap(a.f_82288_, a.f_82291_, b.f_82288_, b.f_82291_)) return d;
        if (d > 0 && a.f_82293_ <= b.f_82290_ + 1e-7) return Math.min(d, b.f_82290_ - a.f_82293_);
        if (d < 0 && a.f_82290_ >= b.f_82293_ - 1e-7) return Math.max(d, b.f_82293_ - a.f_82290_);
        return d;
    }

    /** Fall bookkeeping after a move. */
    protected void m_7840_(double dy, boolean ground) {
        if (ground) {
            // Calls the fall-damage method directly with multiplier 1; vanilla lets the block
            // landed on decide, so blocks that soften or cancel falls have no effect here.
            if (f_19789_ > 0) m_142535_(f_19789_, 1.0F, m_269291_().fall());
            f_19789_ = 0;
        } else if (dy < 0) {
            f_19789_ -= (float) dy;
        }
    }

    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    // ---- ticking ----
    public void m_8119_() {
        m_6075_();
    }

    public void m_6075_() {
        this.f_19854_ = x;
        this.f_19855_ = y;
        this.f_19856_ = z;
        this.f_19859_ = yRot;
        this.f_19860_ = xRot;
        this.f_19867_ = f_19787_;
        // Entering water resets neither the fall distance nor the fire here; vanilla does both.
        this.f_19798_ = computeInWater();
        // Fire counts down on both sides, at 1 per tick even for fire-immune entities; vanilla
        // clears fire on clients, burns immune entities down by 4 per tick and deals no fire
        // damage in lava.
        if (remainingFireTicks > 0) {
            if (remainingFireTicks % 20 == 0 && !level.f_46443_) m_6469_(m_269291_().m_269549_(), 1.0F);
            remainingFireTicks--;
        }
        if (y < level.m_141937_() - 64) m_6088_();
        this.f_19797_++;
    }

    protected void m_6088_() {
        m_146870_();
    }

    /**
     * Any non-empty fluid at the block position counts, so standing in lava sets this water flag;
     * vanilla tests water by the fluid's height against the bounding box.
     */
    private boolean computeInWater() {
        FluidState fs = level.m_6425_(blockPosition);
        return fs != null && !fs.m_76178_();
    }

    public void m_6083_() {
        m_20256_(Vec3.f_82478_);
        m_8119_();
        if (vehicle != null) vehicle.m_7332_(this);
    }

    public boolean m_20069_() {
        return f_19798_;
    }

    public boolean m_20072_() {
        return f_19798_ && computeEyeInWater();
    }

    private boolean computeEyeInWater() {
        FluidState fs = level.m_6425_(BlockPos.m_274561_(x, m_20188_(), z));
        return fs != null && !fs.m_76178_();
    }




    /**
     * Ignores the tag and gives 1.0 when in any fluid, else 0.0; vanilla returns the measured
     * height for that tag.
     */
    public double m_204036_(TagKey<Fluid> tag) {
        return f_19798_ ? 1.0 : 0.0;
    }

    public double m_20204_() {
        return m_20192_() < 0.4 ? 0.0 : 0.4;
    }


    public void m_20254_(int seconds) {
        // Fire protection does not shorten the burn here, though vanilla shortens it for living
        // entities. 3 seconds gives 60 ticks, and a longer burn already running is never cut.
        remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }




    // ---- shared flags ----
    protected boolean m_20291_(int bit) {
        return (f_19804_.m_135370_(f_19805_) & 1 << bit) != 0;
    }

    protected void m_20115_(int bit, boolean v) {
        byte b = f_19804_.m_135370_(f_19805_);
        f_19804_.m_135381_(f_19805_, (byte) (v ? b | 1 << bit : b & ~(1 << bit)));
    }

    public boolean m_20163_() {
        return m_20291_(1);
    }

    public void m_20260_(boolean v) {
        m_20115_(1, v);
    }

    public boolean m_6047_() {
        return m_20089_() == Pose.CROUCHING || m_20163_();
    }

    public boolean m_20142_() {
        return m_20291_(3);
    }

    public void m_6858_(boolean v) {
        m_20115_(3, v);
    }

    public boolean m_20145_() {
        return m_20291_(5);
    }

    public void m_6842_(boolean v) {
        m_20115_(5, v);
    }







    public boolean m_5833_() {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_6087_() {
        return false;
    }

    public boolean m_5829_() {
        return false;
    }

    public float m_6143_() {
        return 0.0F;
    }

    public boolean m_7306_(Entity other) {
        return this == other;
    }

    public boolean m_7307_(Entity other) {
        return false;
    }

    public boolean m_6097_() {
        return true;
    }

    public boolean m_5825_() {
        return type.m_20672_();
    }

    // ---- damage ----
    public boolean m_6673_(DamageSource source) {
        return m_213877_() || invulnerable && !source.isTagged("bypasses_invulnerability") && !source.isCreativePlayer() || source.isTagged("is_fire") && m_5825_();
    }

    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source)) return false;
        m_5834_();
        return false;
    }

    protected void m_5834_() {
        this.f_19864_ = true;
    }

    public void m_6074_() {
        // No ENTITY_DIE game event is sent, unlike vanilla.
        m_142687_(RemovalReason.KILLED);
    }

    // ---- life ----
    public boolean m_6084_() {
        return !m_213877_();
    }

    public boolean m_213877_() {
        return removalReason != null;
    }


    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    public void m_142687_(RemovalReason reason) {
        m_142467_(reason);
    }

    public final void m_142467_(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        if (removalReason.m_146965_()) m_8127_();
        for (Entity p : new ArrayList<>(passengers)) p.m_8127_();
        if (level != null) level.removeEntity(this);
    }

    public void onAddedToWorld() {
        addedToWorld = true;
    }

    public void onRemovedFromWorld() {
        addedToWorld = false;
    }


    // ---- passengers ----
    public boolean m_20329_(Entity vehicle) {
        return m_7998_(vehicle, false);
    }

    public boolean m_7998_(Entity vehicle, boolean force) {
        if (vehicle == this.vehicle) return false;
        for (Entity v = vehicle; v != null; v = v.vehicle) if (v == this) return false;
        // Skips vanilla's canRide check and Forge's mount event.
        if (!force && !vehicle.m_7310_(this)) return false;
        if (m_20159_()) m_8127_();
        m_20124_(Pose.STANDING);
        this.vehicle = vehicle;
        vehicle.m_20348_(this);
        return true;
    }

    public void m_8127_() {
        m_6038_();
    }

    public void m_6038_() {
        if (vehicle != null) {
            Entity v = vehicle;
            vehicle = null;
            v.m_20351_(this);
        }
    }

    protected void m_20348_(Entity passenger) {
        if (passenger.vehicle != this) throw new IllegalStateException("Use startRiding");
        // Always appends the rider; a vanilla server puts a player first when the current first
        // rider is not a player, and that order decides what m_146895_ returns.
        passengers.add(passenger);
    }

    protected void m_20351_(Entity passenger) {
        // Sets no boarding cooldown; vanilla makes the dismounted entity wait 60 ticks before it
        // can board again.
        passengers.remove(passenger);
    }

    protected boolean m_7310_(Entity passenger) {
        return passengers.isEmpty();
    }

    public void m_20153_() {
        for (Entity p : new ArrayList<>(passengers)) p.m_8127_();
    }

    public List<Entity> m_20197_() {
        return Collections.unmodifiableList(passengers);
    }

    @Nullable
    public Entity m_146895_() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    @Nullable
    public LivingEntity m_6688_() {
        return null;
    }

    public boolean m_20363_(Entity e) {
        return passengers.contains(e);
    }

    public boolean m_20365_(Entity e) {
        return m_20201_() == e.m_20201_();
    }

    public boolean m_20160_() {
        return !passengers.isEmpty();
    }

    public boolean m_20159_() {
        return vehicle != null;
    }

    @Nullable
    public Entity m_20202_() {
        return vehicle;
    }

    public Entity m_20201_() {
        Entity e = this;
        while (e.vehicle != null) e = e.vehicle;
        return e;
    }

    public void m_7332_(Entity passenger) {
        m_19956_(passenger, Entity::m_6034_);
    }

    protected void m_19956_(Entity passenger, MoveFunction fn) {
        if (!m_20363_(passenger)) return;
        double py = y + m_6048_() + passenger.m_6049_();
        fn.m_20372_(passenger, x, py, z);
    }

    public double m_6048_() {
        return dimensions.f_20378_ * 0.75;
    }

    public double m_6049_() {
        return 0.0;
    }

    public net.minecraft.world.InteractionResult m_6096_(Player player, net.minecraft.world.InteractionHand hand) {
        return net.minecraft.world.InteractionResult.PASS;
    }

    public void m_6123_(Player player) {
    }

    @Override
    public void m_213846_(Component message) {
    }

    protected int m_8088_() {
        return 0;
    }

    public net.minecraft.commands.CommandSourceStack m_20203_() {
        return new net.minecraft.commands.CommandSourceStack(this, position, new net.minecraft.world.phys.Vec2(xRot, yRot), level instanceof ServerLevel sl ? sl : null,
                m_8088_(), m_7755_().getString(), m_5446_(), m_20194_(), this);
    }

    public String m_6302_() {
        return m_20149_();
    }

    // ---- names, tags, data ----
    public Component m_7755_() {
        return customName != null ? customName : type.m_20676_();
    }

    public Component m_5446_() {
        // Returns the plain name, without vanilla's team formatting, hover event and UUID
        // insertion.
        return m_7755_();
    }

    public Component m_7770_() {
        return customName;
    }

    public boolean m_8077_() {
        return customName != null;
    }





    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ---- sound, events, drops ----
    public SoundSource m_5720_() {
        return SoundSource.NEUTRAL;
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
    }

    public void m_146850_(GameEvent event) {
    }


    public ItemEntity m_19983_(ItemStack stack) {
        return m_5552_(stack, 0.0F);
    }

    public ItemEntity m_5552_(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity ie = new ItemEntity(level, x, y + yOffset, z, stack);
        ie.m_32010_(10);
        // Ignores Forge's drop capture and adds the item to the level at once.
        level.m_7967_(ie);
        return ie;
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        // Returns null; in vanilla each entity class must supply its own spawn packet.
        return null;
    }

    // ---- NBT ----
    public CompoundTag m_20240_(CompoundTag tag) {
        // Air, portal cooldown, glowing, frozen ticks and similar fields are not written, unlike
        // vanilla.
        tag.m_128365_("Pos", doubles(x, y, z));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        ListTag rot = new ListTag();
        rot.add(FloatTag.m_128566_(yRot));
        rot.add(FloatTag.m_128566_(xRot));
        tag.m_128365_("Rotation", rot);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128376_("Fire", (short) remainingFireTicks);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128362_("UUID", f_19820_);
        // Writes the name as a plain string, so any styling is lost; vanilla stores it as JSON
        // text, and the loader below reads it back as literal text.
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        if (m_20068_()) tag.m_128379_("NoGravity", true);
        if (silent) tag.m_128379_("Silent", true);
        if (!tags.isEmpty()) {
            ListTag t = new ListTag();
            for (String s : tags) t.add(StringTag.m_129297_(s));
            tag.m_128365_("Tags", t);
        }
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        CompoundTag caps = serializeCaps();
        if (caps != null) tag.m_128365_("ForgeCaps", caps);
        m_7380_(tag);
        if (!passengers.isEmpty()) {
            ListTag p = new ListTag();
            for (Entity e : passengers) {
                CompoundTag c = new CompoundTag();
                if (e.m_20086_(c)) p.add(c);
            }
            tag.m_128365_("Passengers", p);
        }
        return tag;
    }

    public boolean m_20086_(CompoundTag tag) {
        if (removalReason != null && !removalReason.m_146966_() || !m_142391_()) return false;
        return m_20223_(tag);
    }

    public boolean m_20223_(CompoundTag tag) {
        if (m_20159_()) return false;
        ResourceLocation key = EntityType.m_20613_(type);
        if (key != null) tag.m_128359_("id", key.toString());
        m_20240_(tag);
        return true;
    }

    private static ListTag doubles(double... v) {
        ListTag l = new ListTag();
        for (double d : v) l.add(DoubleTag.m_128500_(d));
        return l;
    }

    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", 6);
        ListTag motion = tag.m_128437_("Motion", 6);
        ListTag rot = tag.m_128437_("Rotation", 5);
        // Nothing is clamped here; vanilla zeroes any motion component larger than 10 in size and
        // clamps positions to fixed limits.
        if (motion.size() == 3) m_20334_(motion.m_128772_(0), motion.m_128772_(1), motion.m_128772_(2));
        if (pos.size() == 3) {
            m_6034_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2));
            f_19854_ = f_19790_ = x;
            f_19855_ = f_19791_ = y;
            f_19856_ = f_19792_ = z;
        }
        if (rot.size() == 2) {
            m_146922_(rot.m_128775_(0));
            m_146926_(rot.m_128775_(1));
            f_19859_ = yRot;
            f_19860_ = xRot;
        }
        f_19789_ = tag.m_128457_("FallDistance");
        remainingFireTicks = tag.m_128448_("Fire");
        onGround = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128403_("UUID")) f_19820_ = tag.m_128342_("UUID");
        if (tag.m_128441_("CustomName")) customName = Component.m_237113_(tag.m_128461_("CustomName"));
        m_20242_(tag.m_128471_("NoGravity"));
        silent = tag.m_128471_("Silent");
        tags.clear();
        ListTag t = tag.m_128437_("Tags", 8);
        for (int i = 0; i < t.size(); i++) tags.add(t.m_128778_(i));
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        if (tag.m_128441_("ForgeCaps")) deserializeCaps(tag.m_128469_("ForgeCaps"));
        m_7378_(tag);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + id + " " + String.format("%.2f, %.2f, %.2f", x, y, z) + "]";
    }
}
