package net.melvavex.monsterexpansion.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The screen flash is fully client-side; flashTicks counts down once per client tick.
 */
@Mod.EventBusSubscriber(modid = "monsterexpansion", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientFlashHandler {

    private static int flashTicks = 0;
    private static int invertTicks = 0;

    // Параметры
    private static final int MAX_FLASH_TICKS = 60; // Сколько длится белая вспышка
    /**
     * With this set to 0 and invertTicks only ever reset to 0, the inversion check never blocks
     * drawing.
     */
    private static final int INVERT_DURATION = 0;

    /**
     * Does nothing while a post-processing effect is active.
     */
    public static void triggerFlashbangSequence() {
        Minecraft mc = Minecraft.m_91087_();
        // 1. Проверяем, что нет активного пост-эффекта
        if (mc.f_91063_.m_109149_() == null) {
            // Мгновенно запускаем белую вспышку, игнорируя таймер инверсии
            invertTicks = 0;
            flashTicks = MAX_FLASH_TICKS;
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END && flashTicks > 0) {
            flashTicks--;
        }
    }

    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Pre event) {
        // Если сейчас фаза инверсии или вспышка выключена - ничего не рисуем

        if (invertTicks > 0) return;
        if (flashTicks <= 0) return;

        // Рисуем белый прямоугольник поверх всего экрана
        float alpha = (float) flashTicks / MAX_FLASH_TICKS;
        alpha = Math.min(alpha * 1.2f, 0.85f); // Усиливаем и ограничиваем непрозрачность

        int screenWidth = event.getWindow().m_85445_();
        int screenHeight = event.getWindow().m_85446_();

        GuiGraphics guiGraphics = event.getGuiGraphics();

        // Цвет: Белый (FFFFFF) с расчетной прозрачностью
        int color = ((int)(alpha * 255) << 24) | 0xFFFFFF;

        // Runs before every overlay element, so the rectangle is drawn several times a frame and
        // the opacity stacks.
        guiGraphics.m_280509_(0, 0, screenWidth, screenHeight, color);
    }
}
