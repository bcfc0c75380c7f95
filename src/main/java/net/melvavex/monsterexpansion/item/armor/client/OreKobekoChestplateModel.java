/*
 * Builds the mesh for an ore chestplate drawn over a Kobeko. It keeps the creature's whole part
 * hierarchy and pivots but gives geometry only to a torso plate and two small arm plates.
 * createBodyLayer lays out the nested parts from the root down, and the constructor hands the
 * baked tree to KobekoModel, which supplies the rest of the model's behaviour.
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

public class OreKobekoChestplateModel<T extends KobekoEntity> extends KobekoModel<T> {

    /**
     * Registration key for this layer; the name differs from the helmet's, so the two meshes are
     * kept under separate keys.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "orekobekochestplatemodel"), "main");

    public OreKobekoChestplateModel(ModelPart root) {
        // Passes the baked root through unchanged; this subclass adds no parts or state of its
        // own.
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
            MeshDefinition meshdefinition = new MeshDefinition();
            PartDefinition partdefinition = meshdefinition.m_171576_();

            // Only the three cube_r parts carry boxes. The other parts are empty but keep the same
            // names, nesting and poses as the helmet layer, so both armour meshes share one
            // skeleton.
            PartDefinition Kobeko = partdefinition.m_171599_("Kobeko", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 16.9407F, 3.3704F));

            PartDefinition torso = Kobeko.m_171599_("torso", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.8F, 0.0F));

            // Pivots add up down the chain: upper sits at (0, 16.9407 + 1.8 - 3.9407, 3.3704 -
            // 0.3704) = (0, 14.8, 3.0) in model space.
            PartDefinition upper = torso.m_171599_("upper", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -3.9407F, -0.3704F));

            // Torso plate is a 5x5x4 box grown by 0.1 per side and tilted 0.6545 rad (about 37.5
            // degrees) about X. At texture offset (0, 11), its unfolded faces cover columns 0 to
            // 17 and rows 11 to 19.
            PartDefinition cube_r1 = upper.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(0, 11).m_171488_(-2.5F, -1.0F, -2.0F, 5.0F, 5.0F, 4.0F, new CubeDeformation(0.1F)), PartPose.m_171423_(0.0F, -2.0F, -4.0F, 0.6545F, 0.0F, 0.0F));

            PartDefinition head = upper.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -2.0F, -5.0F));

            PartDefinition jaw = head.m_171599_("jaw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -2.0F, -1.0F));

            PartDefinition left_arm = upper.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.5F, -1.2F, -3.5F, 0.205F, -0.1866F, -0.1616F));

            // Left arm plate is a 1x1x3 box grown by 0.25 per side, and it uses texture columns 19
            // to 26 and rows 1 to 4.
            PartDefinition cube_r2 = left_arm.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(19, 1).m_171488_(2.0F, 0.5F, -2.5F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.25F)), PartPose.m_171423_(-2.5F, -0.8F, -0.5F, 0.6545F, 0.0F, 0.0F));

            PartDefinition right_arm = upper.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.5F, -1.2F, -3.5F, 0.205F, 0.1866F, 0.1616F));

            // Right arm plate: its box x range (-3 to -2) and pivot x (2.5) are the negatives of
            // the left plate's, so it sits as the left plate's counterpart.
            PartDefinition cube_r3 = right_arm.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(19, 1).m_171480_().m_171488_(-3.0F, 0.5F, -2.5F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.25F)).m_171555_(false), PartPose.m_171423_(2.5F, -0.8F, -0.5F, 0.6545F, 0.0F, 0.0F));

            PartDefinition weapon = right_arm.m_171599_("weapon", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.4319F, 4.1944F, -4.2127F));

            PartDefinition lower = torso.m_171599_("lower", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -3.9848F, -0.3486F));

            PartDefinition right_leg = lower.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.5F, 3.9848F, -2.1514F, -0.6109F, 0.0F, 0.0F));

            PartDefinition right_knee = right_leg.m_171599_("right_knee", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, -0.5F, 1.0472F, 0.0F, 0.0F));

            PartDefinition right_foot = right_knee.m_171599_("right_foot", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, 0.0F, -0.4363F, 0.0F, 0.0F));

            PartDefinition left_leg = lower.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.5F, 3.9848F, -2.1514F, -0.6109F, 0.0F, 0.0F));

            PartDefinition left_knee = left_leg.m_171599_("left_knee", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, -0.5F, 1.0472F, 0.0F, 0.0F));

            PartDefinition left_foot = left_knee.m_171599_("left_foot", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, 0.0F, -0.4363F, 0.0F, 0.0F));

            PartDefinition tail = lower.m_171599_("tail", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.7895F, 0.3053F, 0.3491F, 0.0F, 0.0F));

        // The UV offsets above are laid out within this 32x32 texture size.
        return LayerDefinition.m_171565_(meshdefinition, 32, 32);
    }
}
