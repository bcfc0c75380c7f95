/*
 * Defines a Kobeko-shaped helmet mesh and passes the baked root on to KobekoModel. createBodyLayer
 * rebuilds the same Kobeko part hierarchy as the chestplate model but attaches cubes only under
 * the head: a 6×5×6 shell plus ten small rotated pieces in five left/right pairs. Every other part
 * has an empty cube list and only supplies pivots and rotations. Texture space is 64 by 64.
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

public class RhyzaKobekoHelmetModel <T extends KobekoEntity> extends KobekoModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "rhyzakobekohelmetmodel"), "main");

	public RhyzaKobekoHelmetModel(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		PartDefinition Kobeko = partdefinition.m_171599_("Kobeko", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 16.9407F, 3.3704F));

		PartDefinition torso = Kobeko.m_171599_("torso", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.8F, 0.0F));

		PartDefinition upper = torso.m_171599_("upper", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -3.9407F, -0.3704F));

		// Helmet shell: a 6×5×6 box grown 0.1 at texture (0, 0). Upper sits at (0, 14.8, 3.0)
		// after the root, torso and upper offsets (16.9407 + 1.8 − 3.9407, 3.3704 − 0.3704). The
		// head pivot adds (0, −2, −5) to that, giving (0, 12.8, −2.0) before rotation.
		PartDefinition head = upper.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-3.0F, -4.0F, -5.0F, 6.0F, 5.0F, 6.0F, new CubeDeformation(0.1F)), PartPose.m_171419_(0.0F, -2.0F, -5.0F));

		// cube_r1 to cube_r5 are mirrored by cube_r9, cube_r7, cube_r6, cube_r8 and cube_r10 in
		// that order. Each pair shares its box and texture offset, negates the pivot x, keeps the
		// X rotation and negates the Y and Z rotations, which reflects it across x = 0. A change
		// to one piece needs the matching change to its partner.
		PartDefinition cube_r1 = head.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(15, 11).m_171488_(0.0F, -0.6F, 0.0F, 0.0F, 3.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.7F, -3.7929F, 0.1929F, 1.4731F, 1.3065F, 1.494F));

		PartDefinition cube_r2 = head.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(32, 6).m_171488_(-0.5F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.0367F, -3.3767F, 0.3952F, 1.5167F, 1.3065F, 1.494F));

		PartDefinition cube_r3 = head.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(25, 4).m_171488_(-0.5F, 0.0F, 0.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(6.0188F, -5.2936F, -0.1431F, 0.8622F, 1.3065F, 1.494F));

		// cube_r4 and its partner cube_r8 grow by 0.001, while the other 1×1 pieces grow by 0.
		PartDefinition cube_r4 = head.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(30, 2).m_171488_(-0.5F, 0.0F, 0.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.001F)), PartPose.m_171423_(4.0198F, -5.3286F, -0.194F, 1.4731F, 1.3065F, 1.494F));

		PartDefinition cube_r5 = head.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(25, 0).m_171488_(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.7F, -3.7929F, 0.1929F, 2.1276F, 1.3065F, 1.494F));

		PartDefinition cube_r6 = head.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(25, 4).m_171488_(-0.5F, 0.0F, 0.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.0188F, -5.2936F, -0.1431F, 0.8622F, -1.3065F, -1.494F));

		PartDefinition cube_r7 = head.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(32, 6).m_171488_(-0.5F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-7.0367F, -3.3767F, 0.3952F, 1.5167F, -1.3065F, -1.494F));

		PartDefinition cube_r8 = head.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(30, 2).m_171488_(-0.5F, 0.0F, 0.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.001F)), PartPose.m_171423_(-4.0198F, -5.3286F, -0.194F, 1.4731F, -1.3065F, -1.494F));

		// Like cube_r1, this box is 0 wide in x, so it draws as a flat 3×7 panel rather than a
		// solid.
		PartDefinition cube_r9 = head.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(15, 11).m_171488_(0.0F, -0.6F, 0.0F, 0.0F, 3.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.7F, -3.7929F, 0.1929F, 1.4731F, -1.3065F, -1.494F));

		PartDefinition cube_r10 = head.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(25, 0).m_171488_(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.7F, -3.7929F, 0.1929F, 2.1276F, -1.3065F, -1.494F));

		PartDefinition jaw = head.m_171599_("jaw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -2.0F, -1.0F));

		// Arms and weapon stay empty here, unlike in the chestplate model, so all helmet geometry
		// hangs under the head.
		PartDefinition left_arm = upper.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.5F, -1.2F, -3.5F, 0.205F, -0.1866F, -0.1616F));

		PartDefinition right_arm = upper.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.5F, -1.2F, -3.5F, 0.205F, 0.1866F, 0.1616F));

		PartDefinition weapon = right_arm.m_171599_("weapon", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.4319F, 4.1944F, -4.2127F, -0.9163F, 0.0F, 0.0F));

		// lower is pushed out to x 49, but its children subtract it back. right_leg gets 49 − 50.5
		// = −1.5, left_leg 49 − 47.5 = 1.5 and tail 49 − 49 = 0, the same net x values as the
		// chestplate, where lower sits at 0. This only holds because lower has no rotation; adding
		// one would swing the legs and tail around the distant pivot.
		PartDefinition lower = torso.m_171599_("lower", CubeListBuilder.m_171558_(), PartPose.m_171419_(49.0F, -3.9848F, -0.3486F));

		PartDefinition right_leg = lower.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(-50.5F, 3.9848F, -2.1514F, -0.6109F, 0.0F, 0.0F));

		PartDefinition right_knee = right_leg.m_171599_("right_knee", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, -0.5F, 1.0472F, 0.0F, 0.0F));

		PartDefinition right_foot = right_knee.m_171599_("right_foot", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, 0.0F, -0.4363F, 0.0F, 0.0F));

		PartDefinition left_leg = lower.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(-47.5F, 3.9848F, -2.1514F, -0.6109F, 0.0F, 0.0F));

		PartDefinition left_knee = left_leg.m_171599_("left_knee", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, -0.5F, 1.0472F, 0.0F, 0.0F));

		PartDefinition left_foot = left_knee.m_171599_("left_foot", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, 0.0F, -0.4363F, 0.0F, 0.0F));

		PartDefinition tail = lower.m_171599_("tail", CubeListBuilder.m_171558_(), PartPose.m_171423_(-49.0F, 3.7895F, 0.3053F, 0.3491F, 0.0F, 0.0F));
		// UVs are scaled by 64×64, the same size as the chestplate model, and the head offsets up
		// to (32, 6) fit inside it.
		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}
}
