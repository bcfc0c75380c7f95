// Stand-in for net.minecraft.client.particle.Particle: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.AABB;

public abstract class Particle {
    protected final ClientLevel f_107208_;
    protected double f_107209_;
    protected double f_107210_;
    protected double f_107211_;
    protected double f_107212_;
    protected double f_107213_;
    protected double f_107214_;
    protected double f_107215_;
    protected double f_107216_;
    protected double f_107217_;
    protected boolean f_107218_;
    protected boolean f_107219_ = true;
    protected boolean f_107220_;
    protected float f_107221_ = 0.6F;
    protected float f_107222_ = 1.8F;
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    protected int f_107224_;
    protected int f_107225_;
    protected float f_107226_;
    protected float f_107227_ = 1.0F;
    protected float f_107228_ = 1.0F;
    protected float f_107229_ = 1.0F;
    protected float f_107230_ = 1.0F;
    protected float f_107231_;
    protected float f_107204_;
    protected float f_172258_ = 0.98F;
    private AABB bb;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        m_107250_(0.2F, 0.2F);
        m_107264_(x, y, z);
        this.f_107209_ = x;
        this.f_107210_ = y;
        this.f_107211_ = z;
        // Lifetime is a uniform 4 to 39 ticks here; the game's particle derives it from a random
        // float instead.
        this.f_107225_ = 4 + f_107223_.m_188503_(36);
    }

    /**
     * Speeds are kept exactly as given, whereas the game's constructor adds random jitter,
     * rescales them and lifts the vertical speed.
     */
    public Particle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        this(level, x, y, z);
        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;
    }

    public Particle m_6569_(float scale) {
        m_107250_(0.2F * scale, 0.2F * scale);
        return this;
    }

    public void m_107253_(float r, float g, float b) {
        this.f_107227_ = r;
        this.f_107228_ = g;
        this.f_107229_ = b;
    }

    protected void m_107271_(float alpha) {
        this.f_107230_ = alpha;
    }

    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        if (this.f_107224_++ >= this.f_107225_) {
            m_107274_();
            return;
        }
        this.f_107216_ -= 0.04 * this.f_107226_;
        m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
        this.f_107215_ *= this.f_172258_;
        this.f_107216_ *= this.f_172258_;
        this.f_107217_ *= this.f_172258_;
        if (this.f_107218_) {
            this.f_107215_ *= 0.7F;
            this.f_107217_ *= 0.7F;
        }
    }

    public abstract void m_5744_(VertexConsumer consumer, Camera camera, float partialTick);

    public abstract ParticleRenderType m_7556_();

    public void m_107274_() {
        this.f_107220_ = true;
    }

    public boolean m_107276_() {
        return !this.f_107220_;
    }

    protected void m_107250_(float width, float height) {
        this.f_107221_ = width;
        this.f_107222_ = height;
        if (bb != null) m_107264_(f_107212_, f_107213_, f_107214_);
    }

    public void m_107264_(double x, double y, double z) {
        this.f_107212_ = x;
        this.f_107213_ = y;
        this.f_107214_ = z;
        float w = this.f_107221_ / 2.0F;
        this.bb = new AABB(x - w, y, z - w, x + w, y + this.f_107222_, z + w);
    }

    // Moves by the given amount; with physics on, a particle stops on the top of a solid block below it.
    public void m_6257_(double dx, double dy, double dz) {
        double ny = f_107213_ + dy;
        boolean landed = false;
        // Only the block at the destination point is tested, and any non-air block counts as a
        // full cube; the game's particle collides its whole box against block shapes on all three
        // axes.
        if (f_107219_ && dy < 0.0) {
            BlockPos below = BlockPos.m_274561_(f_107212_ + dx, ny, f_107214_ + dz);
            if (!f_107208_.m_8055_(below).m_60795_() && ny < below.m_123342_() + 1.0) {
                ny = below.m_123342_() + 1.0;
                landed = true;
            }
        }
        m_107264_(f_107212_ + dx, ny, f_107214_ + dz);
        this.f_107218_ = landed;
        if (landed) this.f_107216_ = 0.0;
    }

    /**
     * A fixed value here, where the game's particle reads the light at its position.
     */
    protected int m_6355_(float partialTick) {
        return 0xF000F0;
    }

    public AABB m_107277_() {
        return bb;
    }

    public boolean shouldCull() {
        return true;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ", Pos (" + f_107212_ + "," + f_107213_ + "," + f_107214_ + "), Age " + f_107224_;
    }
}
