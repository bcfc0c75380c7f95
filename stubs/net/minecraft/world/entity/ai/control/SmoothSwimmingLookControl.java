// Stand-in for net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;

public class SmoothSwimmingLookControl extends LookControl {
    private final int maxYRotFromCenter;

    public SmoothSwimmingLookControl(Mob mob, int maxYRotFromCenter) {
        super(mob);
        this.maxYRotFromCenter = maxYRotFromCenter;
    }

    @Override
    public void m_8128_() {
        if (f_186068_ > 0) {
            f_186068_--;
            m_180897_().ifPresent(y -> f_24937_.f_20885_ = m_24956_(f_24937_.f_20885_, y + 20.0F, f_24938_));
            m_180896_().ifPresent(x -> f_24937_.m_146926_(m_24956_(f_24937_.m_146909_(), x + 10.0F, f_24939_)));
        } else {
            if (f_24937_.m_21573_().m_26571_()) f_24937_.m_146926_(m_24956_(f_24937_.m_146909_(), 0.0F, 5.0F));
            f_24937_.f_20885_ = m_24956_(f_24937_.f_20885_, f_24937_.f_20883_, f_24938_);
        }
        float d = Mth.m_14177_(f_24937_.f_20885_ - f_24937_.f_20883_);
        if (d < -maxYRotFromCenter) f_24937_.f_20883_ -= 4.0F;
        else if (d > maxYRotFromCenter) f_24937_.f_20883_ += 4.0F;
    }
}
