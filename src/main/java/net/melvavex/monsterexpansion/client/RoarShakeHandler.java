package net.melvavex.monsterexpansion.client;

import java.util.Random;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client camera shake for roars and impacts. A shake runs for its duration in client ticks and
 * jitters the camera yaw, pitch and roll by up to its intensity in degrees, scaled by its easing.
 */
@Mod.EventBusSubscriber(modid = "monsterexpansion", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class RoarShakeHandler {

    /**
     * One unseeded Random shared by all shakes, so the jitter differs every frame.
     */
    private static final Random RANDOM = new Random();

    private static int duration = 0;
    private static int elapsed = 0;
    private static float intensity = 0.0f;
    private static ShakeEasing easing = ShakeEasing.CONSTANT;

    /**
     * Starts a shake, replacing any running one; a zero duration or intensity stops the shake.
     */
    public static void startShake(int shakeDuration, float shakeIntensity, ShakeEasing shakeEasing) {
        // A negative duration counts as zero, which ends the shake at once.
        duration = Math.max(0, shakeDuration);
        // Intensity is not clamped. Zero or negative stops the shake through isShaking.
        intensity = shakeIntensity;
        easing = shakeEasing;
        elapsed = 0;
    }

    private static boolean isShaking() {
        return elapsed < duration && intensity > 0.0f;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // elapsed stops at duration, so isShaking stays false until the next startShake.
        if (event.phase == TickEvent.Phase.END && elapsed < duration) {
            elapsed++;
        }
    }

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (!isShaking()) return;

        // duration is above zero here, because isShaking needs elapsed < duration. For example,
        // elapsed 5 with partial 0.5 over 20 ticks gives 0.275.
        float progress = (elapsed + (float) event.getPartialTick()) / duration;
        float strength = intensity * easing.apply(progress);

        event.setYaw(event.getYaw() + (RANDOM.nextFloat() * 2.0f - 1.0f) * strength);
        event.setPitch(event.getPitch() + (RANDOM.nextFloat() * 2.0f - 1.0f) * strength);
        // Each axis gets its own random offset in [-strength, strength), and roll gets half of
        // that.
        event.setRoll(event.getRoll() + (RANDOM.nextFloat() * 2.0f - 1.0f) * strength * 0.5f);
    }
}
