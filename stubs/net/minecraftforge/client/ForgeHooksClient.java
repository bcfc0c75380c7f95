// Stand-in for net.minecraftforge.client.ForgeHooksClient: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/** What the client registration events collected, for the client stand-in to use (model baking, keys, particles, HUD, reloads). */
public class ForgeHooksClient {
    public static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYER_DEFINITIONS = new LinkedHashMap<>();
    public static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();
    public static final Map<ParticleType<?>, RegisterParticleProvidersEvent.SpriteParticleRegistration<?>> PARTICLE_PROVIDERS = new LinkedHashMap<>();
    /** In drawing order: vanilla HUD first, then "above all" overlays. */
    public static final Map<ResourceLocation, IGuiOverlay> GUI_OVERLAYS = new LinkedHashMap<>();
    public static final List<PreparableReloadListener> CLIENT_RELOAD_LISTENERS = new ArrayList<>();
}
