/*
 * Builds the Rhyza chestplate's armor mesh on top of the standard humanoid mesh and lets it follow
 * a wearer's pose. createBodyLayer starts from the base humanoid parts, re-adds the body and both
 * arms as empty pivots, and hangs the custom armor cubes beneath them on a 128 by 128 texture. The
 * constructor hands the baked root to HumanoidModel, which looks its parts up by name.
 * copyFromDefault later copies poses from another humanoid model, so the pieces move with that
 * model's parts.
 */
package net.melvavex.monsterexpansion.item.armor.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class RhyzaChestplateModel  <T extends LivingEntity>extends HumanoidModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "rhyza_chestplate"), "main");

	public RhyzaChestplateModel(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		// Parts that are not re-added below, such as the head and legs, keep the base mesh's
		// standard cubes and poses.
		MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
		PartDefinition root = meshdefinition.m_171576_();

		// Re-adding "body" with an empty cube list replaces the base body, so the only body
		// geometry comes from the custom children. The pivot moves to y 0.7, while the arms keep
		// (−5, 2, 0) and (5, 2, 0).
		PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.7F, 0.0F));

		PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

		PartDefinition leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));

		// Main plate: a 9×12×5 box grown 0.125 on every face. Its pivot is at y 12 under the body,
		// so the box spans y 0.5 to 12.5 in body space (12 − 11.5 and 12 + 0.5) before the growth.
		PartDefinition body_custom = body.m_171599_("body_custom", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.5F, -11.5F, -2.5F, 9.0F, 12.0F, 5.0F, new CubeDeformation(0.125F)), PartPose.m_171419_(0.0F, 12.0F, 0.0F));

		// body_r1 and body_r3 are a symmetric pair. They share texture offset (0, 30), use box x
		// ranges −2..12 and −12..2, pivot at x −3 and +3, and turn ±0.8727 rad about Z. body_r2
		// and body_r4 repeat the pattern at ±0.3927 rad. Only the first box of each pair is
		// wrapped in m_171480_ … m_171555_(false).
		PartDefinition body_r1 = body_custom.m_171599_("body_r1", CubeListBuilder.m_171558_().m_171514_(0, 30).m_171480_().m_171488_(-2.0F, -1.0F, -2.496F, 14.0F, 2.0F, 5.0F, new CubeDeformation(0.251F)).m_171555_(false), PartPose.m_171423_(-3.0F, -8.5F, -0.005F, 0.0F, 0.0F, 0.8727F));

		PartDefinition body_r2 = body_custom.m_171599_("body_r2", CubeListBuilder.m_171558_().m_171514_(41, 11).m_171488_(-2.5F, -0.95F, -2.495F, 5.0F, 2.0F, 5.0F, new CubeDeformation(0.25F)), PartPose.m_171423_(-3.0F, -11.5F, -0.005F, 0.0F, 0.0F, 0.3927F));

		PartDefinition body_r3 = body_custom.m_171599_("body_r3", CubeListBuilder.m_171558_().m_171514_(0, 30).m_171488_(-12.0F, -1.0F, -2.495F, 14.0F, 2.0F, 5.0F, new CubeDeformation(0.251F)), PartPose.m_171423_(3.0F, -8.5F, -0.005F, 0.0F, 0.0F, -0.8727F));

		PartDefinition body_r4 = body_custom.m_171599_("body_r4", CubeListBuilder.m_171558_().m_171514_(41, 11).m_171480_().m_171488_(-2.5F, -0.95F, -2.495F, 5.0F, 2.0F, 5.0F, new CubeDeformation(0.25F)).m_171555_(false), PartPose.m_171423_(3.0F, -11.5F, -0.005F, 0.0F, 0.0F, -0.3927F));

		PartDefinition body_r5 = body_custom.m_171599_("body_r5", CubeListBuilder.m_171558_().m_171514_(31, 24).m_171488_(-1.0F, -1.0F, -0.625F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -4.9F, -2.5F, 0.0F, 0.0F, -0.7854F));

		// These boxes mirror left_arm_custom's in x; for example, the 4×11×4 box spans x
		// −3.25..0.75 here and −0.75..3.25 there. The right arm alone has the 1×3×3 box at (31,
		// 16), and its 1×4×5 side plate uses texture (30, 39) instead of (17, 39).
		PartDefinition right_arm_custom = rightArm.m_171599_("right_arm_custom", CubeListBuilder.m_171558_().m_171514_(31, 16).m_171488_(-3.75F, -13.0F, -1.5F, 1.0F, 3.0F, 3.0F, new CubeDeformation(0.25F))
				.m_171514_(29, 0).m_171488_(-3.25F, -15.5F, -2.0F, 4.0F, 11.0F, 4.0F, new CubeDeformation(0.25F))
				.m_171514_(0, 45).m_171480_().m_171488_(-2.75F, -9.0F, -2.5F, 4.0F, 1.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(0, 38).m_171480_().m_171488_(-2.75F, -7.0F, -2.5F, 4.0F, 1.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(30, 39).m_171480_().m_171488_(-3.75F, -9.5F, -2.5F, 1.0F, 4.0F, 5.0F, new CubeDeformation(0.25F)).m_171555_(false), PartPose.m_171419_(0.0F, 14.0F, 0.0F));

		// Two overlapping boxes, 7×5×6 and 6×7×5, turned 0.7854 rad (45°) about Z. Their pivot is
		// at (−1, −1, 0) relative to the arm pivot, because −15 is added to right_arm_custom's y
		// of 14.
		PartDefinition right_arm_r1 = right_arm_custom.m_171599_("right_arm_r1", CubeListBuilder.m_171558_().m_171514_(38, 32).m_171488_(-3.0F, -2.5F, -3.0F, 7.0F, 5.0F, 6.0F, new CubeDeformation(0.0F))
				.m_171514_(42, 19).m_171488_(-2.5F, -3.5F, -2.5F, 6.0F, 7.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, -15.0F, 0.0F, 0.0F, 0.0F, 0.7854F));

		PartDefinition left_arm_custom = leftArm.m_171599_("left_arm_custom", CubeListBuilder.m_171558_().m_171514_(29, 0).m_171480_().m_171488_(-0.75F, -15.5F, -2.0F, 4.0F, 11.0F, 4.0F, new CubeDeformation(0.25F)).m_171555_(false)
				.m_171514_(17, 39).m_171488_(2.75F, -9.5F, -2.5F, 1.0F, 4.0F, 5.0F, new CubeDeformation(0.25F))
				.m_171514_(0, 45).m_171488_(-1.25F, -9.0F, -2.5F, 4.0F, 1.0F, 5.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 38).m_171488_(-1.25F, -7.0F, -2.5F, 4.0F, 1.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 14.0F, 0.0F));

		PartDefinition body_r6 = left_arm_custom.m_171599_("body_r6", CubeListBuilder.m_171558_().m_171514_(24, 49).m_171488_(2.25F, -1.0F, -2.5F, 4.0F, 2.0F, 5.0F, new CubeDeformation(0.25F)), PartPose.m_171423_(-2.0F, -12.5F, 0.0F, 0.0F, 0.0F, -0.8727F));

		PartDefinition left_arm_r1 = left_arm_custom.m_171599_("left_arm_r1", CubeListBuilder.m_171558_().m_171514_(38, 44).m_171488_(-3.5F, -1.5F, -2.5F, 6.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0F, -15.0F, 0.0F, 0.0F, 0.0F, -0.7854F));

		// UVs are scaled by this 128×128 size, and every texture offset above lies within it.
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	// Copies the pose of head, body, arms and legs from the given model
	public void copyFromDefault(HumanoidModel<?> default_model){
		// Each line copies one part's pose onto the same-named field here, and the lines are
		// independent of one another. Without this call, the parts keep the poses set in
		// createBodyLayer.
		this.f_102808_.m_104315_(default_model.f_102808_);
		this.f_102810_.m_104315_(default_model.f_102810_);
		this.f_102811_.m_104315_(default_model.f_102811_);
		this.f_102812_.m_104315_(default_model.f_102812_);
		this.f_102813_.m_104315_(default_model.f_102813_);
		this.f_102814_.m_104315_(default_model.f_102814_);
	}
}
