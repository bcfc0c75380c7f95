// Stand-in for net.minecraftforge.fml.ModLoader: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Forge's loading, for the one mod on the class path: finds the @Mod class and the
 * @Mod.EventBusSubscriber classes under net/melvavex, constructs the mod with its mod bus, and
 * fires the loading events in the game's order (see STANDIN.md). startServer does the server
 * start part once the stand-in server exists.
 */
public final class ModLoader {
    /** Vanilla holders (and other mods' ones) whose static initialisers fill the registries (the game's bootstrap). */
    private static final String[] VANILLA = {
        "net.minecraft.sounds.SoundEvents", "net.minecraft.world.effect.MobEffects", "net.minecraft.world.entity.ai.attributes.Attributes",
        "net.minecraft.core.particles.ParticleTypes", "net.minecraft.world.level.block.Blocks", "net.minecraft.world.entity.EntityType",
        "net.minecraft.world.item.Items", "net.minecraft.world.item.enchantment.Enchantments", "net.minecraft.world.level.block.entity.BlockEntityType",
        "net.minecraft.world.inventory.MenuType", "net.minecraft.world.item.crafting.RecipeType", "net.minecraft.world.item.crafting.RecipeSerializer",
        "net.minecraft.world.entity.decoration.PaintingVariants", "net.minecraft.world.entity.ai.attributes.DefaultAttributes"
    };
    /** Registry order of the registry events; registries not named here follow, creative tabs last. */
    private static final String[] REGISTRY_ORDER = {
        "sound_event", "mob_effect", "attribute", "particle_type", "block", "entity_type", "item", "block_entity_type",
        "enchantment", "menu", "recipe_type", "recipe_serializer", "painting_variant"
    };
    private static final String SCAN_ROOT = "net/melvavex";

    private static EventBus modBus;
    private static String modId = "minecraft";
    private static Object modInstance;
    private static final List<ModConfig> CONFIGS = new ArrayList<>();
    private static boolean loaded;

    private ModLoader() {
    }

    public static IEventBus modEventBus() {
        if (modBus == null) throw new IllegalStateException("No mod is being loaded");
        return modBus;
    }

    public static String activeModId() {
        return modId;
    }

    public static Object modInstance() {
        return modInstance;
    }

    public static List<ModConfig> configs() {
        return List.copyOf(CONFIGS);
    }

    static void addConfig(ModConfig config) {
        for (ModConfig c : CONFIGS) {
            if (c.getFileName().equals(config.getFileName())) throw new IllegalStateException("Config file " + config.getFileName() + " registered twice");
        }
        CONFIGS.add(config);
    }

    /** Loads the mod: construction, registries, setup and client registration, in order. Runs once. */
    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (String name : VANILLA) {
            try {
                Class.forName(name, true, loader);
            } catch (ClassNotFoundException absent) {
                // a holder the stand-in does not have
            }
        }

        Class<?> modClass = null;
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : scanClassNames(loader)) {
            Class<?> c;
            try {
                c = Class.forName(name, false, loader);
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            if (c.isAnnotationPresent(Mod.class)) {
                // Forge loads any number of mods, found through each mod file's metadata and
                // annotation scan; this stub accepts exactly one @Mod class and throws on a
                // second.
                if (modClass != null) throw new IllegalStateException("Two @Mod classes: " + modClass.getName() + ", " + c.getName());
                modClass = c;
            }
            if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(c);
        }
        if (modClass == null) throw new IllegalStateException("No @Mod class under " + SCAN_ROOT + " on the class path");
        modId = modClass.getAnnotation(Mod.class).value();
        ModList.get().addLoaded(modId);
        modBus = new EventBus(modId);
        ForgeMod.ATTRIBUTES.register(modBus);

        try {
            modInstance = modClass.getDeclaredConstructor().newInstance();
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass.getName(), e);
        }
        // Both sides run in this process, so client-only subscribers are registered too.
        for (Class<?> c : subscribers) {
            Mod.EventBusSubscriber ann = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (!ann.modid().isEmpty() && !ann.modid().equals(modId)) continue;
            (ann.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }

        for (ForgeRegistry<?> registry : registryOrder()) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
        modBus.post(new SpawnPlacementRegisterEvent());
        modBus.post(new RegisterCapabilitiesEvent());
        // Forge fires ModConfigEvent.Loading once a config file has been read; here a plain
        // ModConfigEvent is posted for each non-server config, and server configs wait for
        // startServer.
        for (ModConfig config : configs()) {
            if (config.getType() != ModConfig.Type.SERVER) modBus.post(new ModConfigEvent(config));
        }
        // Forge dispatches these setup events to mods on worker threads in parallel; here the bus
        // runs the listeners on the calling thread, and the queued work follows at once.
        postAndRunWork(new FMLCommonSetupEvent());
        postAndRunWork(new FMLClientSetupEvent());

        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        modBus.post(new RegisterParticleProvidersEvent());
        modBus.post(new RegisterGuiOverlaysEvent(modId));
        modBus.post(new RegisterShadersEvent(Minecraft.m_91087_().m_91098_()));
        modBus.post(new RegisterClientReloadListenersEvent());
        Minecraft.m_91087_().m_91391_();
    }

    /** Server start: server configs, tags, recipes and advancements, data reload listeners over data/ on the class path, ServerStartingEvent, then the commands. */
    public static void startServer(MinecraftServer server, CommandDispatcher<CommandSourceStack> dispatcher) {
        load();
        for (ModConfig config : configs()) {
            if (config.getType() == ModConfig.Type.SERVER) modBus.post(new ModConfigEvent(config));
        }
        // Data is read from data/ folders on the class path instead of the server's datapacks.
        ResourceManager data = ResourceManager.classpath("data");
        TagLoader.reload(data);
        server.m_129783_().m_7465_().reloadNow(data);
        server.m_129889_().advancements.putAll(net.minecraft.advancements.Advancement.loadAll(data));
        AddReloadListenerEvent reload = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(reload);
        for (PreparableReloadListener listener : reload.getListeners()) {
            listener.reloadNow(data);
        }
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    private static void postAndRunWork(ParallelDispatchEvent event) {
        modBus.post(event);
        event.runQueuedWork();
    }

    private static List<ForgeRegistry<?>> registryOrder() {
        List<ForgeRegistry<?>> all = new ArrayList<>(ForgeRegistry.all());
        List<ForgeRegistry<?>> out = new ArrayList<>();
        for (String path : REGISTRY_ORDER) {
            ResourceLocation name = new ResourceLocation("minecraft", path);
            all.removeIf(r -> {
                if (!r.getRegistryName().equals(name)) return false;
                out.add(r);
                return true;
            });
        }
        ResourceLocation tabs = new ResourceLocation("minecraft", "creative_mode_tab");
        all.sort((a, b) -> Boolean.compare(a.getRegistryName().equals(tabs), b.getRegistryName().equals(tabs)));
        out.addAll(all);
        return out;
    }

    /** Names of the classes under SCAN_ROOT whose class file mentions the Mod annotations. */
    private static Set<String> scanClassNames(ClassLoader loader) {
        Set<String> names = new LinkedHashSet<>();
        byte[] marker = "Lnet/minecraftforge/fml/common/Mod".getBytes(StandardCharsets.UTF_8);
        try {
            Enumeration<URL> roots = loader.getResources(SCAN_ROOT);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    Path dir = Paths.get(url.toURI());
                    Path base = dir;
                    for (int i = 0; i < SCAN_ROOT.split("/").length; i++) base = base.getParent();
                    try (Stream<Path> walk = Files.walk(dir)) {
                        for (Path p : (Iterable<Path>) walk::iterator) {
                            String rel = base.relativize(p).toString().replace(File.separatorChar, '/');
                            if (rel.endsWith(".class") && contains(Files.readAllBytes(p), marker)) names.add(className(rel));
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarURLConnection conn = (JarURLConnection) url.openConnection();
                    conn.setUseCaches(false);
                    try (JarFile jar = conn.getJarFile()) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            JarEntry e = entries.nextElement();
                            if (!e.getName().startsWith(SCAN_ROOT + "/") || !e.getName().endsWith(".class")) continue;
                            try (InputStream in = jar.getInputStream(e)) {
                                if (contains(in.readAllBytes(), marker)) names.add(className(e.getName()));
                            }
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot scan the class path for the mod", e);
        }
        return names;
    }

    private static String className(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }

    private static boolean contains(byte[] data, byte[] marker) {
        outer:
        for (int i = 0; i + marker.length <= data.length; i++) {
            for (int j = 0; j < marker.length; j++) {
                if (data[i + j] != marker[j]) continue outer;
            }
            return true;
        }
        return false;
    }

    private static RuntimeException rethrow(Throwable t) {
        if (t instanceof RuntimeException re) return re;
        if (t instanceof Error er) throw er;
        return new IllegalStateException(t);
    }
}
