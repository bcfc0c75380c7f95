// Stand-in for net.minecraft.world.entity.ai.control.LookControl: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.control;

import java.util.Optional;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/** Turns the mob's head (and pitch) toward a point for a couple of ticks after each request. */
public class LookControl {
    protected final Mob f_24937_;
    protected float f_24938_;
    protected float f_24939_;
    protected int f_186068_;
    protected double f_24941_;
    protected double f_24942_;
    protected double f_24943_;

    public LookControl(Mob mob) {
        this.f_24937_ = mob;
    }



    public void m_24960_(Entity e, float yMax, float xMax) {
        m_24950_(e.m_20185_(), wantedY(e), e.m_20189_(), yMax, xMax);
    }

    public void m_24946_(double x, double y, double z) {
        m_24950_(x, y, z, f_24937_.m_21529_(), f_24937_.m_8132_());
    }

    public void m_24950_(double x, double y, double z, float yMax, float xMax) {
        this.f_24941_ = x;
        this.f_24942_ = y;
        this.f_24943_ = z;
        this.f_24938_ = yMax;
        this.f_24939_ = xMax;
        this.f_186068_ = 2;
    }

    private static double wantedY(Entity e) {
        return e instanceof LivingEntity ? e.m_20188_() : (e.m_20191_().f_82289_ + e.m_20191_().f_82292_) / 2.0;
    }

    public void m_8128_() {
        if (m_8106_()) f_24937_.m_146926_(0.0F);
        if (f_186068_ > 0) {
            f_186068_--;
            m_180897_().ifPresent(y -> f_24937_.f_20885_ = m_24956_(f_24937_.f_20885_, y, f_24938_));
            m_180896_().ifPresent(x -> f_24937_.m_146926_(m_24956_(f_24937_.m_146909_(), x, f_24939_)));
        } else {
            f_24937_.f_20885_ = m_24956_(f_24937_.f_20885_, f_24937_.f_20883_, 10.0F);
        }
        // This clamp runs every tick, while the real control clamps the head only while the mob's
        // navigation is in progress.
        float d = Mth.m_14177_(f_24937_.f_20885_ - f_24937_.f_20883_);
        float max = f_24937_.m_8085_();
        if (d < -max) f_24937_.f_20885_ = f_24937_.f_20883_ - max;
        if (d > max) f_24937_.f_20885_ = f_24937_.f_20883_ + max;
    }

    protected boolean m_8106_() {
        return true;
    }





    protected Optional<Float> m_180896_() {
        double dx = f_24941_ - f_24937_.m_20185_(), dy = f_24942_ - f_24937_.m_20188_(), dz = f_24943_ - f_24937_.m_20189_();
        double h = Math.sqrt(dx * dx + dz * dz);
        return Math.abs(dy) <= 1.0E-5 && Math.abs(h) <= 1.0E-5 ? Optional.empty() : Optional.of((float) (-(Mth.m_14136_(dy, h) * (180F / Math.PI))));
    }

    protected Optional<Float> m_180897_() {
        double dx = f_24941_ - f_24937_.m_20185_(), dz = f_24943_ - f_24937_.m_20189_();
        return Math.abs(dz) <= 1.0E-5 && Math.abs(dx) <= 1.0E-5 ? Optional.empty() : Optional.of((float) (Mth.m_14136_(dz, dx) * (180F / Math.PI)) - 90.0F);
    }

    protected float m_24956_(float from, float to, float max) {
        float d = Mth.m_14118_(from, to);
        float c = Mth.m_14036_(d, -max, max);
        return from + c;
    }
}
