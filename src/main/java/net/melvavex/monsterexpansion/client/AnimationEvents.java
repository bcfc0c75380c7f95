/*
 * Drives client-side bone animation of player models from the ACTION_ANIMATOR capability across
 * one render pass and each player tick. The Pre render event adjusts body yaw, applyBodyAnimation
 * samples the current clip and poses the model through a PlayerBoneAnimator, and the Post render
 * event undoes that pose. The static pendingAnimator carries the animator from apply to Post, so
 * the two must pair within the same render. clientVisualCache, keyed by the m_19879_ value, holds
 * the last computed or vanilla bone angles per player; applyBodyAnimation reads it when the
 * capability has no snapshot.
 */
package net.melvavex.monsterexpansion.client;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.capabilities.IActionAnimator;
import net.melvavex.monsterexpansion.capabilities.ModCapabilities;

import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "monsterexpansion", value = Dist.CLIENT)
public class AnimationEvents {

    // Кэш визуальных данных для гладких переходов
    public static final Map<Integer, Map<String, TransformData>> clientVisualCache = new ConcurrentHashMap<>();

    // Поле для временного хранения аниматора на время рендера
    private static PlayerBoneAnimator<AbstractClientPlayer> pendingAnimator = null;

    @SubscribeEvent
    public static void onRenderPlayerPre(RenderLivingEvent.Pre<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> event) {
        // Leaves alone any render whose renderer is not a PlayerRenderer.
        if (!(event.getRenderer() instanceof PlayerRenderer)) return;
        AbstractClientPlayer player = event.getEntity();

        // Поворот тела по голове или по заданному углу
        player.getCapability(ModCapabilities.ACTION_ANIMATOR).ifPresent(cap -> {
            // With no action playing the yaw stays as it was before this handler.
            if (!cap.isPlaying()) return;

            // With head lock the value from m_6080_ goes to m_5618_, and the f_20886_ value is
            // copied into f_20884_, so both current and previous values follow the same source.
            if (cap.shouldLockHead()) {
                float headYaw = player.m_6080_();
                float headYawO = player.f_20886_;
                player.m_5618_(headYaw);
                player.f_20884_ = headYawO;
            } else {
                float forcedYaw = cap.getForcedYaw();
                // -1.0f marks "no forced angle"; any other value is written to both the current
                // and previous field so they match.
                if (forcedYaw != -1.0f) {
                    player.m_5618_(forcedYaw);
                    player.f_20884_ = forcedYaw;
                }
            }
        });
    }

    /**
     * Samples the playing clip at the current time, blends it against a snapshot, poses the model
     * and stores the animator for onRenderPlayerPost to restore; it returns early without a
     * playing capability or a loaded clip, leaving pendingAnimator as it was.
     */
    public static void applyBodyAnimation(AbstractClientPlayer player, PlayerModel<AbstractClientPlayer> model, float partialTicks) {
        IActionAnimator cap = player.getCapability(ModCapabilities.ACTION_ANIMATOR).orElse(null);
        if (cap == null || !cap.isPlaying()) return;

        ResourceLocation animId = cap.getAnimationID();
        AnimationSystem.AnimationClip clip = AnimationSystem.getAnimation(animId);
        if (clip == null) return;

        float maxTicks = cap.getLength();
        // Elapsed ticks are length minus remaining timer plus the frame fraction, e.g. length 40,
        // timer 30, partialTicks 0.5 gives 10.5 ticks, 0.525 s; negative results are raised to 0.
        float currentTick = Math.max(0, maxTicks - cap.getTimer() + partialTicks);
        float timeInSeconds = currentTick / 20.0f;

        // A clip length of 0 means no clamp; otherwise a 0.5 s clip sampled at 0.525 s holds its
        // 0.5 s pose.
        if (clip.length > 0 && timeInSeconds > clip.length) {
            timeInSeconds = clip.length;
        }

        float blendAlpha = 1.0f;
        // Blend ramps from 0 to 1 over the transition, e.g. duration 10, transition timer 4,
        // partialTicks 0.5 gives 0.45; with duration 0 the clip applies fully at once.
        if (cap.getTransitionDuration() > 0) {
            float transTick = cap.getTransitionTimer() + partialTicks;
            blendAlpha = Math.min(transTick / (float) cap.getTransitionDuration(), 1.0f);
        }

        Map<String, TransformData> snap = cap.getSnapshot();
        // The snapshot falls back to this player's cached transforms, then to an empty map, so the
        // animator never gets null.
        if (snap == null || snap.isEmpty()) {
            Map<String, TransformData> cached = clientVisualCache.get(player.m_19879_());
            if (cached != null && !cached.isEmpty()) {
                snap = cached;
            } else {
                snap = new HashMap<>();
            }
        }

        Set<String> mask = cap.getBoneMask();

        // Создаем аниматор и СРАЗУ применяем
        PlayerBoneAnimator<AbstractClientPlayer> animator = new PlayerBoneAnimator<>(model, clip, timeInSeconds, snap, blendAlpha, mask);
        // The model is posed here and the animator is kept in the shared field until the Post
        // event restores it.
        animator.apply();

        // Сохраняем до POST рендера, чтобы откатить
        pendingAnimator = animator;
    }

    @SubscribeEvent
    public static void onRenderPlayerPost(RenderLivingEvent.Post<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> event) {
        if (!(event.getEntity() instanceof AbstractClientPlayer)) return;
        AbstractClientPlayer player = event.getEntity();
        PlayerModel<AbstractClientPlayer> model = event.getRenderer().m_7200_();

        // === ОТКАТ АНИМАЦИИ ===
        if (pendingAnimator != null) {
            // A copy of the computed transforms goes into the cache, so a later snapshot fallback
            // starts from the last animated pose.
            Map<String, TransformData> computed = pendingAnimator.getLastComputedData();
            if (computed != null && !computed.isEmpty()) {
                clientVisualCache.put(player.m_19879_(), new HashMap<>(computed));
            }
            // Clearing the field makes a following Post with no apply take the else branch.
            pendingAnimator.restore();
            pendingAnimator = null;
        } else {
            // Очистка кэша если анимация не играет
            player.getCapability(ModCapabilities.ACTION_ANIMATOR).ifPresent(cap -> {
                // The cache entry is dropped only when nothing is playing, so the next putIfAbsent
                // stores fresh vanilla angles.
                if (!cap.isPlaying()) {
                    clientVisualCache.remove(player.m_19879_());
                }
            });

            // Сбор ванильных углов модели
            Map<String, TransformData> snapshot = new HashMap<>();
            scrapeVanillaPart(snapshot, "head", model.f_102808_);
            scrapeVanillaPart(snapshot, "body", model.f_102810_);
            scrapeVanillaPart(snapshot, "right_arm", model.f_102811_);
            scrapeVanillaPart(snapshot, "left_arm", model.f_102812_);
            scrapeVanillaPart(snapshot, "right_leg", model.f_102813_);
            scrapeVanillaPart(snapshot, "left_leg", model.f_102814_);
            // putIfAbsent keeps an existing entry, such as a pose cached from an animation, over
            // these vanilla angles.
            clientVisualCache.putIfAbsent(player.m_19879_(), snapshot);
        }
    }

    /**
     * Stores the part's f_104203_, f_104204_ and f_104205_ values multiplied by 180/π with zero
     * position, so π/2 becomes 90.
     */
    public static void scrapeVanillaPart(Map<String, TransformData> map, String name, ModelPart part) {
        float deg = 180f / (float)Math.PI;
        Vector3f rot = new Vector3f(part.f_104203_ * deg, part.f_104204_ * deg, part.f_104205_ * deg);
        Vector3f pos = new Vector3f(0, 0, 0);
        map.put(name, new TransformData(rot, pos));
    }

    @SubscribeEvent
    public static void onPlayerTick(net.minecraftforge.event.TickEvent.PlayerTickEvent event) {
        // Runs once per tick, in the END phase only.
        if (event.phase != net.minecraftforge.event.TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) {
            event.player.getCapability(ModCapabilities.ACTION_ANIMATOR).ifPresent(cap -> {
                // The f_19797_ count goes to decreaseTimer before the yaw rule, and only m_5618_
                // is set here, unlike the render handler.
                cap.decreaseTimer(event.player.f_19797_);

                if (cap.isPlaying()) {
                    if (cap.shouldLockHead()) {
                        event.player.m_5618_(event.player.m_6080_());
                    } else {
                        float forcedYaw = cap.getForcedYaw();
                        if (forcedYaw != -1.0f) event.player.m_5618_(forcedYaw);
                    }
                }
            });
        }
    }
}
