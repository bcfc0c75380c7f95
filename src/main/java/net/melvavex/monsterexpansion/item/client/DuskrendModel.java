/*
 * Builds and draws a static mesh for the Duskrend item: createBodyLayer describes one root part,
 * bb_main, with eighteen child parts made of textured boxes. The constructor keeps the baked
 * bb_main and m_7695_ draws it. m_6973_ is empty, so the parts never move and the mesh always
 * renders in the pose defined here.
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

public class DuskrendModel<T extends Entity> extends EntityModel<T> {
    /**
     * Key that DuskrendRenderer uses to get the baked root for this model: namespace
     * monsterexpansion, path duskrendmodel, layer main.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("monsterexpansion", "duskrendmodel"),
            "main");
    /**
     * The only stored part; the children are reached through it and are not held separately.
     */
    private final ModelPart bb_main;

    public DuskrendModel(ModelPart root) {
        // Looked up by name, so this string must match the one given to bb_main in
        // createBodyLayer.
        this.bb_main = root.m_171324_("bb_main");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Root offset of 24 on y; with the shared child pivot y of -35.9524 below, most pieces
        // turn about y 24 - 35.9524 = -11.9524.
        PartDefinition bb_main = partdefinition.m_171599_("bb_main", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Fifteen of the eighteen children (cube_r1 to cube_r5, cube_r7 to cube_r10, cube_r12 to
        // cube_r16 and cube_r18) share the pivot (0, -35.9524, 0.977) and differ only in rotation
        // and boxes; cube_r6, cube_r11 and cube_r17 have their own pivots. cube_r1 is a flat 0 by
        // 9 by 8 sheet.
        bb_main.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(0, 2).m_171488_(0.0F, -17.5153F, 0.0132F, 0.0F, 9.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -35.9524F, 0.977F, -3.098F, 0.0F, -3.1416F));

        // cube_r2 and cube_r18 are a mirrored pair: the box spans x -15.5757 to -12.5757 here and
        // 12.5757 to 15.5757 there, with last rotation -2.3126 against 2.3126; both shrink by 0.01
        // per face.
        bb_main.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(24, 25).m_171480_().m_171488_(-15.5757F, 10.1942F, -1.977F, 3.0F, 2.0F, 2.0F, new CubeDeformation(-0.01F)).m_171555_(false), PartPose.m_171423_(0.0F, -35.9524F, 0.977F, 3.1416F, 0.0F, -2.3126F));

        // cube_r3 mirrors cube_r15: x from -2.9996 to -0.9996 against 0.9996 to 2.9996, with the
        // second and third rotations negated.
        bb_main.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(51, 5).m_171480_().m_171488_(-2.9996F, 2.635F, 9.1421F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, -35.9524F, 0.977F, 2.2611F, -0.2048F, -3.0659F));

        // cube_r4 mirrors cube_r14 the same way: x from -0.1231 to 1.8769 against -1.8769 to
        // 0.1231. cube_r2, cube_r3 and cube_r4 are wrapped in the m_171480_ and m_171555_(false)
        // pair, while their partners are not.
        bb_main.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(51, 0).m_171480_().m_171488_(-0.1231F, 5.4228F, 4.904F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, -35.9524F, 0.977F, -0.0337F, -0.1932F, -0.102F));

        // Largest group, six boxes under one rotation, among them a 3 by 1 by 10 slab, a 1 by 9 by
        // 2 bar and a flat 0 by 9 by 8 sheet.
        bb_main.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(34, 0).m_171488_(-1.5F, 6.8531F, -2.9075F, 3.0F, 1.0F, 10.0F, new CubeDeformation(0.0F))
                .m_171514_(20, 19).m_171488_(-1.5F, 9.8531F, 0.6925F, 3.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(24, 0).m_171488_(-0.5F, -2.1469F, 4.2925F, 1.0F, 9.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 22).m_171488_(0.0F, -2.1469F, -1.9075F, 0.0F, 9.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(20, 14).m_171488_(-1.5F, 7.8531F, 0.6925F, 3.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(33, 14).m_171488_(-1.0F, 7.8531F, 1.0925F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -35.9524F, 0.977F, 2.7925F, 0.0F, 3.1416F));

        // A 4 by 4 by 4 cube centred on its own pivot at (0, -16.2071, 1.954).
        bb_main.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(42, 12).m_171480_().m_171488_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, -16.2071F, 1.954F, 2.3562F, 0.7854F, -3.1416F));

        bb_main.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(33, 20).m_171480_().m_171488_(-1.0F, 12.4147F, -6.1066F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(20, 19).m_171480_().m_171488_(-1.5F, 13.2147F, -6.7066F, 3.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, -35.9524F, 0.977F, -2.8798F, 0.0F, -3.1416F));

        bb_main.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(20, 19).m_171480_().m_171488_(-1.5F, 12.0722F, -3.2853F, 3.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(33, 14).m_171480_().m_171488_(-1.0F, 10.5722F, -2.6853F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, -35.9524F, 0.977F, 3.1416F, 0.0F, -3.1416F));

        bb_main.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(17, 0).m_171480_().m_171488_(-0.5F, -9.7774F, 4.6128F, 1.0F, 9.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, -35.9524F, 0.977F, 3.0107F, 0.0F, -3.1416F));

        bb_main.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(32, 27).m_171480_().m_171488_(-1.0F, 9.4739F, -16.2358F, 2.0F, 2.0F, 3.0F, new CubeDeformation(-0.01F)).m_171555_(false), PartPose.m_171423_(0.0F, -35.9524F, 0.977F, -2.3126F, 0.0F, -3.1416F));

        // Own pivot at y -56.661; a flat 0 by 9 by 8 sheet centred on that pivot in y and z.
        bb_main.m_171599_("cube_r11", CubeListBuilder.m_171558_().m_171514_(0, -8).m_171488_(0.0F, -4.5F, -4.0F, 0.0F, 9.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -56.661F, -0.9667F, -2.7925F, -0.0002F, 3.1416F));

        bb_main.m_171599_("cube_r12", CubeListBuilder.m_171558_().m_171514_(0, 12).m_171488_(0.0F, -9.7774F, -1.5872F, 0.0F, 9.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -35.9524F, 0.977F, 3.0107F, -0.0002F, 3.1416F));

        // cube_r13 and cube_r16 mirror each other: 1 by 1 by 10 rods at x -5.1802 to -4.1802 and
        // 4.1802 to 5.1802, with the second and third rotations negated and each shrunk by 0.01
        // per face.
        bb_main.m_171599_("cube_r13", CubeListBuilder.m_171558_().m_171514_(21, 2).m_171488_(-5.1802F, 4.7044F, -2.9075F, 1.0F, 1.0F, 10.0F, new CubeDeformation(-0.01F)), PartPose.m_171423_(0.0F, -35.9524F, 0.977F, 2.8897F, 0.2443F, -2.3873F));

        bb_main.m_171599_("cube_r14", CubeListBuilder.m_171558_().m_171514_(51, 0).m_171488_(-1.8769F, 5.4228F, 4.904F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -35.9524F, 0.977F, -0.0337F, 0.1932F, 0.102F));

        bb_main.m_171599_("cube_r15", CubeListBuilder.m_171558_().m_171514_(51, 5).m_171488_(0.9996F, 2.635F, 9.1421F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -35.9524F, 0.977F, 2.2611F, 0.2048F, 3.0659F));

        bb_main.m_171599_("cube_r16", CubeListBuilder.m_171558_().m_171514_(21, 2).m_171488_(4.1802F, 4.7044F, -2.9075F, 1.0F, 1.0F, 10.0F, new CubeDeformation(-0.01F)), PartPose.m_171423_(0.0F, -35.9524F, 0.977F, 2.8897F, -0.2443F, 2.3873F));

        // Own pivot with only an x rotation of 0.829; its 2 by 2 by 3 box shares texture offset
        // (32, 27) with cube_r10.
        bb_main.m_171599_("cube_r17", CubeListBuilder.m_171558_().m_171514_(32, 27).m_171488_(-1.0F, -1.0F, -2.0F, 2.0F, 2.0F, 3.0F, new CubeDeformation(-0.01F)), PartPose.m_171423_(0.0F, -18.3806F, 1.0356F, 0.829F, 0.0F, 0.0F));

        bb_main.m_171599_("cube_r18", CubeListBuilder.m_171558_().m_171514_(24, 25).m_171488_(12.5757F, 10.1942F, -1.977F, 3.0F, 2.0F, 2.0F, new CubeDeformation(-0.01F)), PartPose.m_171423_(0.0F, -35.9524F, 0.977F, 3.1416F, 0.0F, 2.3126F));
        // A 64 by 64 texture sheet, against which every texture offset above is read.
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    /**
     * No per-entity posing, so the parts keep the rotations built in createBodyLayer.
     */
    @Override
    public void m_6973_(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Drawing bb_main also draws its children, so this one call renders the whole mesh with
        // the given light, overlay and colour.
        bb_main.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
