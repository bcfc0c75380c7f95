/*
 * Defines a helmet layer for a Kobeko-shaped model with the same named part tree and pivots as
 * LeivekilthKobekoChestplateModel, but with cubes only on the head part and its cube_r children.
 * The other parts hold no cubes and keep their places in the tree and their poses. createBodyLayer
 * returns a 32 by 32 textured layer, and the constructor passes the baked root to KobekoModel.
 */
package net.melvavex.monsterexpansion.item.armor.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.melvavex.monsterexpansion.entity.client.KobekoModel;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;

public class LeivekilthKobekoHelmetModel<T extends KobekoEntity> extends KobekoModel<T> {
    /**
     * Key for this layer, paired with the layer name "main".
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "leivekilthkobekohelmetmodel"), "main");

    public LeivekilthKobekoHelmetModel(ModelPart root) {
        super(root);
    }

    /**
     * Builds on an empty MeshDefinition, so only the parts added below exist in the tree.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition Kobeko = partdefinition.m_171599_("Kobeko", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 16.9407F, 3.3704F));

        PartDefinition torso = Kobeko.m_171599_("torso", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.8F, 0.0F));

        PartDefinition upper = torso.m_171599_("upper", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -3.9407F, -0.3704F));

        // head holds four cubes: a 7 by 2 by 1 band spanning x -3.5 to 3.5, two 1 by 2 by 1 blocks
        // side by side at x -1 to 0 and 0 to 1, and a 6 by 4 by 6 shell grown by 0.1; the band's
        // 0.001 growth keeps its faces off the planes of the other cubes.
        PartDefinition head = upper.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-3.5F, -3.7F, -5.5F, 7.0F, 2.0F, 1.0F, new CubeDeformation(0.001F))
        .m_171514_(21, 0).m_171488_(-1.0F, -5.5F, -5.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
        .m_171514_(28, 9).m_171480_().m_171488_(0.0F, -5.5F, -5.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
        .m_171514_(0, 14).m_171488_(-3.0F, -4.0F, -5.0F, 6.0F, 4.0F, 6.0F, new CubeDeformation(0.1F)), PartPose.m_171419_(0.0F, -2.0F, -5.0F));

        // cube_r1 and cube_r6 form a mirrored pair at x 1.0 and -1.0 with rolls of -0.2182 and
        // 0.2182 radians, about 12.5 degrees each way.
        head.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(19, 6).m_171480_().m_171488_(-1.0F, -2.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.0015F)).m_171555_(false),
                PartPose.m_171423_(1.0F, -5.5F, -5.0F, 0.0F, 0.0F, -0.2182F));

        // cube_r2 and cube_r8 sit at the band's ends (x -3.5 and 3.5, y -3.7) with opposite 0.2182
        // rolls; all four of cube_r2, cube_r3, cube_r7 and cube_r8 read the same texture area at
        // (26, 0).
        head.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(26, 0).m_171480_().m_171488_(-2.0F, 0.0F, -0.5F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-3.5F, -3.7F, -5.0F, 0.0F, 0.0F, -0.2182F));

        // cube_r3 and cube_r7 repeat the end pieces 2 units lower at y -1.7 with the rolls
        // reversed; their -0.0005 shrink differs from the 0.0 on cube_r2 and cube_r8, so faces of
        // the adjacent pieces do not fall in exactly the same plane.
        head.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(26, 0).m_171480_().m_171488_(-2.0F, -1.0F, -0.5F, 2.0F, 1.0F, 1.0F, new CubeDeformation(-0.0005F)).m_171555_(false),
                PartPose.m_171423_(-3.5F, -1.7F, -5.0F, 0.0F, 0.0F, 0.2182F));

        // cube_r4 and cube_r5 lie on the centre line (x 0) and tilt only in pitch, -0.5672 and
        // -0.1745 radians.
        head.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(19, 10).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.11F)),
                PartPose.m_171423_(0.0F, -4.5687F, -2.3634F, -0.5672F, 0.0F, 0.0F));

        head.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(28, 4).m_171488_(-0.5F, -1.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -4.8F, -3.7F, -0.1745F, 0.0F, 0.0F));

        head.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(19, 6).m_171488_(0.0F, -2.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.001F)),
                PartPose.m_171423_(-1.0F, -5.5F, -5.0F, 0.0F, 0.0F, 0.2182F));

        head.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(26, 0).m_171488_(0.0F, -1.0F, -0.5F, 2.0F, 1.0F, 1.0F, new CubeDeformation(-0.0005F)),
                PartPose.m_171423_(3.5F, -1.7F, -5.0F, 0.0F, 0.0F, -0.2182F));

        head.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(26, 0).m_171488_(0.0F, 0.0F, -0.5F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.5F, -3.7F, -5.0F, 0.0F, 0.0F, 0.2182F));

        // jaw is kept under head with no cubes, at the same pivot as in the chestplate layer.
        head.m_171599_("jaw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -2.0F, -1.0F));

        // left_arm has no children here, so its result is not kept in a variable.
        upper.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.5F, -1.2F, -3.5F, 0.205F, -0.1866F, -0.1616F));

        PartDefinition right_arm = upper.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.5F, -1.2F, -3.5F, 0.205F, 0.1866F, 0.1616F));

        // weapon stays as an empty pivot under right_arm, with the same pose as in the chestplate
        // layer.
        right_arm.m_171599_("weapon", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.4319F, 4.1944F, -4.2127F, -0.9163F, 0.0F, 0.0F));

        PartDefinition lower = torso.m_171599_("lower", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -3.9848F, -0.3486F));

        PartDefinition right_leg = lower.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.5F, 3.9848F, -2.1514F, -0.6109F, 0.0F, 0.0F));

        PartDefinition right_knee = right_leg.m_171599_("right_knee", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, -0.5F, 1.0472F, 0.0F, 0.0F));

        right_knee.m_171599_("right_foot", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, 0.0F, -0.4363F, 0.0F, 0.0F));

        PartDefinition left_leg = lower.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.5F, 3.9848F, -2.1514F, -0.6109F, 0.0F, 0.0F));

        PartDefinition left_knee = left_leg.m_171599_("left_knee", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, -0.5F, 1.0472F, 0.0F, 0.0F));

        left_knee.m_171599_("left_foot", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, 0.0F, -0.4363F, 0.0F, 0.0F));

        lower.m_171599_("tail", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.7895F, 0.3053F, 0.3491F, 0.0F, 0.0F));

        // Same 32 by 32 texture size as the chestplate layer; texture offsets such as (28, 9) and
        // (0, 14) with their cube sizes must fit inside it.
        return LayerDefinition.m_171565_(meshdefinition, 32, 32);
    }
}
