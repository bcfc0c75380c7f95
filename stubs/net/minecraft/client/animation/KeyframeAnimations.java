// Stand-in for net.minecraft.client.animation.KeyframeAnimations: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.animation;

import java.util.List;
import java.util.Map;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.util.Mth;
import org.joml.Vector3f;

public class KeyframeAnimations {

    // Applies every channel of the definition to the model's named parts at the given elapsed time.
    public static void m_232319_(HierarchicalModel<?> model, AnimationDefinition def, long elapsedMillis, float scale, Vector3f cache) {
        float seconds = elapsedSeconds(def, elapsedMillis);
        for (Map.Entry<String, List<AnimationChannel>> e : def.f_232257_().entrySet()) {
            model.m_233393_(e.getKey()).ifPresent(part -> {
                for (AnimationChannel channel : e.getValue()) {
                    Keyframe[] kf = channel.f_232212_();
                    // A channel with no keyframes is skipped here, whereas the game always reads a
                    // first keyframe and fails on an empty array.
                    if (kf.length == 0) continue;
                    int from = 0;
                    for (int i = 0; i < kf.length; i++) {
                        if (kf[i].f_232283_() <= seconds) from = i;
                    }
                    int to = Math.min(kf.length - 1, from + 1);
                    float span = kf[to].f_232283_() - kf[from].f_232283_();
                    float t = span > 0.0F ? Mth.m_14036_((seconds - kf[from].f_232283_()) / span, 0.0F, 1.0F) : 0.0F;
                    kf[to].f_232285_().m_232222_(cache, t, kf, from, to, scale);
                    channel.f_232211_().m_232247_(part, cache);
                }
            });
        }
    }

    private static float elapsedSeconds(AnimationDefinition def, long millis) {
        float seconds = millis / 1000.0F;
        // A looping definition of length zero is not wrapped here, whereas the game takes the
        // remainder even then.
        return def.f_232256_() && def.f_232255_() > 0.0F ? seconds % def.f_232255_() : seconds;
    }

    public static Vector3f m_253126_(float x, float y, float z) {
        return new Vector3f(x, -y, z);
    }

    public static Vector3f m_253186_(float x, float y, float z) {
        return new Vector3f(x * ((float) Math.PI / 180F), y * ((float) Math.PI / 180F), z * ((float) Math.PI / 180F));
    }

    public static Vector3f m_253004_(double x, double y, double z) {
        return new Vector3f((float) (x - 1.0), (float) (y - 1.0), (float) (z - 1.0));
    }
}
