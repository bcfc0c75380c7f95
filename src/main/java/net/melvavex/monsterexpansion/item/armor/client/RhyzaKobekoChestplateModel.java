/*
 * Defines a Kobeko-shaped chestplate mesh and passes the baked root on to KobekoModel.
 * createBodyLayer rebuilds the Kobeko part hierarchy from scratch and attaches armor cubes to just
 * five parts, cube_r1 to cube_r5, which sit on the upper torso, both arms and the lower torso.
 * Every other part has an empty cube list and only supplies a pivot and rotation for its children.
 * Names and poses match RhyzaKobekoHelmetModel except for the offsets in the lower branch.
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

public class RhyzaKobekoChestplateModel<T extends KobekoEntity>  extends KobekoModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "rhyzakobekochestplatemodel"), "main");

	public RhyzaKobekoChestplateModel(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// Offsets chain down the tree. Upper lands at y 16.9407 + 1.8 − 3.9407 = 14.8 and z 3.3704
		// − 0.3704 = 3.0, so changing the root, torso or upper pose moves every cube below.
		PartDefinition Kobeko = partdefinition.m_171599_("Kobeko", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 16.9407F, 3.3704F));

		PartDefinition torso = Kobeko.m_171599_("torso", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.8F, 0.0F));

		PartDefinition upper = torso.m_171599_("upper", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -3.9407F, -0.3704F));

		// This is the only cube on the upper torso: a 5×5×4 box grown 0.1 and tilted 0.6545 rad
		// (37.5°) about X. Head and jaw stay empty, so this model draws nothing on the head.
		PartDefinition cube_r1 = upper.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(0, 18).m_171488_(-2.5F, -1.0F, -2.0F, 5.0F, 5.0F, 4.0F, new CubeDeformation(0.1F)), PartPose.m_171423_(0.0F, -2.0F, -4.0F, 0.6545F, 0.0F, 0.0F));

		PartDefinition head = upper.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -2.0F, -5.0F));

		PartDefinition jaw = head.m_171599_("jaw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -2.0F, -1.0F));

		PartDefinition left_arm = upper.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.5F, -1.2F, -3.5F, 0.205F, -0.1866F, -0.1616F));

		// cube_r2 and cube_r3 mirror each other. Each child pivot cancels its arm's ±2.5 x offset,
		// and the 1×1×5 boxes span x 2..3 and −3..−2 from there. Both therefore sit within half a
		// unit of the arm pivot, at x −0.5..0.5 in arm space.
		PartDefinition cube_r2 = left_arm.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(20, 8).m_171480_().m_171488_(2.0F, 0.5F, -4.5F, 1.0F, 1.0F, 5.0F, new CubeDeformation(0.25F)).m_171555_(false), PartPose.m_171423_(-2.5F, -0.8F, -0.5F, 0.6545F, 0.0F, 0.0F));

		PartDefinition right_arm = upper.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.5F, -1.2F, -3.5F, 0.205F, 0.1866F, 0.1616F));

		PartDefinition cube_r3 = right_arm.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(20, 8).m_171488_(-3.0F, 0.5F, -4.5F, 1.0F, 1.0F, 5.0F, new CubeDeformation(0.25F)), PartPose.m_171423_(2.5F, -0.8F, -0.5F, 0.6545F, 0.0F, 0.0F));

		// The weapon pivot is empty and adds no geometry here.
		PartDefinition weapon = right_arm.m_171599_("weapon", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.4319F, 4.1944F, -4.2127F, -0.9163F, 0.0F, 0.0F));

		PartDefinition lower = torso.m_171599_("lower", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -3.9848F, -0.3486F));

		// cube_r4 and cube_r5 mirror each other on the lower torso with shared texture (0, 28).
		// Their pivots sit at x ±2.5, their box x ranges are −2..0 and 0..2, and their Y and Z
		// rotations have opposite signs.
		PartDefinition cube_r4 = lower.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(0, 28).m_171480_().m_171488_(-2.0F, -1.0F, -4.0F, 2.0F, 4.0F, 4.0F, new CubeDeformation(0.1F)).m_171555_(false), PartPose.m_171423_(2.5F, 0.0F, 0.0F, 0.0774F, 0.0403F, -0.4784F));

		PartDefinition cube_r5 = lower.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(0, 28).m_171488_(0.0F, -1.0F, -4.0F, 2.0F, 4.0F, 4.0F, new CubeDeformation(0.1F)), PartPose.m_171423_(-2.5F, 0.0F, 0.0F, 0.0774F, -0.0403F, 0.4784F));

		// Legs, knees, feet and tail are all empty here, so they only carry pivots.
		PartDefinition right_leg = lower.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.5F, 3.9848F, -2.1514F, -0.6109F, 0.0F, 0.0F));

		PartDefinition right_knee = right_leg.m_171599_("right_knee", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, -0.5F, 1.0472F, 0.0F, 0.0F));

		PartDefinition right_foot = right_knee.m_171599_("right_foot", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, 0.0F, -0.4363F, 0.0F, 0.0F));

		PartDefinition left_leg = lower.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.5F, 3.9848F, -2.1514F, -0.6109F, 0.0F, 0.0F));

		PartDefinition left_knee = left_leg.m_171599_("left_knee", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, -0.5F, 1.0472F, 0.0F, 0.0F));

		PartDefinition left_foot = left_knee.m_171599_("left_foot", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, 0.0F, -0.4363F, 0.0F, 0.0F));

		PartDefinition tail = lower.m_171599_("tail", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.7895F, 0.3053F, 0.3491F, 0.0F, 0.0F));
		// UVs are scaled by 64×64, and the offsets above, up to (20, 8) and (0, 28), fit inside
		// it.
		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}
}
