/*
 * Defines a chestplate layer for a Kobeko-shaped model, giving a full tree of named parts from the
 * Kobeko root through torso, upper and lower halves down to head, jaw, arms, weapon, legs, knees,
 * feet and tail. Most parts carry no cubes and exist only as pivots; the visible cubes sit in
 * cube_r1 on upper and in the cube_r children of both arms. The part names and pivots match those
 * in LeivekilthKobekoHelmetModel, so the two layers share one skeleton and differ only in which
 * parts carry cubes. The constructor hands the baked root to KobekoModel.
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

public class LeivekilthKobekoChestplateModel<T extends KobekoEntity> extends KobekoModel<T> {
    /**
     * Key for this layer, paired with the layer name "main".
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "leivekilthkobekochestplatemodel"), "main");

    public LeivekilthKobekoChestplateModel(ModelPart root) {
        super(root);
    }

    /**
     * Builds the mesh from an empty MeshDefinition rather than a humanoid one, so the parts below
     * are the only parts in the tree.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The offsets of Kobeko, torso and upper add up to y 16.9407 + 1.8 - 3.9407 = 14.8 and z
        // 3.3704 - 0.3704 = 3.0, which places upper's pivot at round numbers.
        PartDefinition Kobeko = partdefinition.m_171599_("Kobeko", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 16.9407F, 3.3704F));

        PartDefinition torso = Kobeko.m_171599_("torso", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.8F, 0.0F));

        PartDefinition upper = torso.m_171599_("upper", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -3.9407F, -0.3704F));

        // The 5 by 5 by 4 cube is pitched 0.6545 radians (37.5 degrees), the same pitch used on
        // cube_r5 and cube_r9 in the arms.
        upper.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(0, 4).m_171488_(-2.5F, -1.0F, -2.0F, 5.0F, 5.0F, 4.0F, new CubeDeformation(0.1F)),
                PartPose.m_171423_(0.0F, -2.0F, -4.0F, 0.6545F, 0.0F, 0.0F));

        PartDefinition head = upper.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -2.0F, -5.0F));

        head.m_171599_("jaw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -2.0F, -1.0F));

        // left_arm and right_arm share the same pivot mirrored in x (2.5 and -2.5), with the yaw
        // and roll negated between them.
        PartDefinition left_arm = upper.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.5F, -1.2F, -3.5F, 0.205F, -0.1866F, -0.1616F));

        // cube_r2 to cube_r4 mirror cube_r8, cube_r6 and cube_r7 on the right arm: x positions
        // flip sign and yaw and roll are negated, while pitch is kept.
        left_arm.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(23, 4).m_171488_(-0.5F, 0.1F, -0.4F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2F)),
                PartPose.m_171423_(2.0295F, -1.1595F, 1.4841F, 0.0873F, 0.733F, 0.7627F));

        left_arm.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(19, 10).m_171488_(-0.5F, 0.0F, -0.1F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1F)),
                PartPose.m_171423_(1.2651F, -1.1983F, 0.8405F, 0.5236F, 0.733F, 0.7627F));

        left_arm.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(16, 2).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -0.311F, 0.5054F, 0.9599F, 0.733F, 0.7627F));

        // The -2.5 x offset cancels left_arm's 2.5 x pivot, so the 1 by 1 by 5 cube's x range of
        // 2.0 to 3.0 is measured from upper's centre line; cube_r9 does the same with +2.5 against
        // -2.5 and a range of -3.0 to -2.0.
        left_arm.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(20, 9).m_171480_().m_171488_(2.0F, 0.5F, -4.5F, 1.0F, 1.0F, 5.0F, new CubeDeformation(0.25F)).m_171555_(false),
                PartPose.m_171423_(-2.5F, -0.8F, -0.5F, 0.6545F, 0.0F, 0.0F));

        PartDefinition right_arm = upper.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.5F, -1.2F, -3.5F, 0.205F, 0.1866F, 0.1616F));

        right_arm.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(19, 10).m_171488_(-0.5F, 0.0F, -0.1F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1F)),
                PartPose.m_171423_(-1.2651F, -1.1983F, 0.8405F, 0.5236F, -0.733F, -0.7627F));

        right_arm.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(16, 2).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -0.311F, 0.5054F, 0.9599F, -0.733F, -0.7627F));

        right_arm.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(23, 4).m_171488_(-0.5F, 0.1F, -0.4F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2F)),
                PartPose.m_171423_(-2.0295F, -1.1595F, 1.4841F, 0.0873F, -0.733F, -0.7627F));

        right_arm.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(20, 9).m_171488_(-3.0F, 0.5F, -4.5F, 1.0F, 1.0F, 5.0F, new CubeDeformation(0.25F)),
                PartPose.m_171423_(2.5F, -0.8F, -0.5F, 0.6545F, 0.0F, 0.0F));

        // weapon carries no cube; it only gives a pivot and a -0.9163 radian pitch under
        // right_arm.
        right_arm.m_171599_("weapon", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.4319F, 4.1944F, -4.2127F, -0.9163F, 0.0F, 0.0F));

        // lower sits 0.0441 further up than upper on y (3.9848 against 3.9407), and each leg's
        // 3.9848 offset brings its pivot back down to torso height plus that amount.
        PartDefinition lower = torso.m_171599_("lower", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -3.9848F, -0.3486F));

        // Each leg chain bends -0.6109 at the hip, 1.0472 (60 degrees) at the knee and -0.4363 at
        // the foot, identical on both sides apart from the x sign.
        PartDefinition right_leg = lower.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.5F, 3.9848F, -2.1514F, -0.6109F, 0.0F, 0.0F));

        PartDefinition right_knee = right_leg.m_171599_("right_knee", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, -0.5F, 1.0472F, 0.0F, 0.0F));

        right_knee.m_171599_("right_foot", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, 0.0F, -0.4363F, 0.0F, 0.0F));

        PartDefinition left_leg = lower.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.5F, 3.9848F, -2.1514F, -0.6109F, 0.0F, 0.0F));

        PartDefinition left_knee = left_leg.m_171599_("left_knee", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, -0.5F, 1.0472F, 0.0F, 0.0F));

        left_knee.m_171599_("left_foot", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, 0.0F, -0.4363F, 0.0F, 0.0F));

        lower.m_171599_("tail", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.7895F, 0.3053F, 0.3491F, 0.0F, 0.0F));

        // A 32 by 32 texture; the texture offsets used above, up to (23, 4) with a 1 by 1 by 1
        // cube, stay within it.
        return LayerDefinition.m_171565_(meshdefinition, 32, 32);
    }
}
