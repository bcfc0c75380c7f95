/*
 * Client-only subscriber on the mod event bus that plugs the mod's client resources into Forge's
 * startup registration events. Each handler takes one registration event and hands it factories or
 * singletons: particle providers keyed by particle type, two data managers as reload listeners,
 * seven shader programs, a HUD overlay, and an extra layer on each player renderer. Once a shader
 * is loaded, its callback writes the instance into a static field on a shader holder class. The
 * handlers share no state; the only field is one item-extensions object handed out through its
 * getter.
 */
package net.melvavex.monsterexpansion.event;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.io.IOException;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.client.DistortionShader;
import net.melvavex.monsterexpansion.client.GreatswordChargeGlintLayer;
import net.melvavex.monsterexpansion.client.ModRenderProperties;
import net.melvavex.monsterexpansion.client.QuestCompletedShader;
import net.melvavex.monsterexpansion.client.QuestHudOverlay;
import net.melvavex.monsterexpansion.client.QuestRippleShader;
import net.melvavex.monsterexpansion.client.SplitTextShader;
import net.melvavex.monsterexpansion.data.ArmorDataManager;
import net.melvavex.monsterexpansion.data.WeaponDataManager;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.particles.client.BigDustParticle;
import net.melvavex.monsterexpansion.particles.client.BigFlameBallParticle;
import net.melvavex.monsterexpansion.particles.client.BreathParticle;
import net.melvavex.monsterexpansion.particles.client.CoreMistParticle;
import net.melvavex.monsterexpansion.particles.client.DebrisParticle;
import net.melvavex.monsterexpansion.particles.client.DrivingWindParticle;
import net.melvavex.monsterexpansion.particles.client.DustParticle;
import net.melvavex.monsterexpansion.particles.client.FlameBallParticle;
import net.melvavex.monsterexpansion.particles.client.FlameGlobParticle;
import net.melvavex.monsterexpansion.particles.client.FlashParticle;
import net.melvavex.monsterexpansion.particles.client.FrostMoteParticle;
import net.melvavex.monsterexpansion.particles.client.IceShardParticle;
import net.melvavex.monsterexpansion.particles.client.ShockwaveParticle;
import net.melvavex.monsterexpansion.particles.client.SmokeParticle;
import net.melvavex.monsterexpansion.particles.client.SoundMineSphereParticle;
import net.melvavex.monsterexpansion.particles.client.SoundRippleParticle;
import net.melvavex.monsterexpansion.particles.client.StunStarParticle;
import net.melvavex.monsterexpansion.particles.client.TrackflyGoldParticle;
import net.melvavex.monsterexpansion.particles.client.TrackflyParticle;
import net.melvavex.monsterexpansion.particles.client.VolatileGlobParticle;

@Mod.EventBusSubscriber(modid = "monsterexpansion", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEventBusEventsClient {

    /**
     * Created once when the class loads. Every caller of the getter receives this same object, so
     * all items that use it share one set of client extensions.
     */
    private static final IClientItemExtensions ARMOR_RENDER_PROPERTIES = new ModRenderProperties();

    /**
     * Returns the shared field rather than building a new object, so repeated calls give the
     * identical reference.
     */
    public static IClientItemExtensions getArmorRenderProperties() {
        return ARMOR_RENDER_PROPERTIES;
    }

    /**
     * Pairs each particle type with a provider constructor that takes the particle's sprite set.
     * Each type needs its own line: a type in ModParticles that is not listed here gets no
     * provider from this method.
     */
    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(ModParticles.SHOCKWAVE.get(), ShockwaveParticle.Provider::new);
        event.registerSpriteSet(ModParticles.SOUND_RIPPLE.get(), SoundRippleParticle.Provider::new);
        event.registerSpriteSet(ModParticles.SOUND_MINE_SPHERE.get(), SoundMineSphereParticle.Provider::new);
        event.registerSpriteSet(ModParticles.DEBRIS.get(), DebrisParticle.Provider::new);
        event.registerSpriteSet(ModParticles.DUST.get(), DustParticle.Provider::new);
        event.registerSpriteSet(ModParticles.BIG_DUST.get(), BigDustParticle.Provider::new);
        event.registerSpriteSet(ModParticles.FLASH.get(), FlashParticle.Provider::new);
        event.registerSpriteSet(ModParticles.CORE_MIST.get(), CoreMistParticle.Provider::new);
        event.registerSpriteSet(ModParticles.DRIVING_WIND.get(), DrivingWindParticle.Provider::new);
        event.registerSpriteSet(ModParticles.ICE_SHARD.get(), IceShardParticle.Provider::new);
        event.registerSpriteSet(ModParticles.FROST_MOTE.get(), FrostMoteParticle.Provider::new);
        event.registerSpriteSet(ModParticles.VOLATILE_GLOB.get(), VolatileGlobParticle.Provider::new);
        event.registerSpriteSet(ModParticles.STUN_STAR.get(), StunStarParticle.Provider::new);
        event.registerSpriteSet(ModParticles.BREATH.get(), BreathParticle.Provider::new);
        event.registerSpriteSet(ModParticles.FLAME_GLOB.get(), FlameGlobParticle.Provider::new);
        event.registerSpriteSet(ModParticles.FLAME_BALL.get(), FlameBallParticle.Provider::new);
        event.registerSpriteSet(ModParticles.BIG_FLAME_BALL.get(), BigFlameBallParticle.Provider::new);
        event.registerSpriteSet(ModParticles.SMOKE.get(), SmokeParticle.Provider::new);
        event.registerSpriteSet(ModParticles.TRACKFLY.get(), TrackflyParticle.Provider::new);
        event.registerSpriteSet(ModParticles.TRACKFLY_GOLD.get(), TrackflyGoldParticle.Provider::new);
    }

    /**
     * The weapon and armor data managers are registered as client reload listeners. Their INSTANCE
     * singletons therefore take part in client resource reloads alongside other reloadable
     * resources.
     */
    @SubscribeEvent
    public static void onRegisterClientReloadListeners(RegisterClientReloadListenersEvent event) {
        event.registerReloadListener(WeaponDataManager.INSTANCE);
        event.registerReloadListener(ArmorDataManager.INSTANCE);
    }

    /**
     * Each call builds a ShaderInstance from a name in the mod's namespace and a vertex format. It
     * then passes a callback that stores the built instance in the static field named inside it.
     * Building throws IOException when the shader's resources cannot be loaded, and the exception
     * leaves the handler. The formats are grouped: the two entity shaders use f_85812_, the two
     * particle shaders use f_85813_, and the text and quest shaders use f_85817_. Each callback
     * writes a different field, so the calls do not depend on one another's order.
     */
    @SubscribeEvent
    public static void onRegisterShaders(RegisterShadersEvent event) throws IOException {
        event.registerShader(
                new ShaderInstance(
                        event.getResourceProvider(),
                        new ResourceLocation("monsterexpansion", "rendertype_split_text_bevel"),
                        DefaultVertexFormat.f_85817_
                ),
                shader -> SplitTextShader.BEVEL_INSTANCE = shader
        );
        event.registerShader(
                new ShaderInstance(
                        event.getResourceProvider(),
                        new ResourceLocation("monsterexpansion", "rendertype_distortion_entity"),
                        DefaultVertexFormat.f_85812_
                ),
                shader -> DistortionShader.ENTITY_INSTANCE = shader
        );
        event.registerShader(
                new ShaderInstance(
                        event.getResourceProvider(),
                        new ResourceLocation("monsterexpansion", "rendertype_distortion_particle"),
                        DefaultVertexFormat.f_85813_
                ),
                shader -> DistortionShader.PARTICLE_INSTANCE = shader
        );

        // The refraction variants live on the same holder class as the plain distortion shaders
        // but have their own fields. Entity and particle refraction can therefore be chosen apart
        // from plain distortion.
        event.registerShader(
                new ShaderInstance(
                        event.getResourceProvider(),
                        new ResourceLocation("monsterexpansion", "rendertype_entity_refraction"),
                        DefaultVertexFormat.f_85812_
                ),
                shader -> DistortionShader.ENTITY_REFRACTION_INSTANCE = shader
        );
        event.registerShader(
                new ShaderInstance(
                        event.getResourceProvider(),
                        new ResourceLocation("monsterexpansion", "particle_refraction"),
                        DefaultVertexFormat.f_85813_
                ),
                shader -> DistortionShader.PARTICLE_REFRACTION_INSTANCE = shader
        );
        // The quest ripple and quest completed shaders share the vertex format of the split-text
        // bevel shader, not the entity or particle formats.
        event.registerShader(
                new ShaderInstance(
                        event.getResourceProvider(),
                        new ResourceLocation("monsterexpansion", "rendertype_quest_ripple"),
                        DefaultVertexFormat.f_85817_
                ),
                shader -> QuestRippleShader.RIPPLE_INSTANCE = shader
        );
        event.registerShader(
                new ShaderInstance(
                        event.getResourceProvider(),
                        new ResourceLocation("monsterexpansion", "rendertype_quest_completed"),
                        DefaultVertexFormat.f_85817_
                ),
                shader -> QuestCompletedShader.COMPLETED_INSTANCE = shader
        );
    }

    /**
     * "quest_hud" is the overlay's id. registerAboveAll puts it above the other registered
     * overlays, so it draws on top of them.
     */
    @SubscribeEvent
    public static void onRegisterGuiOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("quest_hud", QuestHudOverlay.INSTANCE);
    }

    /**
     * Walks every skin name the event reports and adds the greatsword charge glint layer to the
     * player renderer for each one. Every player model variant therefore gets the layer, not just
     * one.
     */
    @SubscribeEvent
    public static void addRenderLayers(EntityRenderersEvent.AddLayers event) {
        event.getSkins().forEach(skin -> {
            // getSkin can return null for a skin name that has no player renderer. The check skips
            // such names rather than failing the whole event.
            PlayerRenderer renderer = event.getSkin(skin);
            if (renderer != null) {
                // The cast to raw RenderLayerParent lets the layer be built from a PlayerRenderer
                // without matching generic parameters. The new layer is handed to the renderer
                // through m_115326_.
                renderer.m_115326_(new GreatswordChargeGlintLayer((RenderLayerParent) renderer));
            }
        });
    }

}
