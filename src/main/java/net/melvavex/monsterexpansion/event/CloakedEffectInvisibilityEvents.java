package net.melvavex.monsterexpansion.event;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.melvavex.monsterexpansion.MonsterExpansion;
import net.melvavex.monsterexpansion.effect.ModEffects;

@Mod.EventBusSubscriber(modid = "monsterexpansion", value = Dist.CLIENT)
public class CloakedEffectInvisibilityEvents {

    /**
     * Looked up once and reused; stays null until the first cloaked render.
     */
    private static Field shadowRadiusField;

    // --- ФЛАГ ОШИБКИ ---
    // Если он true, значит мы уже узнали, что рефлексия невозможна, и больше не пытаемся.
    private static boolean reflectionFailed = false;

    /**
     * Each renderer's own radius, kept from the moment this class zeroes it until a later render of
     * that renderer puts it back.
     */
    private static final Map<EntityRenderer<?>, Float> savedShadowRadii = new HashMap<>();

    // 1. Полностью скрываем модель
    @SubscribeEvent
    public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_21023_(ModEffects.CLOAKED.get())) {
            // The shadow is drawn by the dispatcher rather than by the cancelled render, so the
            // radius has to be zeroed before cancelling or the shadow would still show.
            Float previous = trySetShadowRadius(event.getRenderer(), 0);
            if (previous != null) {
                savedShadowRadii.putIfAbsent(event.getRenderer(), previous);
            }
            // Cancelling Pre skips the model entirely, and no Post fires for this render; the radius
            // is put back by the Post of the next render of this renderer that is not cancelled.
            event.setCanceled(true);
        }
    }

    // 2. Восстанавливаем тень
    @SubscribeEvent
    public static void onRenderLivingPost(RenderLivingEvent.Post<?, ?> event) {
        // Restore the renderer's own radius, only where it was zeroed above
        Float saved = savedShadowRadii.remove(event.getRenderer());
        if (saved != null) {
            trySetShadowRadius(event.getRenderer(), saved);
        }
    }

    /**
     * The radius is written into the shared renderer for that entity type, so every entity of the
     * type is affected until it is set back. Once one failure happens, every later call is skipped
     * and the warning is logged only once. Returns the radius it replaced, or null on failure.
     */
    private static Float trySetShadowRadius(EntityRenderer<?> entityRenderer, float radius) {
        // Если мы уже знаем, что это не сработает – тихо выходим
        if (reflectionFailed) {
            return null;
        }

        try {
            // Ищем поле только один раз
            if (shadowRadiusField == null) {
                shadowRadiusField = ObfuscationReflectionHelper.findField(EntityRenderer.class, "f_114477_");
                shadowRadiusField.setAccessible(true);
            }

            // Пытаемся установить значение
            float previous = shadowRadiusField.getFloat(entityRenderer);
            shadowRadiusField.setFloat(entityRenderer, radius);
            return previous;

        } catch (Exception e) {
            // При первой же ошибке:
            // 1. Пишем в лог предупреждение (чтобы баг не затерялся)
            MonsterExpansion.LOGGER.warn("Could not access shadowRadius field. Shadows will not be hidden for cloaked entities. This is expected with mods like Iris/Oculus.");
            // 2. Запоминаем, что ошибка произошла, чтобы больше не пытаться лезть сюда
            reflectionFailed = true;
            return null;
        }
    }
}
