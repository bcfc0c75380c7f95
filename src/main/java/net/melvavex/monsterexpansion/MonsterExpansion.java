/*
 * Bootstraps the mod: Forge builds the @Mod class, whose constructor registers three config specs,
 * the network, and every content registry against the mod event bus. Common setup then widens one
 * attribute's upper bound and subscribes handlers on the game bus, adding Epic Fight compat only
 * when that mod is present. On the physical client a nested static subscriber queues renderer,
 * menu-screen and item-property registration onto the main thread. That client work calls get() on
 * registered entries, so it relies on the constructor's registrations having completed by client
 * setup.
 */
package net.melvavex.monsterexpansion;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.melvavex.monsterexpansion.block.ModBlockEntities;
import net.melvavex.monsterexpansion.block.ModBlocks;
import net.melvavex.monsterexpansion.block.ModPaintings;
import net.melvavex.monsterexpansion.compat.EpicFightCompat;
import net.melvavex.monsterexpansion.config.RollConfig;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.entity.ModEntities;
import net.melvavex.monsterexpansion.entity.client.ArborixRenderer;
import net.melvavex.monsterexpansion.entity.client.DistortionOrbRenderer;
import net.melvavex.monsterexpansion.entity.client.EmptyRenderer;
import net.melvavex.monsterexpansion.entity.client.FlashArrowRenderer;
import net.melvavex.monsterexpansion.entity.client.HeavingGroundRenderer;
import net.melvavex.monsterexpansion.entity.client.IceSpikeMarkerRenderer;
import net.melvavex.monsterexpansion.entity.client.IgnathosRenderer;
import net.melvavex.monsterexpansion.entity.client.IgnathosTailRenderer;
import net.melvavex.monsterexpansion.entity.client.KobekoRenderer;
import net.melvavex.monsterexpansion.entity.client.LeivekilthRenderer;
import net.melvavex.monsterexpansion.entity.client.LeivekilthTailRenderer;
import net.melvavex.monsterexpansion.entity.client.RakothRenderer;
import net.melvavex.monsterexpansion.entity.client.RakothTailRenderer;
import net.melvavex.monsterexpansion.entity.client.RhyzaRenderer;
import net.melvavex.monsterexpansion.entity.client.RhyzaTailRenderer;
import net.melvavex.monsterexpansion.entity.client.ShockwaveRenderer;
import net.melvavex.monsterexpansion.entity.client.SkrytheRenderer;
import net.melvavex.monsterexpansion.entity.client.SkrytheTailRenderer;
import net.melvavex.monsterexpansion.entity.client.SmashedGroundRenderer;
import net.melvavex.monsterexpansion.entity.client.SoundMineRenderer;
import net.melvavex.monsterexpansion.entity.client.SoundSphereRenderer;
import net.melvavex.monsterexpansion.entity.client.SupercooledOrbRenderer;
import net.melvavex.monsterexpansion.entity.client.TarSlugMarkerRenderer;
import net.melvavex.monsterexpansion.entity.client.YellowLightningMarkerRenderer;
import net.melvavex.monsterexpansion.event.KillEventHandler;
import net.melvavex.monsterexpansion.item.ModCreativeModTabs;
import net.melvavex.monsterexpansion.item.ModItems;
import net.melvavex.monsterexpansion.item.armor.ModAttributes;
import net.melvavex.monsterexpansion.mixin.RangedAttributeAccessor;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.recipe.FoundryTriggers;
import net.melvavex.monsterexpansion.screen.ArborixScreen;
import net.melvavex.monsterexpansion.screen.FoundryScreen;
import net.melvavex.monsterexpansion.screen.KobekoScreen;
import net.melvavex.monsterexpansion.screen.ModMenuTypes;
import net.melvavex.monsterexpansion.screen.MonsterScreen;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.ModItemProperties;
import net.melvavex.monsterexpansion.worldgen.ModStructureProcessors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Forge creates one instance of this class while loading mods; the constructor is the entry point,
 * and commonSetup later subscribes that same instance to the game bus.
 */
@Mod(MonsterExpansion.MOD_ID)
public class MonsterExpansion
{
    public static final String MOD_ID = "monsterexpansion";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public static final boolean DEBUG_MODE = false;
    /**
     * Holds the same id the horn item property is registered under in client setup; that
     * registration builds its own copy from literal strings, so changing one does not change the
     * other.
     */
    public static final ResourceLocation ROTATED_PROPERTY = new ResourceLocation("monsterexpansion", "is_rotated");

    public MonsterExpansion()
    {
        // Mod-specific bus that carries lifecycle and registry events, separate from
        // MinecraftForge.EVENT_BUS, which commonSetup uses for gameplay handlers.
        IEventBus eventBus = FMLJavaModLoadingContext.get().getModEventBus();

        eventBus.addListener(this::commonSetup);

        // Three config files: the server one, stored per world; a common one given an explicit
        // file name, so roll settings live in monsterexpansion-rolls.toml rather than the
        // default-named common file; and the client one.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, net.melvavex.monsterexpansion.config.ModConfig.SERVER_SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, RollConfig.SPEC, "monsterexpansion-rolls.toml");
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, net.melvavex.monsterexpansion.config.ModConfig.CLIENT_SPEC);

        ModNetwork.register();

        // These run during construction so their entries exist by the time the mod bus fires
        // registry events; each one receives the same mod bus.
        ModAttributes.register(eventBus);
        ModItems.register(eventBus);
        ModCreativeModTabs.register(eventBus);
        ModParticles.register(eventBus);
        ModSounds.register(eventBus);
        ModEntities.register(eventBus);
        ModBlocks.register(eventBus);
        ModBlockEntities.register(eventBus);
        ModMenuTypes.register(eventBus);
        ModEffects.register(eventBus);
        ModPaintings.register(eventBus);
        ModStructureProcessors.register(eventBus);
        net.melvavex.monsterexpansion.item.enchant.ModEnchants.register(eventBus);

        FoundryTriggers.register();

        eventBus.addListener(this::addCreative);
    }

    /**
     * Runs once on both physical sides after registration; handlers added here go on the game bus,
     * so they receive world and entity events rather than mod lifecycle events.
     */
    private void commonSetup(final FMLCommonSetupEvent event)
    {
        // Lift the upper bound of the max health attribute
        final var RANGED_ATTRIBUTE = (RangedAttributeAccessor) Attributes.f_22276_;
        // The cast succeeds only if RangedAttributeAccessor is applied to the attribute's class at
        // runtime, otherwise a ClassCastException stops setup. Raising the maximum to
        // Double.MAX_VALUE means the attribute no longer clamps values from above, so a computed
        // value of 5000 stays 5000 instead of being cut to the former cap. The change is global
        // and affects every entity that uses this attribute.
        RANGED_ATTRIBUTE.setMaxValue(Double.MAX_VALUE);

        // Subscribing this instance is what makes onServerStarting receive ServerStartingEvent;
        // registering an instance picks up its non-static @SubscribeEvent methods.
        MinecraftForge.EVENT_BUS.register(this);
        // Registered as an instance, so Forge subscribes its non-static @SubscribeEvent methods.
        MinecraftForge.EVENT_BUS.register(new KillEventHandler());

        // Compat runs only when a mod with id epicfight is loaded; EpicFightCompat is registered
        // as a class, so only its static @SubscribeEvent methods receive events.
        if(ModList.get().isLoaded("epicfight")) {
            EpicFightCompat.registerCompat();
            MinecraftForge.EVENT_BUS.register(EpicFightCompat.class);
        }
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {

    }

    /**
     * Subscribed automatically on the mod bus and only on the physical client, so the renderer and
     * screen classes referenced here are not loaded on a dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents
    {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event)
        {
            // Client setup handlers can run in parallel across mods; enqueueWork defers this
            // lambda to the main thread, where these registrations are made in sequence.
            event.enqueueWork(() ->
            {
                // Runs first in the queued work, ahead of the horn property registered at the end.
                ModItemProperties.addCustomItemProperties();

                // Each line pairs an entity type from ModEntities with a renderer constructor;
                // creatures with tails get a separate renderer class for their tail entity.
                EntityRenderers.m_174036_(ModEntities.KOBEKO.get(), KobekoRenderer::new);
                EntityRenderers.m_174036_(ModEntities.ARBORIX.get(), ArborixRenderer::new);

                EntityRenderers.m_174036_(ModEntities.SKRYTHE.get(), SkrytheRenderer::new);
                EntityRenderers.m_174036_(ModEntities.SKRYTHE_TAIL.get(), SkrytheTailRenderer::new);

                EntityRenderers.m_174036_(ModEntities.RHYZA.get(), RhyzaRenderer::new);
                EntityRenderers.m_174036_(ModEntities.RHYZA_TAIL.get(), RhyzaTailRenderer::new);

                EntityRenderers.m_174036_(ModEntities.LEIVEKILTH.get(), LeivekilthRenderer::new);
                EntityRenderers.m_174036_(ModEntities.LEIVEKILTH_TAIL.get(), LeivekilthTailRenderer::new);

                EntityRenderers.m_174036_(ModEntities.RAKOTH.get(), RakothRenderer::new);
                EntityRenderers.m_174036_(ModEntities.RAKOTH_TAIL.get(), RakothTailRenderer::new);

                EntityRenderers.m_174036_(ModEntities.IGNATHOS.get(), IgnathosRenderer::new);
                EntityRenderers.m_174036_(ModEntities.IGNATHOS_TAIL.get(), IgnathosTailRenderer::new);

                EntityRenderers.m_174036_(ModEntities.SUPERCOOLED_ORB.get(), SupercooledOrbRenderer::new);
                // The glob projectiles are paired with EmptyRenderer, as are the _PART entity
                // types further down.
                EntityRenderers.m_174036_(ModEntities.VOLATILE_GLOB.get(), EmptyRenderer::new);
                EntityRenderers.m_174036_(ModEntities.FLAME_GLOB.get(), EmptyRenderer::new);
                EntityRenderers.m_174036_(ModEntities.BIG_FLAME_GLOB.get(), EmptyRenderer::new);

                EntityRenderers.m_174036_(ModEntities.ICE_SPIKE_MARKER.get(), IceSpikeMarkerRenderer::new);
                EntityRenderers.m_174036_(ModEntities.TAR_SLUG_MARKER.get(), TarSlugMarkerRenderer::new);
                EntityRenderers.m_174036_(ModEntities.DISTORTION_ORB.get(), DistortionOrbRenderer::new);
                EntityRenderers.m_174036_(ModEntities.SOUND_MINE.get(), SoundMineRenderer::new);
                EntityRenderers.m_174036_(ModEntities.SHOCKWAVE.get(), ShockwaveRenderer::new);
                EntityRenderers.m_174036_(ModEntities.SOUND_SPHERE.get(), SoundSphereRenderer::new);
                EntityRenderers.m_174036_(ModEntities.FLASH_ARROW.get(), FlashArrowRenderer::new);
                EntityRenderers.m_174036_(ModEntities.HEAVING_GROUND_EFFECT.get(), HeavingGroundRenderer::new);
                EntityRenderers.m_174036_(ModEntities.SMASHED_GROUND_EFFECT.get(), SmashedGroundRenderer::new);
                EntityRenderers.m_174036_(ModEntities.YELLOW_LIGHTNING_MARKER.get(), YellowLightningMarkerRenderer::new);

                // The _PART types of the five tailed creatures also map to EmptyRenderer.
                EntityRenderers.m_174036_(ModEntities.SKRYTHE_PART.get(), EmptyRenderer::new);
                EntityRenderers.m_174036_(ModEntities.RHYZA_PART.get(), EmptyRenderer::new);
                EntityRenderers.m_174036_(ModEntities.LEIVEKILTH_PART.get(), EmptyRenderer::new);
                EntityRenderers.m_174036_(ModEntities.RAKOTH_PART.get(), EmptyRenderer::new);
                EntityRenderers.m_174036_(ModEntities.IGNATHOS_PART.get(), EmptyRenderer::new);

                // Each menu type is paired with a lambda that builds its screen from menu,
                // inventory and title; the Skrythe menu uses the generic MonsterScreen, and the
                // foundry menu type comes from ModBlocks, not ModMenuTypes.
                MenuScreens.m_96206_(ModMenuTypes.SKRYTHE_MENU.get(), (menu, inventory, title) -> new MonsterScreen(menu, inventory, title));
                MenuScreens.m_96206_(ModBlocks.FOUNDRY_MENU.get(), (menu, inventory, title) -> new FoundryScreen(menu, inventory, title));

                MenuScreens.m_96206_(ModMenuTypes.KOBEKO_MENU.get(), (menu, inventory, title) -> new KobekoScreen(menu, inventory, title));
                MenuScreens.m_96206_(ModMenuTypes.ARBORIX_MENU.get(), (menu, inventory, title) -> new ArborixScreen(menu, inventory, title));

                // Registers a predicate named monsterexpansion:is_rotated for the horn, which item
                // model overrides can select on; the id is built here from literals and matches
                // ROTATED_PROPERTY.
                ItemProperties.register(ModItems.HORN_OF_THE_SHATTERCRY.get(),
                        new ResourceLocation("monsterexpansion", "is_rotated"),
                        (stack, level, livingEntity, seed) -> {
                            // Trace: a stack with no tag, or a tag failing the m_128441_ check on
                            // is_rotated, yields 0; otherwise m_128471_ on the same key yields 1.0
                            // when true and 0.0 when false, so the predicate only ever takes the
                            // values 0 and 1.
                            CompoundTag tag = stack.m_41783_();
                            if(tag == null || !tag.m_128441_("is_rotated")) return 0;

                            return tag.m_128471_("is_rotated") ? 1.0f : 0.0f;
                        });
            });
        }
    }

    /**
     * Receives events only because commonSetup registers this instance on the game bus; as a
     * non-static method it would not be picked up by a class-level registration.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
    }
}
