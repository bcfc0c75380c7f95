/*
 * Keeps a client-side list of floating damage numbers. add queues one per hit, onClientTick ages
 * each by one tick and drops it after LIFETIME ticks, and onRenderLevelStage draws every live one
 * after particles as camera-facing text that rises and fades. The option is read both in add and
 * at render, so switching it off stops new numbers at once and hides queued ones, which still age
 * out on schedule.
 */
package net.melvavex.monsterexpansion.client;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.config.ModConfig;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;

/**
 * Floating damage numbers: each hit adds a number at the struck point that rises and fades over
 * its lifetime, drawn in the world while the client's showDamageIndicators option is on.
 */
@Mod.EventBusSubscriber(modid = "monsterexpansion", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class DamageIndicatorManager {

    /**
     * Lifetime in client ticks, which is 1.5 seconds at 20 ticks a second; with RISE_PER_TICK a
     * number climbs about 0.9 blocks before removal.
     */
    private static final int LIFETIME = 30;
    /** Blocks risen per tick. */
    private static final double RISE_PER_TICK = 0.03;
    private static final float TEXT_SCALE = 0.025f;

    private static final List<Indicator> INDICATORS = new ArrayList<>();

    /** Vertex buffer shared by every frame's text batch. */
    private static final BufferBuilder TEXT_BUILDER = new BufferBuilder(256);

    /**
     * One number on screen: age counts up from 0 in onClientTick, while the other fields are fixed
     * at creation. rawHitzoneMultiplier only picks the raw colour.
     */
    private static class Indicator {
        final float raw;
        final float elem;
        final DamageTypes.ElementType elemType;
        final float rawHitzoneMultiplier;
        final Vec3 pos;
        int age = 0;

        Indicator(float raw, float elem, DamageTypes.ElementType elemType, float rawHitzoneMultiplier, Vec3 pos) {
            this.raw = raw;
            this.elem = elem;
            this.elemType = elemType;
            this.rawHitzoneMultiplier = rawHitzoneMultiplier;
            this.pos = pos;
        }
    }

    public static void add(float raw, float elem, DamageTypes.ElementType elemType, float rawHitzoneMultiplier, Vec3 pos) {
        if (!ModConfig.CLIENT.SHOW_DAMAGE_INDICATORS.get()) return;
        INDICATORS.add(new Indicator(raw, elem, elemType, rawHitzoneMultiplier, pos));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Ageing only at END gives one step per client tick. Removal goes through the iterator,
        // because removing from the list inside the loop would throw
        // ConcurrentModificationException.
        if (event.phase != TickEvent.Phase.END) return;
        Iterator<Indicator> it = INDICATORS.iterator();
        while (it.hasNext()) {
            Indicator indicator = it.next();
            if (++indicator.age >= LIFETIME) {
                it.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        // Checked again here so that turning the option off also hides numbers already queued.
        if (INDICATORS.isEmpty() || !ModConfig.CLIENT.SHOW_DAMAGE_INDICATORS.get()) return;

        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        Camera camera = event.getCamera();
        Vec3 camPos = camera.m_90583_();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource buffer = MultiBufferSource.m_109898_(TEXT_BUILDER);
        float partialTick = event.getPartialTick();

        for (Indicator indicator : INDICATORS) {
            float time = indicator.age + partialTick;
            // Fully opaque for the first half of the lifetime, then fading to nothing.
            float alpha = Math.min(1.0f, 2.0f * (1.0f - time / LIFETIME));
            // Example: at time 22.5, alpha is 2 × (1 − 0.75) = 0.5. It falls to 0.05 at time
            // 29.25, so the last fraction of a tick is skipped rather than drawn almost invisible.
            if (alpha <= 0.05f) continue;
            // Alpha moves into the top byte and is ORed with the 0xRRGGBB colours below; for
            // example, alpha 0.5 gives 127 << 24.
            int alphaBits = ((int) (alpha * 255.0f)) << 24;

            // Raw damage is yellow on a weak hitzone (multiplier above 1), white otherwise;
            // elemental damage follows in its element's colour.
            String rawText = String.valueOf(Math.round(indicator.raw));
            int rawColor = indicator.rawHitzoneMultiplier > 1.0f ? 0xFFFF55 : 0xFFFFFF;
            // Elemental damage only shows when it is positive and of a real element; its leading
            // space keeps it apart from the raw number.
            String elemText = indicator.elem > 0 && indicator.elemType != DamageTypes.ElementType.NONE
                    ? " " + Math.round(indicator.elem) : "";
            int elemColor = indicator.elemType == DamageTypes.ElementType.FIRE ? 0xFF8822 : 0x66CCFF;
            // The width of both parts together centres the whole line on the hit point, since x
            // starts at minus half of it.
            float totalWidth = font.m_92895_(rawText + elemText);

            poseStack.m_85836_();
            // The offset is the hit point minus the camera position, raised by time ×
            // RISE_PER_TICK; for example, 0.45 blocks at time 15.
            poseStack.m_85837_(indicator.pos.f_82479_ - camPos.f_82479_,
                    indicator.pos.f_82480_ + time * RISE_PER_TICK - camPos.f_82480_,
                    indicator.pos.f_82481_ - camPos.f_82481_);
            // Face the camera.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-camera.m_90590_()));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(camera.m_90589_()));
            poseStack.m_85841_(-TEXT_SCALE, -TEXT_SCALE, TEXT_SCALE);

            float x = -totalWidth / 2.0f;
            font.m_271703_(rawText, x, 0, alphaBits | rawColor, false, poseStack.m_85850_().m_252922_(),
                    buffer, Font.DisplayMode.SEE_THROUGH, 0, 15_728_880);
            if (!elemText.isEmpty()) {
                font.m_271703_(elemText, x + font.m_92895_(rawText), 0, alphaBits | elemColor, false,
                        poseStack.m_85850_().m_252922_(), buffer, Font.DisplayMode.SEE_THROUGH, 0, 15_728_880);
            }
            poseStack.m_85849_();
        }
        buffer.m_109911_();
    }
}
