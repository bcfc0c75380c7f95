/*
 * Defines the fixed geometry of the Spire Shell Bulwark. createBodyLayer describes a single part,
 * bb_main, on a 256 by 256 texture: a tall slab with rails and bands, plus seventeen rotated
 * children. The constructor takes the baked result and keeps only bb_main, and rendering draws
 * that part together with its children. The animation hook is empty, so the shape is the same on
 * every frame.
 */
package net.melvavex.monsterexpansion.item.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * T is never read by this model's own code, so any entity type fits.
 */
public class SpireShellBulwarkModel<T extends Entity> extends EntityModel<T> {
  /**
   * The layer from createBodyLayer has to be registered under this key, and the renderer bakes the
   * model by looking up the same location.
   */
  public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "spireshellbulwarkmodel"), "main");
  private final ModelPart bb_main;

  public SpireShellBulwarkModel(ModelPart root) {
    // The child name has to match the "bb_main" given in createBodyLayer, because the baked root
    // is searched by that name.
    this.bb_main = root.m_171324_("bb_main");
  }

  public static LayerDefinition createBodyLayer() {
    MeshDefinition meshdefinition = new MeshDefinition();
    PartDefinition partdefinition = meshdefinition.m_171576_();

    // Main body: the box at (2, -48, -14) with texture offset (0, 0) and size 3 by 37 by 20 spans
    // x 2 to 5, y -48 to -11 and z -14 to 6, and the part's Y offset of 24 moves that to y -24 to
    // 13. The small bands are inflated by 0.01 (one by -0.01), so their faces sit just outside or
    // just inside the surfaces they meet instead of on them; for example, the band at x 4.9 to 9.9
    // becomes 4.89 to 9.91.
    PartDefinition bb_main = partdefinition.m_171599_("bb_main", CubeListBuilder.m_171558_().m_171514_(108, 122).m_171488_(4.9F, -43.0F, -13.0F, 5.0F, 2.0F, 3.0F, new CubeDeformation(0.01F))
    .m_171514_(108, 122).m_171488_(4.9F, -43.0F, 2.0F, 5.0F, 2.0F, 3.0F, new CubeDeformation(0.01F))
    .m_171514_(108, 122).m_171488_(4.9F, -46.0F, -5.5F, 5.0F, 2.0F, 3.0F, new CubeDeformation(0.01F))
    .m_171514_(108, 110).m_171488_(4.8F, -38.0F, -5.5F, 7.0F, 2.0F, 3.0F, new CubeDeformation(0.01F))
    .m_171514_(108, 110).m_171488_(4.8F, -35.25F, 1.5F, 7.0F, 2.0F, 3.0F, new CubeDeformation(0.01F))
    .m_171514_(108, 110).m_171488_(4.8F, -35.25F, -12.5F, 7.0F, 2.0F, 3.0F, new CubeDeformation(0.01F))
    .m_171514_(106, 36).m_171488_(-4.0F, -32.5F, -5.5F, 6.0F, 6.0F, 3.0F, new CubeDeformation(0.0F))
    .m_171514_(0, 0).m_171488_(2.0F, -48.0F, -14.0F, 3.0F, 37.0F, 20.0F, new CubeDeformation(0.0F))
    .m_171514_(57, 77).m_171488_(1.0F, -50.0F, -14.0F, 5.0F, 3.0F, 20.0F, new CubeDeformation(0.0F))
    .m_171514_(57, 101).m_171488_(1.0F, -12.0F, -14.0F, 5.0F, 3.0F, 20.0F, new CubeDeformation(0.0F))
    .m_171514_(104, 46).m_171488_(1.4F, -45.0F, -14.5F, 1.0F, 3.0F, 21.0F, new CubeDeformation(0.0F))
    .m_171514_(47, 46).m_171488_(1.4F, -37.0F, -17.5F, 1.0F, 3.0F, 27.0F, new CubeDeformation(0.0F))
    .m_171514_(0, 77).m_171488_(1.4F, -25.0F, -17.5F, 1.0F, 3.0F, 27.0F, new CubeDeformation(0.0F))
    .m_171514_(106, 0).m_171488_(1.4F, -17.0F, -14.5F, 1.0F, 3.0F, 21.0F, new CubeDeformation(0.0F))
    .m_171514_(47, 0).m_171488_(2.0F, -39.0F, -17.0F, 3.0F, 19.0F, 26.0F, new CubeDeformation(0.0F))
    .m_171514_(43, 108).m_171488_(4.8F, -30.4F, -5.5F, 3.0F, 2.0F, 3.0F, new CubeDeformation(-0.01F)), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

    // The four 5 by 5 by 5 cubes are centred on their pivots (-2.5 to 2.5) at y -49 or -10 and z
    // -13.5 or 5.5, which places them at the slab's four corners. Each cube has its own three
    // rotations in radians; 0.5236 is π/6.
    bb_main.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171488_(-2.5F, -2.5F, -2.5F, 5.0F, 5.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.5F, -49.0F, -13.5F, -2.1863F, -0.5236F, 2.5261F));

    bb_main.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171488_(-2.5F, -2.5F, -2.5F, 5.0F, 5.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.5F, -10.0F, -13.5F, 2.5261F, -0.5236F, -0.6155F));

    bb_main.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171488_(-2.5F, -2.5F, -2.5F, 5.0F, 5.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.5F, -10.0F, 5.5F, -0.9553F, 0.5236F, -0.6155F));

    bb_main.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171488_(-2.5F, -2.5F, -2.5F, 5.0F, 5.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.5F, -49.0F, 5.5F, 0.9553F, 0.5236F, 0.6155F));

    // cube_r5 to cube_r9 share the pivot at x 7.3091, z -4 and a 3.1416 (π) turn about X, which
    // negates local y and z. Boxes written near the origin therefore land mirrored below the
    // centre: the first box here, local y 2.7136 to 4.7136 and z -9 to -6, maps to y -18.0022 to
    // -16.0022 and z 2 to 5. That is the main band at y -43 to -41, z -13 to -10, mirrored about y
    // -29.5 and z -4.
    bb_main.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(108, 122).m_171488_(-2.4091F, 2.7136F, -9.0F, 5.0F, 2.0F, 3.0F, new CubeDeformation(0.01F))
    .m_171514_(108, 122).m_171488_(-2.4091F, 2.7136F, 6.0F, 5.0F, 2.0F, 3.0F, new CubeDeformation(0.01F))
    .m_171514_(108, 122).m_171488_(-2.4091F, -0.2864F, -1.5F, 5.0F, 2.0F, 3.0F, new CubeDeformation(0.01F))
    .m_171514_(108, 110).m_171488_(-2.5091F, 7.7136F, -1.5F, 7.0F, 2.0F, 3.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(7.3091F, -13.2886F, -4.0F, 3.1416F, 0.0F, 0.0F));

    // Same pivot and X turn as cube_r5, plus 0.3927 (π/8) about Z, so these bands tilt relative to
    // the straight ones.
    bb_main.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(108, 104).m_171488_(-5.6964F, 3.4798F, -9.0F, 7.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
    .m_171514_(108, 104).m_171488_(-5.6964F, 3.4798F, 6.0F, 7.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
    .m_171514_(108, 104).m_171488_(-4.5483F, 0.7082F, -1.5F, 7.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.3091F, -13.2886F, -4.0F, 3.1416F, 0.0F, 0.3927F));

    bb_main.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(108, 116).m_171488_(-3.984F, 8.7141F, -1.5F, 6.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
    .m_171514_(43, 114).m_171488_(-5.984F, 7.7141F, -1.5F, 2.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.3091F, -13.2886F, -4.0F, 3.1416F, 0.0F, 0.3054F));

    // cube_r8 and cube_r9 use a pivot Y of -13.0386, which is 0.25 more than the -13.2886 used by
    // cube_r5 to cube_r7.
    bb_main.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(43, 114).m_171488_(-6.8861F, 10.5753F, 5.5F, 2.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
    .m_171514_(108, 116).m_171488_(-4.8862F, 11.5753F, 5.5F, 6.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
    .m_171514_(108, 116).m_171488_(-4.8862F, 11.5753F, -8.5F, 6.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
    .m_171514_(43, 114).m_171488_(-6.8861F, 10.5753F, -8.5F, 2.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.3091F, -13.0386F, -4.0F, 3.1416F, 0.0F, 0.3054F));

    bb_main.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(108, 110).m_171488_(-2.5091F, 10.7136F, 5.5F, 7.0F, 2.0F, 3.0F, new CubeDeformation(0.01F))
    .m_171514_(108, 110).m_171488_(-2.5091F, 10.7136F, -8.5F, 7.0F, 2.0F, 3.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(7.3091F, -13.0386F, -4.0F, 3.1416F, 0.0F, 0.0F));

    bb_main.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(0, 69).m_171488_(-0.5F, -1.0F, -1.5F, 8.0F, 2.0F, 3.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(5.0F, -31.0F, -4.0F, 0.0F, 0.0F, 0.1745F));

    bb_main.m_171599_("cube_r11", CubeListBuilder.m_171558_().m_171514_(43, 114).m_171488_(-0.5F, -2.0F, -1.5F, 2.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
    .m_171514_(108, 116).m_171488_(1.5F, -1.0F, -1.5F, 6.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
    .m_171514_(108, 116).m_171488_(1.5F, -1.0F, 12.5F, 6.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
    .m_171514_(43, 114).m_171488_(-0.5F, -2.0F, 12.5F, 2.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.0F, -32.05F, -11.0F, 0.0F, 0.0F, -0.3054F));

    // These two 3 by 3 by 18 bars are centred on z -4, spanning z -13 to 5, along the edges at y
    // -50 and -9. Their Z rotations of -0.7854 and 2.3562 are -π/4 and 3π/4, which turn each
    // square cross-section 45 degrees off the axes.
    bb_main.m_171599_("cube_r12", CubeListBuilder.m_171558_().m_171514_(108, 71).m_171488_(-1.5F, -1.5F, -9.0F, 3.0F, 3.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.5F, -50.0F, -4.0F, 0.0F, 0.0F, -0.7854F));

    bb_main.m_171599_("cube_r13", CubeListBuilder.m_171558_().m_171514_(0, 108).m_171488_(-1.5F, -1.5F, -9.0F, 3.0F, 3.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.5F, -9.0F, -4.0F, 0.0F, 0.0F, 2.3562F));

    bb_main.m_171599_("cube_r14", CubeListBuilder.m_171558_().m_171514_(0, 69).m_171488_(-4.0F, -1.0F, -1.5F, 8.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(8.4468F, -28.6078F, -4.0F, 3.1416F, 0.0F, -0.1745F));

    bb_main.m_171599_("cube_r15", CubeListBuilder.m_171558_().m_171514_(43, 114).m_171488_(-0.5F, -2.0F, -1.5F, 2.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
    .m_171514_(108, 116).m_171488_(1.5F, -1.0F, -1.5F, 6.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.0F, -34.8F, -4.0F, 0.0F, 0.0F, -0.3054F));

    bb_main.m_171599_("cube_r16", CubeListBuilder.m_171558_().m_171514_(108, 104).m_171488_(-1.3F, -1.1F, -1.5F, 7.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.0F, -42.8F, -4.0F, 0.0F, 0.0F, -0.3927F));

    bb_main.m_171599_("cube_r17", CubeListBuilder.m_171558_().m_171514_(108, 104).m_171488_(-1.3F, -1.1F, -1.5F, 7.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
    .m_171514_(108, 104).m_171488_(-1.3F, -1.1F, -16.5F, 7.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.0F, -39.8F, 3.5F, 0.0F, 0.0F, -0.3927F));

    // Every texture offset has to fit this 256 by 256 sheet. Under the usual box layout, a 5 by 2
    // by 3 box at (108, 122) covers u 108 to 124 and v 122 to 127.
    return LayerDefinition.m_171565_(meshdefinition, 256, 256);
  }

  /**
   * Nothing here reads the entity or the time, so every render uses the poses fixed in
   * createBodyLayer.
   */
  @Override
  public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    // no-op
  }

  @Override
  public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
    // Rendering bb_main also renders cube_r1 to cube_r17, because they were added as its children.
    bb_main.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
  }
}
