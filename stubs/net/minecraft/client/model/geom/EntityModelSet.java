// Stand-in for net.minecraft.client.model.geom.EntityModelSet: plain replacement written from the mod's callers (see README, stubs/).
// Bakes the layer definitions registered at client start (Forge's RegisterLayerDefinitions event collects them).
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraftforge.client.ForgeHooksClient;

public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();

    public ModelPart m_171103_(ModelLayerLocation location) {
        // Layers are fetched lazily here, unlike vanilla's reload-time map.
        LayerDefinition def = roots.computeIfAbsent(location, loc -> {
            Supplier<LayerDefinition> s = ForgeHooksClient.LAYER_DEFINITIONS.get(loc);
            return s == null ? null : s.get();
        });
        if (def == null) throw new IllegalArgumentException("No model for layer " + location);
        return def.m_171564_();
    }
}
