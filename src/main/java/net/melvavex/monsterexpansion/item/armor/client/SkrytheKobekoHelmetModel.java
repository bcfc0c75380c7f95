/*
 * Defines a helmet mesh that reuses the Kobeko creature model: the constructor hands the baked
 * root to KobekoModel, and createBodyLayer builds the part tree for this helmet's layer. The tree
 * nests Kobeko, torso, upper, head and further parts, but only head and its two children cube_r1
 * and cube_r2 carry cubes. Every other part is empty and adds only its offset and rotation, so the
 * helmet geometry lands where the head sits in the full tree.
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

public class SkrytheKobekoHelmetModel<T extends KobekoEntity> extends KobekoModel<T> {
    /**
     * Identifies this helmet's layer by namespace monsterexpansion, path skrythekobekohelmetmodel
     * and layer name main.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("monsterexpansion", "skrythekobekohelmetmodel"),
            "main");

    /**
     * Adds no fields of its own; all part handling stays with KobekoModel, which receives the root
     * unchanged.
     */
    public SkrytheKobekoHelmetModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Root part of the tree; it has no cubes and only sets the base offset that every
        // descendant inherits.
        PartDefinition Kobeko = partdefinition.m_171599_("Kobeko", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 16.9407F, 3.3704F));

        PartDefinition torso = Kobeko.m_171599_("torso", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.8F, 0.0F));

        PartDefinition upper = torso.m_171599_("upper", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -3.9407F, -0.3704F));

        // Holds two shells: a 6 by 4 by 6 box grown by 0.1 on each face and a 3 by 2 by 7 ridge.
        // Kobeko, torso and upper have no rotation, so their offsets simply add: the head pivot
        // ends up at y 16.9407 + 1.8 - 3.9407 - 2.0 = 12.8 and z 3.3704 + 0 - 0.3704 - 5.0 = -2.0.
        PartDefinition head = upper.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(15, 0).m_171488_(-3.0F, -4.0F, -5.0F, 6.0F, 4.0F, 6.0F, new CubeDeformation(0.1F))
                .m_171514_(0, 18).m_171488_(-1.5F, -4.6F, -5.5F, 3.0F, 2.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -2.0F, -5.0F));

        // cube_r1 and cube_r2 mirror each other: x offset 2.7 against -2.7 and second rotation
        // 0.5236 against -0.5236, with the same first rotation 0.7854. Each holds a 1 by 1 by 7
        // rod shrunk by 0.125 per face and a flat 0 by 5 by 10 sheet; only cube_r1 wraps its cubes
        // in the m_171480_ and m_171555_(false) pair.
        head.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(14, 16).m_171480_().m_171488_(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 7.0F, new CubeDeformation(-0.125F)).m_171555_(false)
                .m_171514_(0, -10).m_171480_().m_171488_(0.0F, -0.2F, -1.0F, 0.0F, 5.0F, 10.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.7F, -3.7929F, 0.4929F, 0.7854F, 0.5236F, 0.0F));

        head.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(14, 16).m_171488_(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 7.0F, new CubeDeformation(-0.125F))
                .m_171514_(0, -10).m_171488_(0.0F, -0.2F, -1.0F, 0.0F, 5.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.7F, -3.7929F, 0.4929F, 0.7854F, -0.5236F, 0.0F));

        // jaw and every part after it carry no cubes, so they draw nothing and keep only the names
        // and poses of the creature's skeleton.
        head.m_171599_("jaw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -2.0F, -1.0F));

        upper.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.5F, -1.2F, -3.5F, 0.205F, -0.1866F, -0.1616F));

        PartDefinition right_arm = upper.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.5F, -1.2F, -3.5F, 0.205F, 0.1866F, 0.1616F));

        right_arm.m_171599_("weapon", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.4319F, 4.1944F, -4.2127F, -0.9163F, 0.0F, 0.0F));

        PartDefinition lower = torso.m_171599_("lower", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -3.9848F, -0.3486F));

        PartDefinition right_leg = lower.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.5F, 3.9848F, -2.1514F, -0.6109F, 0.0F, 0.0F));

        PartDefinition right_knee = right_leg.m_171599_("right_knee", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, -0.5F, 1.0472F, 0.0F, 0.0F));

        right_knee.m_171599_("right_foot", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, 0.0F, -0.4363F, 0.0F, 0.0F));

        PartDefinition left_leg = lower.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.5F, 3.9848F, -2.1514F, -0.6109F, 0.0F, 0.0F));

        PartDefinition left_knee = left_leg.m_171599_("left_knee", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, -0.5F, 1.0472F, 0.0F, 0.0F));

        left_knee.m_171599_("left_foot", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, 0.0F, -0.4363F, 0.0F, 0.0F));

        lower.m_171599_("tail", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.7895F, 0.3053F, 0.3491F, 0.0F, 0.0F));

        // The two 64s set the texture sheet width and height that the texture offsets above are
        // measured against.
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

}
