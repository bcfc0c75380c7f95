// Stand-in for net.minecraft.client.animation.AnimationChannel: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;
import org.joml.Vector3f;

public record AnimationChannel(Target f_232211_, Keyframe... f_232212_) {

    public interface Target {
        void m_232247_(ModelPart part, Vector3f value);
    }

    public interface Interpolation {
        // Writes into dest the value between keyframes[from] and keyframes[to] at fraction t, times scale.
        Vector3f m_232222_(Vector3f dest, float t, Keyframe[] keyframes, int from, int to, float scale);
    }

    public static class Targets {
        public static final Target f_232250_ = ModelPart::m_252854_;
        public static final Target f_232251_ = ModelPart::m_253072_;
        public static final Target f_232252_ = ModelPart::m_253123_;
    }

    public static class Interpolations {
        public static final Interpolation f_232229_ = (dest, t, kf, from, to, scale) -> {
            Vector3f a = kf[from].f_232284_();
            Vector3f b = kf[to].f_232284_();
            return a.lerp(b, t, dest).mul(scale);
        };
        public static final Interpolation f_232230_ = (dest, t, kf, from, to, scale) -> {
            Vector3f p0 = kf[Math.max(0, from - 1)].f_232284_();
            Vector3f p1 = kf[from].f_232284_();
            Vector3f p2 = kf[to].f_232284_();
            Vector3f p3 = kf[Math.min(kf.length - 1, to + 1)].f_232284_();
            dest.set(spline(t, p0.x(), p1.x(), p2.x(), p3.x()),
                    spline(t, p0.y(), p1.y(), p2.y(), p3.y()),
                    spline(t, p0.z(), p1.z(), p2.z(), p3.z()));
            return dest.mul(scale);
        };

        private static float spline(float t, float p0, float p1, float p2, float p3) {
            float t2 = t * t, t3 = t2 * t;
            return 0.5F * (2.0F * p1 + (p2 - p0) * t + (2.0F * p0 - 5.0F * p1 + 4.0F * p2 - p3) * t2 + (3.0F * p1 - p0 - 3.0F * p2 + p3) * t3);
        }
    }
}
