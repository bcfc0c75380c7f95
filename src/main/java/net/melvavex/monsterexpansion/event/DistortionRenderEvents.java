/*
 * Drives the distortion effect's scene captures from world-render stages: at AFTER_CUTOUT_BLOCKS
 * it calls DistortionFboManager.captureScene, at AFTER_ENTITIES captureSceneAfterEntities, and
 * every other stage is ignored. Nothing is captured on any stage while ShaderPackCompat reports a
 * shader pack active.
 */
package net.melvavex.monsterexpansion.event;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.client.DistortionFboManager;
import net.melvavex.monsterexpansion.client.ShaderPackCompat;

@Mod.EventBusSubscriber(modid = "monsterexpansion", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DistortionRenderEvents {

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (ShaderPackCompat.isShaderPackActive()) {
            return;
        }

        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_CUTOUT_BLOCKS) {
            DistortionFboManager.captureScene();
        } else if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
            DistortionFboManager.captureSceneAfterEntities();
        }
    }
}
