package net.melvavex.monsterexpansion.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.shaders.Uniform;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EffectInstance;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.MonsterExpansion;

import org.joml.Matrix4f;
import org.joml.Vector4f;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

/**
 * Applies a screen-space distortion post-effect around registered sources.
 *
 * <p>Call {@link #registerSource(Vec3, float, float)} every frame while a
 * source should be visible. The list is cleared each frame, so sources
 * disappear as soon as the caller stops registering them.
 *
 * <p>The effect is driven by the {@code monsterexpansion:shaders/post/
 * distortion_field.json} chain; per-frame sphere data is uploaded to a data
 * texture bound as {@code SphereDataSampler} on the distortion pass.
 */
@Mod.EventBusSubscriber(modid = "monsterexpansion", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DistortionFieldHandler {

    private DistortionFieldHandler() {}

    private static final int MAX_SOURCES = 64;
    private static final String DISTORTION_PASS_NAME = "monsterexpansion:distortion_field";
    private static final ResourceLocation CHAIN_LOCATION =
            new ResourceLocation("monsterexpansion", "shaders/post/distortion_field.json");

    private static final class Source {
        final Vec3 pos;
        final float radius;
        final float strength;

        Source(Vec3 pos, float radius, float strength) {
            this.pos = pos;
            this.radius = radius;
            this.strength = strength;
        }
    }

    private static PostChain postChain;
    private static Field passesField;
    private static boolean failed = false;
    private static int chainWidth = -1;
    private static int chainHeight = -1;

    /** 64×2 RGBA32F data texture uploaded per frame. */
    private static int dataTextureId = -1;
    private static FloatBuffer uploadBuffer;

    /**
     * When true, {@link #logThrottled} emits diagnostics to the log.
     */
    private static final boolean DEBUG_LOGGING = false;
    private static int diagnosticTickCounter = 0;

    private static final List<Source> sources = new ArrayList<>();

    /**
     * Register a distortion source for THIS frame. It is applied in the
     * screen-space post-process after {@code RenderLevelStageEvent.AFTER_LEVEL}.
     * At most {@link #MAX_SOURCES} sources are rendered per frame.
     *
     * @param worldPos center in world coordinates
     * @param radius   effect radius in blocks
     * @param strength distortion amplitude
     */
    public static void registerSource(Vec3 worldPos, float radius, float strength) {
        if (failed) return;
        // The limit is 16 times MAX_SOURCES (1024) so a caller that never stops registering cannot
        // grow the list without bound; only the first 64 are drawn.
        if (sources.size() >= MAX_SOURCES * 16) return; // safety valve; upload clamps to MAX_SOURCES
        sources.add(new Source(worldPos, radius, strength));
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Once disabled after an error the effect stays off for the rest of the session.
        if (failed) return;
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL) return;

        // Snapshot and reset the list first so sources only live for one frame
        List<Source> active = sources.isEmpty() ? List.of() : new ArrayList<>(sources);
        // Cleared before any early return, so a frame that bails out still drops its sources
        // instead of carrying them over.
        sources.clear();

        if (active.isEmpty()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        try {
            ensureChain(mc);

            Camera camera = event.getCamera();
            Vec3 camPos = camera.m_90583_();

            // Rebuild the view rotation from the camera pitch/yaw:
            //   rotXY = RotateX(camPitch) · RotateY(camYaw + 180)
            //   clipWorld = projection · rotXY · (worldPos - camPos)
            Matrix4f modelView = new Matrix4f()
                    .rotateX((float) Math.toRadians(camera.m_90589_()))
                    .rotateY((float) Math.toRadians(camera.m_90590_() + 180.0F));
            // Copied so the projection matrix from the event is not modified by the multiply
            // below.
            Matrix4f proj = new Matrix4f(event.getProjectionMatrix());
            Matrix4f mvp = new Matrix4f(proj).mul(modelView);

            float[] sphereData = new float[MAX_SOURCES * 4];
            float[] depthData = new float[MAX_SOURCES * 4];
            int count = 0;
            for (Source s : active) {
                // Sources past the 64th are dropped in registration order.
                if (count >= MAX_SOURCES) break;
                Vec3 rel = s.pos.m_82546_(camPos);
                Vector4f clip = new Vector4f((float) rel.f_82479_, (float) rel.f_82480_, (float) rel.f_82481_, 1.0F);
                mvp.transform(clip);

                // Skip sources behind the camera (non-positive clip w).
                if (clip.w() <= 0.0001F) continue;

                float ndcX = clip.x() / clip.w();
                float ndcY = clip.y() / clip.w();
                // Maps NDC [-1, 1] to UV [0, 1], e.g. ndcX = -0.5 gives uv_x = 0.25.
                float uv_x = ndcX * 0.5F + 0.5F;
                float uv_y = ndcY * 0.5F + 0.5F;

                // Source depth mapped from NDC z to [0, 1].
                float ndcZ = clip.z() / clip.w();
                float sourceDepth = ndcZ * 0.5F + 0.5F;

                // Apparent UV radius: radius divided by distance, converted
                // to NDC via proj.m11 (= 1/tan(fov/2)) and mapped to UV, → divide by 2.
                float dist = (float) rel.m_82553_();
                // Example: radius 2 at distance 10 with m11 = 1.73 gives 0.2 × 1.73 × 0.5 ≈ 0.17
                // UV; a source at the camera gets 0 and is skipped.
                float radiusUv = dist > 0.001F ? (s.radius / dist) * proj.m11() * 0.5F : 0.0F;
                if (radiusUv <= 0.0F) continue;

                // Each source takes one RGBA texel: x, y, radius, strength in row 0, depth in the
                // red channel of row 1.
                int i = count * 4;
                sphereData[i] = uv_x;
                sphereData[i + 1] = uv_y;
                sphereData[i + 2] = radiusUv;
                sphereData[i + 3] = s.strength;
                depthData[i] = sourceDepth;
                count++;
            }

            if (count == 0) {
                logThrottled("DistortionField skipped: no sources passed projection (registered={})", active.size());
                return;
            }

            // Unused slots stay zero; the shader gets SphereCount to know how many texels are
            // valid.
            uploadSphereData(sphereData, depthData);

            // Wrapping the world time at 20000 ticks keeps the float small enough to hold
            // precision for the partial tick.
            float time = mc.f_91073_.m_46467_() % 20000L + event.getPartialTick();

            // Find the distortion pass by name rather than index
            EffectInstance distEffect = findDistortionEffect();
            if (distEffect == null) {
                logThrottled("DistortionField skipped: distortion pass not found among {} passes",
                        getPasses(postChain).size());
                return;
            }

            boolean timeOk = setUniform(distEffect, "EffectTime", time);
            boolean countOk = setUniform(distEffect, "SphereCount", count);
            // Bind the data texture as SphereDataSampler.
            int dataTex = dataTextureId;
            // The lambda captures a local copy of the id, not the static field.
            distEffect.m_108954_("SphereDataSampler", () -> dataTex);

            postChain.m_110023_(event.getPartialTick());
            // Rebinds the main framebuffer, with viewport, as output after the chain has rendered
            // into its own targets.
            mc.m_91385_().m_83947_(true);

            logThrottled("DistortionField applied: count={}/{} registered={} timeSet={} countSet={}",
                    count, MAX_SOURCES, active.size(), timeOk, countOk);
        } catch (Exception e) {
            MonsterExpansion.LOGGER.warn("Distortion field post-effect failed; disabling.", e);
            // Any failure turns the effect off for good instead of throwing every frame.
            disable();
        }
    }

    /**
     * Rate-limited logging: emits the formatted message once every 20
     * calls. No-op when {@link #DEBUG_LOGGING} is false.
     */
    private static void logThrottled(String format, Object... args) {
        if (!DEBUG_LOGGING) return;
        // The counter only advances when logging is on, so the first message appears on the 20th
        // call.
        if (++diagnosticTickCounter < 20) return;
        diagnosticTickCounter = 0;
        MonsterExpansion.LOGGER.info(format, args);
    }

    /**
     * Upload both rows to the RGBA32F data texture in a single
     * GL call. Row 0 = sphere data, Row 1 = sphere depths.
     */
    private static void uploadSphereData(float[] sphereData, float[] depthData) {
        if (uploadBuffer == null) {
            // 64 sources × 2 rows × 4 floats = 512 floats, in native order as GL expects;
            // allocated once and reused.
            uploadBuffer = ByteBuffer.allocateDirect(MAX_SOURCES * 2 * 4 * Float.BYTES)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
        }
        uploadBuffer.clear();
        // Row 0 must be written before row 1 to match the texture layout.
        uploadBuffer.put(sphereData, 0, MAX_SOURCES * 4);
        uploadBuffer.put(depthData, 0, MAX_SOURCES * 4);
        // Flip so GL reads from position 0 up to the 512 floats written.
        uploadBuffer.flip();

        GL11.glBindTexture(GL11.GL_TEXTURE_2D, dataTextureId);
        // Full-height upload — 64 wide × 2 high, RGBA32F, GL_FLOAT.
        GL11.glTexSubImage2D(GL11.GL_TEXTURE_2D, 0,
                0, 0, MAX_SOURCES, 2,
                GL11.GL_RGBA, GL11.GL_FLOAT, uploadBuffer);
    }

    private static EffectInstance findDistortionEffect()
            throws ReflectiveOperationException {
        for (PostPass p : getPasses(postChain)) {
            if (DISTORTION_PASS_NAME.equals(p.m_110074_().m_172571_())) {
                return p.m_110074_();
            }
        }
        return null;
    }

    /** Safe Uniform setters that no-op if the uniform isn't declared. */
    private static boolean setUniform(EffectInstance effect, String name, float v) {
        Uniform u = effect.m_108952_(name);
        if (u == null) return false;
        u.m_5985_(v);
        return true;
    }

    private static boolean setUniform(EffectInstance effect, String name, int v) {
        Uniform u = effect.m_108952_(name);
        if (u == null) return false;
        u.m_142617_(v);
        return true;
    }

    @SuppressWarnings("unchecked")
    private static List<PostPass> getPasses(PostChain chain) throws ReflectiveOperationException {
        // Found once and cached; the lookup throws if no field matches.
        if (passesField == null) {
            passesField = findPassesField();
        }
        return (List<PostPass>) passesField.get(chain);
    }

    /**
     * Locates PostChain's private pass list by its generic type
     * ({@code List<PostPass>}) rather than by field name.
     */
    private static Field findPassesField() {
        for (Field f : PostChain.class.getDeclaredFields()) {
            if (!List.class.isAssignableFrom(f.getType())) continue;
            Type generic = f.getGenericType();
            if (!(generic instanceof ParameterizedType pt)) continue;
            Type[] args = pt.getActualTypeArguments();
            // Requires exactly List<PostPass> so other list fields on PostChain are not chosen by
            // mistake.
            if (args.length != 1 || args[0] != PostPass.class) continue;
            f.setAccessible(true);
            return f;
        }
        throw new IllegalStateException("Could not locate PostChain's List<PostPass> field by type");
    }

    private static void ensureChain(Minecraft mc) throws Exception {
        Window window = mc.m_91268_();
        int w = window.m_85441_();
        int h = window.m_85442_();

        if (postChain == null) {
            postChain = new PostChain(mc.m_91097_(), mc.m_91098_(),
                    mc.m_91385_(), CHAIN_LOCATION);
            // Reset so the resize below always runs for a freshly built chain.
            chainWidth = -1;
            chainHeight = -1;
            // The data texture is created alongside the chain and is deleted together with it in
            // disable().
            ensureDataTexture();
            MonsterExpansion.LOGGER.info("DistortionField post-chain loaded ({} passes, {}-source data texture).",
                    getPasses(postChain).size(), MAX_SOURCES);
        }
        // Resize only when the window size changes.
        if (w != chainWidth || h != chainHeight) {
            postChain.m_110025_(w, h);
            chainWidth = w;
            chainHeight = h;
        }
    }

    private static void ensureDataTexture() {
        // Created once; -1 means no texture exists.
        if (dataTextureId != -1) return;

        dataTextureId = GL11.glGenTextures();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, dataTextureId);
        // Nearest filtering and clamping keep each texel's values exact, with no blending between
        // neighbouring sources.
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL30.GL_CLAMP_TO_EDGE);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL30.GL_CLAMP_TO_EDGE);
        // 64 wide × 2 tall RGBA32F — row 0 = sphere data, row 1 = sphere depths.
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL30.GL_RGBA32F,
                MAX_SOURCES, 2, 0, GL11.GL_RGBA, GL11.GL_FLOAT, (FloatBuffer) null);
    }

    private static void disable() {
        failed = true;
        sources.clear();
        // Releases the chain and data texture so nothing stays allocated after the effect is
        // turned off.
        if (postChain != null) {
            postChain.close();
            postChain = null;
        }
        if (dataTextureId != -1) {
            GL11.glDeleteTextures(dataTextureId);
            dataTextureId = -1;
        }
    }
}
