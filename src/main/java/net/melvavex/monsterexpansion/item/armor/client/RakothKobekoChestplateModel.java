/*
 * Builds the Kobeko chestplate layer and returns it at 64 by 64; the constructor hands the baked
 * ModelPart to KobekoModel unchanged. createBodyLayer sets up a named part tree: torso with upper
 * and lower halves, head and jaw, arms with a weapon part, legs with knees and feet, and a tail.
 * Only upper and the two arms carry cubes, and every other part is empty. The pivots and rotations
 * match RakothKobekoHelmetModel part for part, so a pose changed in one file and not the other
 * would leave the two trees out of step.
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

public class RakothKobekoChestplateModel <T extends KobekoEntity> extends KobekoModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =new ModelLayerLocation(new ResourceLocation("monsterexpansion","rakothkobekochestplatemodel"),"main");

    /**
     * No fields or overrides are added, so this class differs from KobekoModel only through the
     * layer its root is baked from.
     */
    public RakothKobekoChestplateModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Root Y 16.9407 plus torso's 1.8 plus upper's -3.9407 puts upper's pivot at Y 14.8, and Z
        // 3.3704 - 0.3704 puts it at Z 3.0. All the chest cubes below are placed relative to that
        // point.
        PartDefinition Kobeko = partdefinition.m_171599_("Kobeko", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 16.9407F, 3.3704F));

        PartDefinition torso = Kobeko.m_171599_("torso", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.8F, 0.0F));

        PartDefinition upper = torso.m_171599_("upper", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -3.9407F, -0.3704F));

        // cube_r1 and cube_r2 share a pivot and hold a 1 by 3 by 1 and a 1 by 2 by 1 cube, tilted
        // -1.3963 rad (-80 degrees) and -0.9163 rad (-52.5 degrees). cube_r3 and cube_r4 repeat
        // the pair 2.5 further along negative Y and 1.9 along negative Z.
        upper.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(8, 29).m_171488_(-0.5F, -1.4539F, -0.7591F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0025F))
                , PartPose.m_171423_(0.0F, -0.8984F, 0.6292F, -1.3963F, 0.0F, 0.0F));
        upper.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(12, 29).m_171488_(-0.5F, -0.9212F, -0.2489F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, -0.8984F, 0.6292F, -0.9163F, 0.0F, 0.0F));
        upper.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(8, 29).m_171488_(-0.5F, -1.4539F, -0.7591F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0025F))
                , PartPose.m_171423_(0.0F, -3.3984F, -1.2708F, -1.3963F, 0.0F, 0.0F));
        upper.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(12, 29).m_171488_(-0.5F, -0.9212F, -0.2489F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, -3.3984F, -1.2708F, -0.9163F, 0.0F, 0.0F));
        // The largest piece is a 5 by 5 by 4 cube inflated by 0.1, pivoted at Z -4 and tilted
        // 0.6545 rad (37.5 degrees).
        upper.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(0, 20).m_171488_(-2.5F, -1.0F, -2.0F, 5.0F, 5.0F, 4.0F, new CubeDeformation(0.1F))
                , PartPose.m_171423_(0.0F, -2.0F, -4.0F, 0.6545F, 0.0F, 0.0F));

        PartDefinition head = upper.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -2.0F, -5.0F));

        head.m_171599_("jaw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -2.0F, -1.0F));

        // The arm poses mirror each other: X is +2.5 and -2.5, the Y and Z rotations flip sign,
        // and both share an X rotation of 0.205.
        PartDefinition left_arm = upper.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.5F, -1.2F, -3.5F, 0.205F, -0.1866F, -0.1616F));

        // Each arm cube's X origin cancels its pivot shift: 2.0 under -2.5 here, and -3.0 under
        // +2.5 in cube_r7, both span -0.5 to 0.5 around their arm.
        left_arm.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(24, 0).m_171488_(2.0F, 0.5F, -4.5F, 1.0F, 1.0F, 5.0F, new CubeDeformation(0.25F))
                , PartPose.m_171423_(-2.5F, -0.8F, -0.5F, 0.6545F, 0.0F, 0.0F));

        PartDefinition right_arm = upper.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.5F, -1.2F, -3.5F, 0.205F, 0.1866F, 0.1616F));

        // This cube uses the same (24, 0) pair as cube_r6 but is placed between m_171480_() and
        // m_171555_(false); cube_r6 is not.
        right_arm.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(24, 0).m_171480_().m_171488_(-3.0F, 0.5F, -4.5F, 1.0F, 1.0F, 5.0F, new CubeDeformation(0.25F)).m_171555_(false), PartPose.m_171423_(2.5F, -0.8F, -0.5F, 0.6545F, 0.0F, 0.0F));

        right_arm.m_171599_("weapon", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.4319F, 4.1944F, -4.2127F, -0.9163F, 0.0F, 0.0F));

        PartDefinition lower = torso.m_171599_("lower", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -3.9848F, -0.3486F));

        PartDefinition right_leg = lower.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.5F, 3.9848F, -2.1514F, -0.6109F, 0.0F, 0.0F));

        PartDefinition right_knee = right_leg.m_171599_("right_knee", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, -0.5F, 1.0472F, 0.0F, 0.0F));

        right_knee.m_171599_("right_foot", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, 0.0F, -0.4363F, 0.0F, 0.0F));

        PartDefinition left_leg = lower.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.5F, 3.9848F, -2.1514F, -0.6109F, 0.0F, 0.0F));

        PartDefinition left_knee = left_leg.m_171599_("left_knee", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, -0.5F, 1.0472F, 0.0F, 0.0F));

        left_knee.m_171599_("left_foot", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, 0.0F, -0.4363F, 0.0F, 0.0F));

        lower.m_171599_("tail", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.7895F, 0.3053F, 0.3491F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }
}
