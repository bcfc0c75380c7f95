// Stand-in for net.minecraftforge.client.event.EntityRenderersEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.client.event;

import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.eventbus.api.Event;

public class EntityRenderersEvent extends Event {
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        public void registerLayerDefinition(ModelLayerLocation layerLocation, Supplier<LayerDefinition> supplier) {
            ForgeHooksClient.LAYER_DEFINITIONS.put(layerLocation, supplier);
        }
    }

    /** Fired by the client's entity render dispatcher once it has built its player renderers by skin name. */
    public static class AddLayers extends EntityRenderersEvent {
        private final Map<String, EntityRenderer<?>> skinMap;

        public AddLayers(Map<String, EntityRenderer<?>> skinMap) {
            this.skinMap = skinMap;
        }

        public Set<String> getSkins() {
            return skinMap.keySet();
        }

        public PlayerRenderer getSkin(String skinName) {
            return skinMap.get(skinName) instanceof PlayerRenderer r ? r : null;
        }
    }
}
