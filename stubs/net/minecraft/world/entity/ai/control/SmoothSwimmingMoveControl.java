// Stand-in for net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** In water: turns by limited steps and swims toward the point in 3D; out of water: plain ground control. */
public class SmoothSwimmingMoveControl extends MoveControl {
    private final int maxTurnX;
    private final int maxTurnY;
    private final float inWaterSpeed;
    private final float outsideWaterSpeed;
    private final boolean applyGravity;

    public SmoothSwimmingMoveControl(Mob mob, int maxTurnX, int maxTurnY, float inWaterSpeed, float outsideWaterSpeed, boolean applyGravity) {
        super(mob);
        this.maxTurnX = maxTurnX;
        this.maxTurnY = maxTurnY;
        this.inWaterSpeed = inWaterSpeed;
        this.outsideWaterSpeed = outsideWaterSpeed;
        this.applyGravity = applyGravity;
    }

    @Override
    public void m_8126_() {
        if (applyGravity && f_24974_.m_20069_()) f_24974_.m_20256_(f_24974_.m_20184_().m_82520_(0.0, 0.005, 0.0));
        if (f_24981_ == Operation.MOVE_TO && !f_24974_.m_21573_().m_26571_()) {
            double dx = f_24975_ - f_24974_.m_20185_(), dy = f_24976_ - f_24974_.m_20186_(), dz = f_24977_ - f_24974_.m_20189_();
            double d = dx * dx + dy * dy + dz * dz;
            if (d < 2.5E-7) {
                f_24974_.m_21564_(0.0F);
                return;
            }
            float yaw = (float) (Mth.m_14136_(dz, dx) * (180F / Math.PI)) - 90.0F;
            f_24974_.m_146922_(m_24991_(f_24974_.m_146908_(), yaw, maxTurnY));
            f_24974_.f_20883_ = f_24974_.m_146908_();
            f_24974_.f_20885_ = f_24974_.m_146908_();
            float speed = (float) (f_24978_ * f_24974_.m_21133_(Attributes.f_22279_));
            if (f_24974_.m_20069_()) {
                f_24974_.m_7910_(speed * inWaterSpeed);
                double h = Math.sqrt(dx * dx + dz * dz);
                if (Math.abs(dy) > 1.0E-5 || Math.abs(h) > 1.0E-5) {
                    float pitch = -((float) (Mth.m_14136_(dy, h) * (180F / Math.PI)));
                    pitch = Mth.m_14036_(Mth.m_14177_(pitch), -maxTurnX, maxTurnX);
                    f_24974_.m_146926_(m_24991_(f_24974_.m_146909_(), pitch, 5.0F));
                }
                float c = Mth.m_14089_(f_24974_.m_146909_() * ((float) Math.PI / 180F));
                float s = Mth.m_14031_(f_24974_.m_146909_() * ((float) Math.PI / 180F));
                f_24974_.f_20902_ = c * speed;
                f_24974_.f_20901_ = -s * speed;
            } else {
                // Out of water, the game's class also multiplies this speed by a factor that
                // shrinks as the angle still left to turn grows; this stub does not.
                f_24974_.m_7910_(speed * outsideWaterSpeed);
            }
        } else {
            f_24974_.m_7910_(0.0F);
            f_24974_.m_21570_(0.0F);
            f_24974_.m_21567_(0.0F);
            f_24974_.m_21564_(0.0F);
        }
    }
}
