/*
 * Draws a procedural lightning strike for a marker entity in two timed phases, driven by
 * entity.f_19797_ plus the partial tick. For the first 40 ticks the per-frame entry point draws
 * one or two short, flickering arcs near the ground. For the next 4 ticks it draws a jagged bolt
 * from 60 blocks up, its branches and a growing camera-facing disc, and after that it draws
 * nothing. Arcs, bolt and branches are point lists built by recursive midpoint displacement in
 * subdivide, then turned into camera-facing ribbons by drawSegments. Random draws are seeded from
 * the entity's m_19879_() value, so the bolt's shape changes between frames only as smoothFade
 * changes.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.melvavex.monsterexpansion.client.ModRenderTypes;
import net.melvavex.monsterexpansion.entity.custom.effect.YellowLightningMarkerEntity;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Renderer for {@link YellowLightningMarkerEntity}.
 * While the marker is warning, small flickering charge arcs crawl around the
 * entity position. Once the warning ends, a forked zigzag bolt generated from
 * the entity seed strikes down from the sky together with an expanding,
 * camera-facing impact flash.
 */
public class YellowLightningMarkerRenderer extends EntityRenderer<YellowLightningMarkerEntity> {

    /**
     * The main bolt starts this far above the entity origin and ends just below it, at y = -0.2.
     */
    private static final float BOLT_HEIGHT          = 60.0F;
    /**
     * Each strike gets exactly this many branches, each built from its own draws of the shared
     * seeded Random.
     */
    private static final int   BRANCH_COUNT         = 4;
    private static final int   BRANCH_SEGMENTS      = 5;
    /**
     * Branch ribbons are this fraction of the current main-bolt width, e.g. 0.8 × 0.55 = 0.44
     * right at the strike.
     */
    private static final float BRANCH_WIDTH_SCALE   = 0.55F;
    /**
     * Half-width of the main ribbon at the moment of the strike; it thins toward WIDTH_END as the
     * fade window runs out.
     */
    private static final float WIDTH_START          = 0.8F;
    private static final float WIDTH_END            = 0.0F;

    // Pale yellow bolt colour
    private static final float BOLT_R               = 1.0F;
    private static final float BOLT_G               = 1.0F;
    private static final float BOLT_B               = 0.7F;

    // Charge arcs concentrated around the entity
    private static final int   MAX_CHARGE_ARCS      = 2;
    /**
     * Peak arc half-width, reached only at full charge and at the start of a flicker window.
     */
    private static final float CHARGE_WIDTH_MAX     = 0.022F;
    /**
     * Arc shapes are re-rolled every this-many ticks, and each arc narrows to nothing within that
     * window, which gives the flicker.
     */
    private static final int   CHARGE_FLICKER_TICKS = 4;

    /**
     * Number of triangles in the flash disc; more triangles give a rounder edge.
     */
    private static final int   FLASH_SEGMENTS   = 48;

    /**
     * Roughness of the first midpoint split of the main bolt; subdivideInner also divides by it
     * when it rescales fine roughness.
     */
    private static final float ROUGHNESS_START  = 0.58F;
    /**
     * Four recursion levels give 2^4 = 16 segments, so each subdivided span adds 16 points.
     */
    private static final int   COARSE_DEPTH     = 4;
    /**
     * Recursion depth of bolt branches (4 segments), and also the level at or below which
     * subdivideInner switches to smoothFade-driven roughness.
     */
    private static final int   FINE_DEPTH       = 2;
    /**
     * Fine roughness factors at smoothFade 0 and 1, so the small kinks grow as the strike fades.
     */
    private static final float FINE_ROUGHNESS_MIN = 0.04F;
    private static final float FINE_ROUGHNESS_MAX = 0.55F;

    public YellowLightningMarkerRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.f_114477_ = 0f;
    }

    @Override
    public ResourceLocation m_5478_(YellowLightningMarkerEntity entity) { return null; }

    // Skip frustum culling entirely so the bolt is always rendered.
    @Override
    public boolean m_5523_(YellowLightningMarkerEntity entity, Frustum frustum, double camX, double camY, double camZ) {
        return true;
    }

    @Override
    public void m_7392_(YellowLightningMarkerEntity entity, float yaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource buffers, int packedLight) {

        // Timeline: the warning covers ages 0–40 ticks and the strike and fade cover 40–44; at age
        // 42 with partialTick 0, smoothFade is (42 − 40) / 4 = 0.5.
        int warnTicks      = 40;
        int fadeTicks      = 4;

        // Age divided by 40 and held within 0..1, e.g. age 20 with partialTick 0.5 gives 0.5125.
        float warnProgress  = Mth.m_14036_((entity.f_19797_ + partialTick) / warnTicks, 0f, 1f);
        // smoothFade runs from 0 at the strike to 1 at the end of the fade window;
        // it is negative during the warning phase.
        float smoothFade    = (entity.f_19797_ + partialTick - warnTicks) / fadeTicks;

        // Past the fade window nothing remains to draw.
        if (smoothFade >= 1f) return;
        // There is no ribbon during the warning; after the strike the width moves from WIDTH_START
        // toward WIDTH_END, e.g. 0.4 at smoothFade 0.5.
        float width = smoothFade < 0f ? 0f : Mth.m_14179_(smoothFade, WIDTH_START, WIDTH_END);

        // Pushed here and popped on both exit paths below, including the early return, so the pose
        // stack stays balanced.
        poseStack.m_85836_();
        Matrix4f mat = poseStack.m_85850_().m_252922_();
        Camera camera = Minecraft.m_91087_().f_91063_.m_109153_();
        // Camera position relative to the entity. The geometry is built around the local origin,
        // so drawSegments and the flash need the camera in that same frame to turn toward it.
        float camRelX = (float)(camera.m_90583_().f_82479_ - entity.m_20185_());
        float camRelY = (float)(camera.m_90583_().f_82480_ - entity.m_20186_());
        float camRelZ = (float)(camera.m_90583_().f_82481_ - entity.m_20189_());

        // Depends only on the entity's m_19879_() value, so renderBolt replays the same random
        // draws every frame.
        long seed = (long) entity.m_19879_() * 6364136223846793005L;

        // Charge arcs during warning (stops at strike)
        if (smoothFade < 0f && warnProgress > 0f) {
            VertexConsumer arcVc = buffers.m_6299_(ModRenderTypes.solidBolt());
            renderChargeArcs(mat, arcVc, entity, warnProgress, partialTick, camRelX, camRelY, camRelZ);
        }

        // Main bolt during strike & fade – driven by smoothFade
        if (smoothFade >= 0f) {
            // In the last sliver of the fade the width is near zero (smoothFade 0.999 gives about
            // 0.0008), so neither the bolt nor the flash is drawn; the pose stack is popped before
            // returning.
            if (width <= 0.001f) { poseStack.m_85849_(); return; }
            VertexConsumer vc = buffers.m_6299_(ModRenderTypes.solidBolt());
            renderBolt(mat, vc, seed, width, camRelX, camRelY, camRelZ, smoothFade);
            renderImpactFlash(mat, buffers, smoothFade, camRelX, camRelY, camRelZ);
        }

        poseStack.m_85849_();
    }

    /**
     * Expanding camera-facing disc painted at the entity position. Radius grows
     * from small to large over the smoothFade window while its brightness falls
     * off quadratically, so the flash bursts bright and dies out.
     */
    private void renderImpactFlash(Matrix4f mat, MultiBufferSource buffers, float smoothFade,
                                   float camRelX, float camRelY, float camRelZ) {
        if (smoothFade >= 1f) return;

        // Compute a billboard basis perpendicular to the view direction so the
        // disc always faces the camera. View vector = entity-to-camera in world.
        float fwdX = camRelX, fwdY = camRelY, fwdZ = camRelZ;
        // The forward vector points from the entity to the camera; with the camera exactly at the
        // entity it has no direction, so the flash is skipped.
        float fwdLen = Mth.m_14116_(fwdX * fwdX + fwdY * fwdY + fwdZ * fwdZ);
        if (fwdLen < 1e-4f) return;
        fwdX /= fwdLen; fwdY /= fwdLen; fwdZ /= fwdLen;

        // Right = normalize(fwd x up). Use (0,1,0) as the procedural up.
        float rX = -fwdZ, rY = 0f, rZ = fwdX;
        // This is fwd × (0,1,0) with its zero y term dropped; when the camera is straight above or
        // below, its length vanishes and the x axis is used instead.
        float rLen = Mth.m_14116_(rX * rX + rZ * rZ);
        if (rLen < 1e-4f) { rX = 1f; rY = 0f; rZ = 0f; }
        else { rX /= rLen; rZ /= rLen; }

        // Up = fwd x right
        float uX = fwdY * rZ - fwdZ * rY;
        float uY = fwdZ * rX - fwdX * rZ;
        float uZ = fwdX * rY - fwdY * rX;

        VertexConsumer vc = buffers.m_6299_(ModRenderTypes.additiveGlowTriangles());

        // Growth: smooth from tight core to big burst over 0→1.
        float radius = Mth.m_14179_(smoothFade, 0.15f, 14f);
        // Fade: square falloff so the flash dies out quickly.
        float progress = 1f - smoothFade;
        // Example at smoothFade 0.5: radius is 0.15 + 0.5 × 13.85 = 7.075 and decay is 0.25, so
        // the centre colour is (0.25, 0.2125, 0.025).
        float decay = progress * progress;

        // decay is passed as centreAlpha, which drawBillboardDisc multiplies into the centre
        // colour; the alpha channel itself stays 1.
        drawBillboardDisc(mat, vc, radius, rX, rY, rZ, uX, uY, uZ,
                1f, 0.85f, 0.1f, decay);
    }

    /**
     * Draws the disc as FLASH_SEGMENTS separate triangles. Each shares the local origin as its
     * centre and spans one 7.5-degree slice of the rim, in the plane of the right and up vectors.
     */
    private void drawBillboardDisc(Matrix4f mat, VertexConsumer vc,
                                   float radius,
                                   float rX, float rY, float rZ,
                                   float uX, float uY, float uZ,
                                   float r, float g, float b, float centreAlpha) {
        for (int i = 0; i < FLASH_SEGMENTS; i++) {
            // Angles for slice i; each slice spans 2π/48, and slice 47 ends at exactly 2π, so the
            // rim closes.
            double a0 = (i     / (double) FLASH_SEGMENTS) * 2 * Math.PI;
            double a1 = ((i+1) / (double) FLASH_SEGMENTS) * 2 * Math.PI;
            float c0 = (float) Math.cos(a0) * radius, s0 = (float) Math.sin(a0) * radius;
            float c1 = (float) Math.cos(a1) * radius, s1 = (float) Math.sin(a1) * radius;

            // Rim points are radius × (cos·right + sin·up), which puts the circle in the billboard
            // plane.
            float x0 = rX * c0 + uX * s0, y0 = rY * c0 + uY * s0, z0 = rZ * c0 + uZ * s0;
            float x1 = rX * c1 + uX * s1, y1 = rY * c1 + uY * s1, z1 = rZ * c1 + uZ * s1;

            // Additive triangles: the centre vertex carries the colour and the rim
            // is black, so the disc fades out towards its edge.
            vc.m_252986_(mat, 0, 0, 0)
              .m_85950_(r * centreAlpha, g * centreAlpha, b * centreAlpha, 1f)
              .m_5752_();
            vc.m_252986_(mat, x0, y0, z0)
              .m_85950_(0f, 0f, 0f, 1f)
              .m_5752_();
            vc.m_252986_(mat, x1, y1, z1)
              .m_85950_(0f, 0f, 0f, 1f)
              .m_5752_();
        }
    }

    /**
     * Draws the warning-phase arcs. Each arc is a low hop from near the centre out to a point
     * 2.25–3.75 blocks away, passing over a raised peak, with up to two short branches that drop
     * back to the ground.
     */
    private void renderChargeArcs(Matrix4f mat, VertexConsumer vc, YellowLightningMarkerEntity entity, float warnProgress, float partialTick, float camRelX, float camRelY, float camRelZ) {
        // Arc count ramps as charge intensifies.
        float countF = Mth.m_14036_((warnProgress - 0.1f) / 0.9f, 0f, 1f);
        // With warnProgress 0.5125, countF is about 0.458 and round(0.917) gives 1 arc; the count
        // reaches 2 only from warnProgress 0.775, and the max keeps at least one.
        int arcCount = Math.max(1, Math.round(countF * MAX_CHARGE_ARCS));

        int tickInEpoch = entity.f_19797_ % CHARGE_FLICKER_TICKS;
        // Runs from 0 to 1 across each 4-tick window, e.g. age 21 with partialTick 0.5 gives (1 +
        // 0.5) / 4 = 0.375.
        float localSmoothFade = (tickInEpoch + partialTick) / CHARGE_FLICKER_TICKS;
        localSmoothFade = Mth.m_14036_(localSmoothFade, 0f, 1f);

        long flickerEpoch = entity.f_19797_ / CHARGE_FLICKER_TICKS;
        // Seeded per entity and per window, so the arc layout holds still for 4 ticks and then
        // jumps to a new one.
        Random rand = new Random((long) entity.m_19879_() * 6364136223846793005L + flickerEpoch * 1000003L);

        // Alpha fades in with warnProgress
        float alpha = Mth.m_14036_(warnProgress * 2f, 0f, 1f);
        // Width starts each window at CHARGE_WIDTH_MAX × warnProgress and narrows to zero by the
        // window's end; below about 1.8 ticks of age even the starting width is under the 0.001
        // cutoff.
        float hw    = Mth.m_14179_(localSmoothFade, CHARGE_WIDTH_MAX * warnProgress, 0f);
        if (hw <= 0.001f) return;

        for (int i = 0; i < arcCount; i++) {
            float startAngle = rand.nextFloat() * (float)(Math.PI * 2);
            float startDist  = rand.nextFloat() * 0.6F;
            float sx = (float)Math.cos(startAngle) * startDist;
            float sy = 0.05f + rand.nextFloat() * 0.15f;
            float sz = (float)Math.sin(startAngle) * startDist;

            float endAngle = rand.nextFloat() * (float)(Math.PI * 2);
            // Ends land in a ring 2.25–3.75 blocks out, while starts stay within 0.6 of the
            // centre; both sit 0.05–0.2 above the origin.
            float endDist  = 2.25f + rand.nextFloat() * 1.5f;
            float ex = (float)Math.cos(endAngle) * endDist;
            float ey = 0.05f + rand.nextFloat() * 0.15f;
            float ez = (float)Math.sin(endAngle) * endDist;

            float peakHeight = 1f + rand.nextFloat() * 1.5f;
            float px = (sx + ex) * 0.5f;
            // The peak sits above the midpoint of start and end, 1–2.5 higher than the taller end,
            // so each arc bows upward.
            float py = Math.max(sy, ey) + peakHeight;
            float pz = (sz + ez) * 0.5f;

            Vector3f arcStart = new Vector3f(sx, sy, sz);
            Vector3f arcPeak  = new Vector3f(px, py, pz);
            Vector3f arcEnd   = new Vector3f(ex, ey, ez);

            List<Vector3f> pts = new ArrayList<Vector3f>();
            pts.add(new Vector3f(arcStart));
            // Each half gets its own Random drawn from rand, so the outer sequence advances by one
            // long per call. The trailing 0f disables ground straightening; the default 7.2 range
            // would strip most of the displacement from midpoints this low. With depth 4 per half,
            // the list ends with 1 + 16 + 16 = 33 points.
            subdivide(pts, arcStart, arcPeak, new Random(rand.nextLong()), 0.72F, COARSE_DEPTH, localSmoothFade, 0f);
            subdivide(pts, arcPeak,  arcEnd,  new Random(rand.nextLong()), 0.72F, COARSE_DEPTH, localSmoothFade, 0f);

            drawSegments(mat, vc, pts, hw, BOLT_R, BOLT_G, BOLT_B, alpha, camRelX, camRelY, camRelZ);

            // Small minor branches – coarse depth.
            int branches = rand.nextInt(3);
            for (int br = 0; br < branches && pts.size() >= 3; br++) {
                // Origins exclude the first and last points (indices 1 to size − 2), and the size
                // ≥ 3 check keeps the nextInt bound positive.
                int brOriginIdx = 1 + rand.nextInt(pts.size() - 2);
                Vector3f brOrigin = pts.get(brOriginIdx);
                float brAngle = rand.nextFloat() * (float)(Math.PI * 2);
                float brDist  = 0.4F + rand.nextFloat() * 0.8F;
                // Branch ends fall back near the ground, 0.4–1.2 blocks horizontally from the
                // origin.
                Vector3f brEnd = new Vector3f(
                        brOrigin.x + (float)Math.cos(brAngle) * brDist,
                        0.05f + rand.nextFloat() * 0.15f,
                        brOrigin.z + (float)Math.sin(brAngle) * brDist
                );
                List<Vector3f> brPts = new ArrayList<Vector3f>();
                brPts.add(new Vector3f(brOrigin));
                subdivide(brPts, brOrigin, brEnd, new Random(rand.nextLong()), 0.72F, COARSE_DEPTH - 1, localSmoothFade, 0f);
                // Branches use three recursion levels (8 segments) and are drawn at 60% of the
                // parent arc's width and 75% of its alpha.
                drawSegments(mat, vc, brPts, hw * 0.6f, BOLT_R, BOLT_G, BOLT_B, alpha * 0.75f, camRelX, camRelY, camRelZ);
            }
        }
    }

     /**
      * Builds and draws the main bolt and BRANCH_COUNT branches from one Random seeded with seed.
      * The draw order fixes every branch: one long for the main bolt, then per branch an int,
      * three floats and a long. Reordering these calls therefore changes the bolt's shape.
      */
     private void renderBolt(Matrix4f mat, VertexConsumer vc, long seed, float width, float camRelX, float camRelY, float camRelZ, float smoothFade) {
         Random rand = new Random(seed);

         // Main bolt: single continuous zigzag from sky to the tip.
         List<Vector3f> main = buildMainBolt(rand, smoothFade);
         // The main bolt has 17 points, running from y 60 down to y -0.2.
         drawSegments(mat, vc, main, width, BOLT_R, BOLT_G, BOLT_B, 1f, camRelX, camRelY, camRelZ);

         // Short downward branches – fewer & coarser & shrunken.
         float segStep = 3.75F;
         for (int b = 0; b < BRANCH_COUNT; b++) {
             // Branches only start from the upper part of the bolt to
             // avoid making the bolt look like a tuft of hair at the tip.
             int originIdx = rand.nextInt(Math.max(1, (int)(main.size() * 0.7f)));
             Vector3f origin = main.get(originIdx);
             float dx = (rand.nextFloat() - 0.5F) * 2.4F;
             // dy lies in [-1, -0.55] while dx and dz lie in [-1.2, 1.2], so every branch heads
             // downward.
             float dy = -(0.55F + rand.nextFloat() * 0.45F);
             float dz = (rand.nextFloat() - 0.5F) * 2.4F;
             // stepLen is 3.75 × 0.8 = 3, and buildBranch multiplies it by five, so each branch
             // spans 15 blocks along its direction before displacement.
             List<Vector3f> branch = buildBranch(rand, origin, dx, dy, dz, segStep * 0.8f, smoothFade);
             drawSegments(mat, vc, branch, width * BRANCH_WIDTH_SCALE, BOLT_R, BOLT_G, BOLT_B, 1f, camRelX, camRelY, camRelZ);
         }
     }

    private List<Vector3f> buildMainBolt(Random rand, float smoothFade) {
        // Only one long is taken from the shared Random here, so the draws inside subdivide do not
        // shift the branch draws that follow.
        long baseSeed = rand.nextLong();
        Vector3f start = new Vector3f(0, BOLT_HEIGHT, 0);
        Vector3f end   = new Vector3f(0, -0.2f, 0);

        List<Vector3f> pts = new ArrayList<Vector3f>();
        pts.add(new Vector3f(start));
        // Uses the default groundStraightenRange, so the bolt straightens near the ground.
        subdivide(pts, start, end, new Random(baseSeed), ROUGHNESS_START, COARSE_DEPTH, smoothFade);
        return pts;
    }

    private List<Vector3f> buildBranch(Random rand, Vector3f origin, float dx, float dy, float dz,
                                       float stepLen, float smoothFade) {
        // The direction is normalised before scaling; a zero direction returns just the origin
        // without drawing from rand.
        float len = Mth.m_14116_(dx * dx + dy * dy + dz * dz);
        if (len < 1e-4f) {
            List<Vector3f> pts = new ArrayList<Vector3f>();
            pts.add(new Vector3f(origin));
            return pts;
        }
        dx /= len; dy /= len; dz /= len;
        Vector3f end = new Vector3f(
                origin.x + dx * stepLen * 5.0F,
                origin.y + dy * stepLen * 5.0F,
                origin.z + dz * stepLen * 5.0F
        );
        long branchSeed = rand.nextLong();
        List<Vector3f> pts = new ArrayList<Vector3f>();
        pts.add(new Vector3f(origin));
        // FINE_DEPTH gives 4 segments and 5 points; since every level is at or below FINE_DEPTH,
        // the whole branch uses smoothFade-driven roughness.
        subdivide(pts, origin, end, new Random(branchSeed), 0.667F, FINE_DEPTH, smoothFade);
        return pts;
    }

    private void subdivide(List<Vector3f> result, Vector3f a, Vector3f b, Random rand, float roughness, int depth, float smoothFade) {
        // With the default range of 7.2, midpoints at or below y 0 get no displacement, and a
        // midpoint at y 3.6 gets half of it.
        subdivide(result, a, b, rand, roughness, depth, smoothFade, 7.2F);
    }

    private void subdivide(List<Vector3f> result, Vector3f a, Vector3f b, Random rand,
                           float roughness, int depth, float smoothFade, float groundStraightenRange) {
        subdivideInner(result, a, b, rand, roughness, depth, depth, smoothFade, groundStraightenRange);
    }

    /**
     * Appends to result the points after a, up to and including b, in order. Each level displaces
     * the midpoint sideways and recurses on the first half before the second. Only the leaves add
     * points, so a call at depth d adds 2^d points, and the caller must add a first.
     */
    private void subdivideInner(List<Vector3f> result, Vector3f a, Vector3f b, Random rand,
                           float roughness, int depth, int totalDepth, float smoothFade,
                           float groundStraightenRange) {
        if (depth == 0) { result.add(new Vector3f(b)); return; }

        float activeRoughness = roughness;
        // Example: roughness 0.58 × 0.62² ≈ 0.223 arrives at depth 2 of the main bolt; at
        // smoothFade 0.5 the factor is 0.295, giving 0.295 × 0.223 / 0.58 ≈ 0.113.
        if (depth <= FINE_DEPTH) {
            activeRoughness = Mth.m_14179_(smoothFade, FINE_ROUGHNESS_MIN, FINE_ROUGHNESS_MAX) * roughness / ROUGHNESS_START;
        }

        float segLen = a.distance(b);
        float mx = (a.x + b.x) * 0.5F, my = (a.y + b.y) * 0.5F, mz = (a.z + b.z) * 0.5F;

        // Segment direction.
        float sdx = b.x - a.x, sdy = b.y - a.y, sdz = b.z - a.z;
        // A zero-length segment leaves the direction at zero; p1 and p2 then vanish too, and the
        // midpoint is not displaced.
        if (segLen > 1e-4f) { sdx /= segLen; sdy /= segLen; sdz /= segLen; }

        // Pick a reference axis not parallel to the segment, then build two
        // perpendicular basis vectors (p1, p2). Both are guaranteed
        // perpendicular to (sdx,sdy,sdz) => no along-the-segment shortening.
        float upX = 0f, upY = 1f, upZ = 0f;
        // Vertical segments, such as the main bolt's first split with direction (0, -1, 0), give a
        // zero cross product with y up, so x is used instead.
        if (Math.abs(sdy) > 0.99f) { upX = 1f; upY = 0f; upZ = 0f; }
        // p1 = sd x up
        float p1x = sdy * upZ - sdz * upY;
        float p1y = sdz * upX - sdx * upZ;
        float p1z = sdx * upY - sdy * upX;
        float p1l = Mth.m_14116_(p1x * p1x + p1y * p1y + p1z * p1z);
        if (p1l > 1e-4f) { p1x /= p1l; p1y /= p1l; p1z /= p1l; }
        // p2 = sd x p1
        float p2x = sdy * p1z - sdz * p1y;
        float p2y = sdz * p1x - sdx * p1z;
        // p2 is unit length because sd and p1 are perpendicular unit vectors.
        float p2z = sdx * p1y - sdy * p1x;

        // Random signed displacement in [-1,1] for each basis vector, scaled by
        // roughness, then CLAMPED to a small fraction of segLen.
        float d1 = (rand.nextFloat() - 0.5f) * 2f * activeRoughness * segLen;
        float d2 = (rand.nextFloat() - 0.5f) * 2f * activeRoughness * segLen;
        // Example: the main bolt's first split has segLen 60.2, so d1 and d2 can each reach about
        // ±34.9, but their combined length is scaled down to at most 25.9.
        float maxDisp = segLen * 0.43f;
        float totalD = Mth.m_14116_(d1 * d1 + d2 * d2);
        if (totalD > maxDisp && totalD > 1e-4f) {
            float scale = maxDisp / totalD;
            d1 *= scale; d2 *= scale;
        }

        // Optionally fade displacement toward the bottom so the line
        // straightens near the ground. A range of 0 disables this.
        float groundFactor = groundStraightenRange > 1e-4f
                ? Mth.m_14036_(my / groundStraightenRange, 0f, 1f) : 1f;
        d1 *= groundFactor; d2 *= groundFactor;

        Vector3f mid = new Vector3f(
                mx + p1x * d1 + p2x * d2,
                my + p1y * d1 + p2y * d2,
                mz + p1z * d1 + p2z * d2
        );

        // Roughness shrinks by a factor of 0.62 per level, so finer kinks are smaller relative to
        // their segment.
        float nextRoughness = roughness * 0.62F;
        // Recursing on the left half before the right keeps result ordered from a to b.
        subdivideInner(result, a,   mid, rand, nextRoughness, depth - 1, totalDepth, smoothFade, groundStraightenRange);
        subdivideInner(result, mid, b,   rand, nextRoughness, depth - 1, totalDepth, smoothFade, groundStraightenRange);
    }

    /**
     * Turns a polyline into a ribbon of quads, four vertices per segment, with its width turned
     * toward the camera point; nothing is drawn for fewer than two points or a near-zero
     * half-width.
     */
    private void drawSegments(Matrix4f mat, VertexConsumer vc, List<Vector3f> pts, float hw,
                              float r, float g, float b, float a, float camRelX, float camRelY, float camRelZ) {
        int n = pts.size();
        if (hw <= 1e-4f || n < 2) return;

        float[] rx = new float[n], ry = new float[n], rz = new float[n];
        for (int i = 0; i < n; i++) {
            // The tangent is the sum of the unit directions of the incoming and outgoing segments,
            // so interior points use the averaged direction and endpoints use their single
            // segment.
            float sx = 0, sy = 0, sz = 0;
            if (i > 0) {
                float ax = pts.get(i).x - pts.get(i-1).x;
                float ay = pts.get(i).y - pts.get(i-1).y;
                float az = pts.get(i).z - pts.get(i-1).z;
                float al = Mth.m_14116_(ax*ax + ay*ay + az*az);
                if (al > 1e-4f) { sx += ax/al; sy += ay/al; sz += az/al; }
            }
            if (i < n - 1) {
                float bx = pts.get(i+1).x - pts.get(i).x;
                float by = pts.get(i+1).y - pts.get(i).y;
                float bz = pts.get(i+1).z - pts.get(i).z;
                float bl = Mth.m_14116_(bx*bx + by*by + bz*bz);
                if (bl > 1e-4f) { sx += bx/bl; sy += by/bl; sz += bz/bl; }
            }

            float tx = camRelX - pts.get(i).x, ty = camRelY - pts.get(i).y, tz = camRelZ - pts.get(i).z;
            // Side vector = tangent × (point to camera), which is perpendicular to both, so the
            // ribbon's flat side turns toward the viewer.
            float qx = sy * tz - sz * ty, qy = sz * tx - sx * tz, qz = sx * ty - sy * tx;
            float ql = Mth.m_14116_(qx*qx + qy*qy + qz*qz);
            // When the tangent points straight at the camera there is no side vector; that point
            // keeps a zero offset and the ribbon pinches there.
            if (ql < 1e-4f) continue;
            qx /= ql; qy /= ql; qz /= ql;

            // Miter compensation.
            float refLen = 1f;
            if (i < n - 1) {
                float bx = pts.get(i+1).x - pts.get(i).x, by = pts.get(i+1).y - pts.get(i).y, bz = pts.get(i+1).z - pts.get(i).z;
                float bl = Mth.m_14116_(bx*bx + by*by + bz*bz);
                if (bl > 1e-4f) {
                    bx /= bl; by /= bl; bz /= bl;
                    float px = by*tz - bz*ty, py = bz*tx - bx*tz, pz = bx*ty - by*tx;
                    float pl = Mth.m_14116_(px*px + py*py + pz*pz);
                    if (pl > 1e-4f) {
                        px /= pl; py /= pl; pz /= pl;
                        // cosA compares the averaged side with the outgoing segment's own side;
                        // dividing the width by cosA keeps that segment at full width across a
                        // bend, e.g. cosA 0.5 doubles the offset.
                        float cosA = qx*px + qy*py + qz*pz;
                        // Bends with cosA of 0.33 or less keep the plain width, and the cap of 3
                        // bounds the widening.
                        if (cosA > 0.33F) refLen = 1f / cosA;
                    }
                }
            }
            refLen = Math.min(refLen, 3f);

            // Offsets are stored per point rather than per segment, so both quads meeting at a
            // point use the same edge.
            rx[i] = qx * hw * refLen; ry[i] = qy * hw * refLen; rz[i] = qz * hw * refLen;
        }

        // Each quad takes its end offsets from the shared per-point arrays, so adjacent quads meet
        // edge to edge without gaps.
        for (int i = 0; i < n - 1; i++) {
            Vector3f p0 = pts.get(i), p1 = pts.get(i+1);
            vc.m_252986_(mat, p0.x - rx[i], p0.y - ry[i], p0.z - rz[i]).m_85950_(r, g, b, a).m_5752_();
            vc.m_252986_(mat, p0.x + rx[i], p0.y + ry[i], p0.z + rz[i]).m_85950_(r, g, b, a).m_5752_();
            vc.m_252986_(mat, p1.x + rx[i+1], p1.y + ry[i+1], p1.z + rz[i+1]).m_85950_(r, g, b, a).m_5752_();
            vc.m_252986_(mat, p1.x - rx[i+1], p1.y - ry[i+1], p1.z - rz[i+1]).m_85950_(r, g, b, a).m_5752_();
        }
    }
}
