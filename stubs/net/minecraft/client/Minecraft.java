// Stand-in for net.minecraft.client.Minecraft: plain replacement written from the mod's callers (see README, stubs/).
// The client in the same process as the server: m_91087_() always answers (so client setup can register into it);
// startClient(server) makes the client level mirror the server's overworld and ticks the client after every server tick.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.network.simple.SimpleChannel;
import org.joml.Matrix4f;

public class Minecraft {
    public static final boolean f_91002_ = false;
    private static Minecraft instance;

    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final GameRenderer f_91063_;
    public final ParticleEngine f_91061_ = new ParticleEngine(null);
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public MultiPlayerGameMode f_91072_;
    private final Window window = new Window(1708, 960, 2.0);
    private final RenderTarget mainRenderTarget = new TextureTarget(1708, 960, true, false);
    private final ResourceManager resourceManager = ResourceManager.classpath("assets");
    private final TextureManager textureManager = new TextureManager();
    private final SoundManager soundManager = new SoundManager();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final BlockColors blockColors = new BlockColors();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer(itemRenderer);
    private final EntityModelSet entityModels = new EntityModelSet();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final EntityRenderDispatcher entityRenderDispatcher;
    private String localPlayerName = "Dev";
    private float partialTick;
    private boolean usingFromKey;

    private Minecraft() {
        this.f_91063_ = new GameRenderer(this);
        this.entityRenderDispatcher = new EntityRenderDispatcher(this);
    }

    /**
     * Builds the client on the first call; Minecraft's getInstance only returns the instance its
     * constructor stored, which is null before startup.
     */
    public static synchronized Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    // Internal: joins the running server as the named player's client; the mirror starts with the next server tick.
    public void startClient(MinecraftServer server, String playerName) {
        this.localPlayerName = playerName;
        ServerLevel overworld = server.m_129783_();
        this.f_91073_ = new ClientLevel(this, overworld);
        this.f_91061_.m_107342_(f_91073_);
        this.f_91072_ = new MultiPlayerGameMode(this);
        this.f_91061_.registerCollected();
        ServerLevel.ENTITY_EVENT_HOOK = (entity, event) -> {
            if (f_91073_ != null && entity.m_9236_() == f_91073_.serverLevel()) f_91073_.entityEvent(entity, event);
        };
        ServerLevel.PARTICLE_HOOK = (level, options, force, x, y, z, count, dx, dy, dz, speed) -> {
            if (f_91073_ != null && level == f_91073_.serverLevel()) f_91073_.levelParticles(options, x, y, z, count, dx, dy, dz, speed);
        };
        MinecraftServer.AFTER_TICK.add(this::tick);
        f_91073_.syncFromServer();
    }

    public boolean isLocalPlayerName(String name) {
        return localPlayerName.equals(name);
    }

    // One client tick: the mirror takes the server's state, then screen, entities and particles tick client-side.
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) f_91080_.m_86600_();
        if (f_91073_ != null) {
            f_91073_.syncFromServer();
            SimpleChannel.flushToClient();
            handleKeybinds();
            f_91073_.tickEntities();
        }
        f_91061_.m_107388_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    // The use key's clicks (while no screen is open): Forge's InteractionKeyMappingTriggered, then the item in each hand
    // is used until one acts, as the game's startUseItem does (no block or entity under the crosshair here); letting the
    // key go releases an item in use on both sides.
    private void handleKeybinds() {
        KeyMapping use = f_91066_.f_92095_;
        if (usingFromKey && !use.m_90857_()) {
            usingFromKey = false;
            if (f_91074_ != null && f_91074_.serverPlayer() != null && f_91074_.serverPlayer().m_6117_()) f_91074_.serverPlayer().m_21253_();
            if (f_91074_ != null && f_91074_.m_6117_()) f_91074_.m_21253_();
        }
        // Only queued clicks use an item; Minecraft also repeats use every few ticks while the key
        // is held and no item is in use.
        while (use.m_90859_()) {
            if (f_91074_ == null || f_91080_ != null) continue;
            for (InteractionHand hand : InteractionHand.values()) {
                InputEvent.InteractionKeyMappingTriggered event = new InputEvent.InteractionKeyMappingTriggered(1, use, hand);
                if (MinecraftForge.EVENT_BUS.post(event)) {
                    if (event.shouldSwingHand()) f_91074_.m_6674_(hand);
                    break;
                }
                if (f_91074_.m_21120_(hand).m_41619_()) continue;
                InteractionResult result = f_91072_.useItem(f_91074_, hand);
                if (f_91074_.serverPlayer() != null && f_91074_.serverPlayer().m_6117_()) usingFromKey = true;
                if (result.m_19077_()) {
                    if (result == InteractionResult.SUCCESS && event.shouldSwingHand()) f_91074_.m_6674_(hand);
                    break;
                }
            }
        }
    }

    // One frame: camera (with the camera-angle event), every entity's renderer (models pose; vertices go nowhere),
    // the particles, the AFTER_PARTICLES level stage, the HUD overlays and the screen. The other level stages are not
    // fired: the mod's handlers for them call GL directly, and there is no GL here.
    public void renderFrame(float partialTick, int mouseX, int mouseY) {
        this.partialTick = partialTick;
        MultiBufferSource.BufferSource buffers = MultiBufferSource.m_109898_(new BufferBuilder(256));
        GuiGraphics graphics = new GuiGraphics(this);
        if (f_91073_ != null && f_91074_ != null) {
            Camera camera = f_91063_.m_109153_();
            camera.m_90575_(f_91073_, f_91074_, f_91066_.m_92176_() != CameraType.FIRST_PERSON, false, partialTick);
            ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(camera, partialTick, camera.m_90590_(), camera.m_90589_(), 0.0F);
            MinecraftForge.EVENT_BUS.post(angles);
            camera.setRotation(angles.getYaw(), angles.getPitch());
            Vec3 cam = camera.m_90583_();
            PoseStack poseStack = new PoseStack();
            for (Entity e : f_91073_.m_104735_()) {
                if (e == f_91074_ && f_91066_.m_92176_() == CameraType.FIRST_PERSON) continue;
                Vec3 pos = e.m_20318_(partialTick);
                // Every entity is drawn full-bright, where Minecraft uses the packed light at the
                // entity's position.
                entityRenderDispatcher.m_114384_(e, pos.f_82479_ - cam.f_82479_, pos.f_82480_ - cam.f_82480_, pos.f_82481_ - cam.f_82481_, e.m_5675_(partialTick), partialTick, poseStack, buffers, 15728880);
            }
            Tesselator tesselator = Tesselator.m_85913_();
            for (Particle particle : f_91061_.particles()) {
                ParticleRenderType type = particle.m_7556_();
                type.m_6505_(tesselator.m_85915_(), textureManager);
                particle.m_5744_(tesselator.m_85915_(), camera, partialTick);
                type.m_6294_(tesselator);
            }
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, null, new PoseStack(), new Matrix4f(), 0, partialTick, camera));
            ForgeGui gui = new ForgeGui(this);
            for (Map.Entry<ResourceLocation, IGuiOverlay> overlay : ForgeHooksClient.GUI_OVERLAYS.entrySet()) {
                if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(window, graphics, partialTick, overlay.getKey()))) continue;
                overlay.getValue().render(gui, graphics, partialTick, window.m_85445_(), window.m_85446_());
            }
        }
        if (f_91080_ != null) f_91080_.m_88315_(graphics, mouseX, mouseY, partialTick);
        buffers.m_109911_();
    }

    /**
     * A null screen stays null here; Minecraft opens the title screen when there is no level, and
     * the death screen when the player is dead.
     */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        this.f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }

    public float m_91296_() {
        return partialTick;
    }

    /**
     * Minecraft pauses only in single-player with an unpublished world and a pause screen open;
     * this stub checks just the screen.
     */
    public boolean m_91104_() {
        return f_91080_ != null && f_91080_.m_7043_();
    }

    public Window m_91268_() {
        return window;
    }

    public RenderTarget m_91385_() {
        return mainRenderTarget;
    }

    public ResourceManager m_91098_() {
        return resourceManager;
    }

    // Reloads the client resources: every registered client reload listener over assets/, done at once.
    public CompletableFuture<Void> m_91391_() {
        // Listeners run on the calling thread and the future is already complete; Minecraft
        // reloads asynchronously and completes the future later.
        for (PreparableReloadListener listener : ForgeHooksClient.CLIENT_RELOAD_LISTENERS) listener.reloadNow(resourceManager);
        return CompletableFuture.completedFuture(null);
    }

    public TextureManager m_91097_() {
        return textureManager;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    public BlockColors m_91298_() {
        return blockColors;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    public ItemRenderer itemRenderer() {
        return itemRenderer;
    }

    public ItemInHandRenderer m_91292_() {
        return itemInHandRenderer;
    }

    public EntityModelSet m_167973_() {
        return entityModels;
    }

    public BlockEntityRenderDispatcher m_167982_() {
        return blockEntityRenderDispatcher;
    }
}
