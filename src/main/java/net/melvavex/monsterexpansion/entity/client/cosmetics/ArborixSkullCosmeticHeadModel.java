/*
 * Builds and draws a head-only cosmetic overlay for the Arborix model. createBodyLayer declares a
 * full skeleton of named parts, from root through body, torso, tail, legs, arms and neck, but only
 * the head and its eighteen cube_r children receive cubes, so the head is the only geometry. Every
 * other part is an empty pivot whose offset still positions what hangs beneath it. The constructor
 * hands the baked root to ArborixModel. The per-frame pose method is a no-op, and the render
 * method forwards all arguments in one call on the part that m_142109_ returns.
 */
package net.melvavex.monsterexpansion.entity.client.cosmetics;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.melvavex.monsterexpansion.entity.client.ArborixModel;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;

/**
 * The type parameter is bounded by ArborixEntity, but the overridden pose method below takes a
 * plain ArborixEntity and ignores it.
 */
public class ArborixSkullCosmeticHeadModel<T extends ArborixEntity> extends ArborixModel<T> {

	/**
	 * This public constant combines the namespace "monsterexpansion", the path
	 * "arborixskullcosmetichead" and the layer name "main". Nothing in this file reads it.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "arborixskullcosmetichead"), "main");

	/**
	 * The ModelPart passed in is handed unchanged to ArborixModel. This class keeps no fields of
	 * its own.
	 */
	public ArborixSkullCosmeticHeadModel(ModelPart root) {
		super(root);
	}

	/**
	 * Each call on a PartDefinition takes a part name, a CubeListBuilder and a PartPose, and the
	 * returned PartDefinition becomes the parent for later calls. Nesting order therefore defines
	 * the tree, and moving a call to a different receiver reparents that part and all its
	 * children.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The offsets down the spine nearly cancel. Root, body and torso give y = -12 + 33.2706 -
		// 33 = -11.7294 and z = 11 - 5.5879 - 5 = 0.4121. Adding the chest's (4.7294, -3.4121)
		// rounds that to (0, -7, -3).
		PartDefinition root = partdefinition.m_171599_("root", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -12.0F, 11.0F));

		PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 33.2706F, -5.5879F));

		PartDefinition torso = body.m_171599_("torso", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -33.0F, -5.0F));

		// The stomach and the chest below share the same offset from torso, so both pivot from one
		// point. The whole tail and leg branch hangs from the stomach, and none of it affects
		// where the head sits.
		PartDefinition stomach = torso.m_171599_("stomach", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 4.7294F, -3.4121F));

		PartDefinition hip = stomach.m_171599_("hip", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -7.0F, 8.0F));

		// Each tail segment is offset only along z from the one before it, so the empty segments
		// form a straight chain of pivots. Changing one segment's z shifts every later segment by
		// the same amount.
		PartDefinition tail1 = hip.m_171599_("tail1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 13.0F));

		PartDefinition tail2 = tail1.m_171599_("tail2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 7.0F));

		PartDefinition tail3 = tail2.m_171599_("tail3", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 11.0F));

		PartDefinition tail4 = tail3.m_171599_("tail4", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 12.0F));

		PartDefinition tail5 = tail4.m_171599_("tail5", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 12.0F));

		// The short and long feathers on tail5 and tail6 share one offset of (0, 1, 5). On tail7
		// the feather pair sits further back, at z = 10.
		tail5.m_171599_("tail5_feather_short", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.0F, 5.0F));

		tail5.m_171599_("tail5_feather_long", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.0F, 5.0F));

		PartDefinition tail6 = tail5.m_171599_("tail6", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 12.0F));

		tail6.m_171599_("tail6_feather_short", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.0F, 5.0F));

		tail6.m_171599_("tail6_feather_long", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.0F, 5.0F));

		PartDefinition tail7 = tail6.m_171599_("tail7", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 12.0F));

		tail7.m_171599_("tail7_feather_short", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.0F, 10.0F));

		tail7.m_171599_("tail7_feather_long", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.0F, 10.0F));

		// The legs mirror each other across x. The left leg sits at x = 5 and the right at x = -5,
		// and each child's x offset flips sign between the sides while y and z stay the same.
		PartDefinition left_leg = hip.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 4.0F, 9.0F));

		left_leg.m_171599_("left_leg_feathers", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.0F, 9.9772F, -1.5228F));

		PartDefinition left_knee = left_leg.m_171599_("left_knee", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.0F, 15.5215F, -8.9199F));

		left_knee.m_171599_("left_knee_feathers", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 6.0F, 6.0F));

		PartDefinition left_ankle = left_knee.m_171599_("left_ankle", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 10.0F, 8.0F));

		// This is the first pose built with the six-float m_171423_ form instead of the
		// three-float m_171419_. Both ankle feather parts use identical values here.
		left_ankle.m_171599_("left_ankle_feathers", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 1.0F, 0.5236F, 0.0F, 0.0F));

		PartDefinition left_foot = left_ankle.m_171599_("left_foot", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 3.3792F, -4.1567F));

		left_foot.m_171599_("left_toe_1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 3.25F, 0.1F));

		// In the mirrored toe poses, x and the fifth value change sign between sides while the
		// fourth value does not. For example, left_toe_3 uses (-2.094, ..., -0.6109, 0.3927) and
		// right_toe_3 uses (2.094, ..., -0.6109, -0.3927).
		left_foot.m_171599_("left_toe_2", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.2346F, 3.75F, 1.8478F, 0.0F, -0.3927F, 0.0F));

		left_foot.m_171599_("left_toe_3", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.094F, 3.5573F, 1.5731F, -0.6109F, 0.3927F, 0.0F));

		PartDefinition right_leg = hip.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 4.0F, 9.0F));

		right_leg.m_171599_("right_leg_feathers", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.0F, 9.9772F, -1.5228F));

		PartDefinition right_knee = right_leg.m_171599_("right_knee", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.0F, 15.5215F, -8.9199F));

		right_knee.m_171599_("right_knee_feathers", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 6.0F, 6.0F));

		PartDefinition right_ankle = right_knee.m_171599_("right_ankle", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 10.0F, 8.0F));

		right_ankle.m_171599_("right_ankle_feathers", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 1.0F, 0.5236F, 0.0F, 0.0F));

		PartDefinition right_foot = right_ankle.m_171599_("right_foot", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 3.3792F, -4.1567F));

		right_foot.m_171599_("right_toe_1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 3.25F, 0.1F));

		right_foot.m_171599_("right_toe_2", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.2346F, 3.75F, 1.8478F, 0.0F, 0.3927F, 0.0F));

		right_foot.m_171599_("right_toe_3", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.094F, 3.5573F, 1.5731F, -0.6109F, -0.3927F, 0.0F));

		PartDefinition chest = torso.m_171599_("chest", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 4.7294F, -3.4121F));

		// Each arm, forearm, hand and its feathers, fingers and finger tips repeat the left
		// offsets with x negated on the right, such as 4.6667 and -4.6667 or 13.3333 and -13.3333.
		// An edit to one side needs the matching sign-flipped edit on the other to keep the
		// skeleton symmetric.
		PartDefinition left_arm = chest.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(4.6667F, -2.9385F, -5.7178F));

		left_arm.m_171599_("left_arm_feathers_long", CubeListBuilder.m_171558_(), PartPose.m_171419_(6.3333F, -1.1868F, -0.114F));

		PartDefinition left_forearm = left_arm.m_171599_("left_forearm", CubeListBuilder.m_171558_(), PartPose.m_171419_(13.3333F, -1.378F, -1.1987F));

		left_forearm.m_171599_("left_forearm_feathers_long", CubeListBuilder.m_171558_(), PartPose.m_171419_(4.5F, 0.2214F, 1.2557F));

		PartDefinition left_hand = left_forearm.m_171599_("left_hand", CubeListBuilder.m_171558_(), PartPose.m_171419_(9.0F, 0.0F, 1.0F));

		left_hand.m_171599_("left_finger_1", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.05F, -0.4832F, -0.7881F));

		left_hand.m_171599_("left_finger_2", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.05F, -0.0727F, 0.3395F));

		left_hand.m_171599_("left_finger_3", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.05F, -0.8936F, -1.9157F));

		left_hand.m_171599_("left_hand_feathers_long", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.5F, 0.2214F, -0.7443F));

		left_hand.m_171599_("left_hand_feathers_short", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.5F, 0.2214F, -0.7443F));

		left_forearm.m_171599_("left_forearm_feathers_short", CubeListBuilder.m_171558_(), PartPose.m_171419_(4.5F, 0.2214F, 1.2557F));

		left_arm.m_171599_("left_arm_feathers_short", CubeListBuilder.m_171558_(), PartPose.m_171419_(6.3333F, -1.1868F, -0.114F));

		PartDefinition right_arm = chest.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-4.6667F, -2.9385F, -5.7178F));

		right_arm.m_171599_("right_arm_feathers_long", CubeListBuilder.m_171558_(), PartPose.m_171419_(-6.3333F, -1.1868F, -0.114F));

		PartDefinition right_forearm = right_arm.m_171599_("right_forearm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-13.3333F, -1.378F, -1.1987F));

		right_forearm.m_171599_("right_forearm_feathers_long", CubeListBuilder.m_171558_(), PartPose.m_171419_(-4.5F, 0.2214F, 1.2557F));

		PartDefinition right_hand = right_forearm.m_171599_("right_hand", CubeListBuilder.m_171558_(), PartPose.m_171419_(-9.0F, 0.0F, 1.0F));

		right_hand.m_171599_("right_finger_1", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.05F, -0.4832F, -0.7881F));

		right_hand.m_171599_("right_finger_2", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.05F, -0.0727F, 0.3395F));

		right_hand.m_171599_("right_finger_3", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.05F, -0.8936F, -1.9157F));

		right_hand.m_171599_("right_hand_feathers_long", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.5F, 0.2214F, -0.7443F));

		right_hand.m_171599_("right_hand_feathers_short", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.5F, 0.2214F, -0.7443F));

		right_forearm.m_171599_("right_forearm_feathers_short", CubeListBuilder.m_171558_(), PartPose.m_171419_(-4.5F, 0.2214F, 1.2557F));

		right_arm.m_171599_("right_arm_feathers_short", CubeListBuilder.m_171558_(), PartPose.m_171419_(-6.3333F, -1.1868F, -0.114F));

		// The head's position comes only from this neck chain above the chest. Continuing from (0,
		// -7, -3), neck1, neck2 and head add up to y = -22.3411 and z = -19.0214.
		PartDefinition neck1 = chest.m_171599_("neck1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 3.5412F, -9.1759F));

		PartDefinition neck2 = neck1.m_171599_("neck2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -8.0F, -4.0F));

		// The head is the first part given a cube. The m_171514_ pair sets where its texture
		// region starts, and the six floats of m_171488_ give a corner (-3, -1.1288, -5.0965) and
		// a size of 6 by 5 by 6. A CubeDeformation of 0.12 grows the cube slightly outward.
		PartDefinition head = neck2.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-3.0F, -1.1288F, -5.0965F, 6.0F, 5.0F, 6.0F, new CubeDeformation(0.12F)), PartPose.m_171419_(0.0F, -10.8823F, -2.8455F));

		// The cube_r parts come in left and right pairs: r1 with r3, r2 with r4, r5 with r10, r6
		// with r7, r8 with r9, r11 with r12, r15 with r16, and r17 with r18. In each pair one
		// builder adds m_171480_ and then m_171555_(false), and its pose flips the signs of x and
		// the last two rotation values.
		head.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(0, 31).m_171480_().m_171488_(0.0F, -1.1F, -0.2F, 2.0F, 2.0F, 2.0F, new CubeDeformation(-0.2F)).m_171555_(false), PartPose.m_171423_(0.8127F, -1.3154F, -3.1841F, 0.9234F, 0.6681F, 0.4402F));

		// In this pair the corner's x moves from -0.6 to -1.4 while the cube width stays 2. Both
		// boxes then span the same distance either side of the mirror line: -0.6 to 1.4 against
		// -1.4 to 0.6.
		head.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(34, 8).m_171480_().m_171488_(-0.6F, -0.4F, -0.7F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.7F, -1.0F, -4.7F, 0.6545F, 0.48F, 0.0F));

		head.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(0, 31).m_171488_(-2.0F, -1.1F, -0.2F, 2.0F, 2.0F, 2.0F, new CubeDeformation(-0.2F)), PartPose.m_171423_(-0.8127F, -1.3154F, -3.1841F, 0.9234F, -0.6681F, -0.4402F));

		head.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(34, 8).m_171488_(-1.4F, -0.4F, -0.7F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.7F, -1.0F, -4.7F, 0.6545F, -0.48F, 0.0F));

		// At 1 by 1 by 8, this is the longest and thinnest cube on the head. Its pose reaches
		// about 14.6 units forward of the head pivot, the furthest offset in the file, so it sets
		// how far the skull extends.
		head.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(0, 12).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 8.0F, new CubeDeformation(0.11F)), PartPose.m_171423_(0.7351F, 2.8434F, -14.5958F, -0.1449F, 0.2047F, -0.0046F));

		head.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(19, 12).m_171488_(-0.9F, -1.0F, 0.0F, 1.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.6351F, 3.8434F, -14.6458F, 0.0F, 0.1745F, 0.0F));

		head.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(19, 12).m_171480_().m_171488_(-0.1F, -1.0F, 0.0F, 1.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-0.6351F, 3.8434F, -14.6458F, 0.0F, -0.1745F, 0.0F));

		head.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(26, 28).m_171480_().m_171488_(-2.1681F, -1.6566F, -1.1853F, 1.0F, 5.0F, 4.0F, new CubeDeformation(0.1F)).m_171555_(false), PartPose.m_171423_(0.0F, 1.5F, -7.0F, 0.0F, -0.3491F, 0.0F));

		head.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(26, 28).m_171488_(1.1681F, -1.6566F, -1.1853F, 1.0F, 5.0F, 4.0F, new CubeDeformation(0.1F)), PartPose.m_171423_(0.0F, 1.5F, -7.0F, 0.0F, 0.3491F, 0.0F));

		head.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(0, 12).m_171480_().m_171488_(0.0F, -1.0F, 0.0F, 1.0F, 1.0F, 8.0F, new CubeDeformation(0.11F)).m_171555_(false), PartPose.m_171423_(-0.7351F, 2.8434F, -14.5958F, -0.1449F, -0.2047F, 0.0046F));

		// Cubes r8, r9, r11, r12, r14, r15 and r16 all pivot near (0, 1.5, -7). They differ only
		// in their box corners and rotations, so moving that shared pivot would move the whole
		// group together.
		head.m_171599_("cube_r11", CubeListBuilder.m_171558_().m_171514_(9, 31).m_171488_(-1.9634F, -1.9024F, 1.503F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.1F)), PartPose.m_171423_(0.0F, 1.5412F, -7.05F, 0.3854F, 0.6437F, 0.2374F));

		head.m_171599_("cube_r12", CubeListBuilder.m_171558_().m_171514_(9, 31).m_171480_().m_171488_(-0.0366F, -1.9024F, 1.503F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.1F)).m_171555_(false), PartPose.m_171423_(0.0F, 1.5412F, -7.05F, 0.3854F, -0.6437F, -0.2374F));

		// These two centred cubes sit on x = 0 and have no mirrored partner. Each has a single
		// tilt value of about 0.305 and no other rotation.
		head.m_171599_("cube_r13", CubeListBuilder.m_171558_().m_171514_(26, 22).m_171488_(-2.5F, 0.0F, -1.2F, 5.0F, 3.0F, 2.0F, new CubeDeformation(0.11F)), PartPose.m_171423_(0.0F, -0.8559F, -6.0502F, 0.3054F, 0.0F, 0.0F));

		head.m_171599_("cube_r14", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171488_(-0.5F, -1.9612F, -4.3858F, 1.0F, 3.0F, 5.0F, new CubeDeformation(0.11F)), PartPose.m_171423_(0.0F, 1.5F, -7.0F, 0.3054F, 0.0F, 0.0F));

		head.m_171599_("cube_r15", CubeListBuilder.m_171558_().m_171514_(25, 0).m_171480_().m_171488_(-1.6492F, -1.9612F, -3.2166F, 2.0F, 3.0F, 4.0F, new CubeDeformation(0.1F)).m_171555_(false), PartPose.m_171423_(0.0F, 1.5F, -7.0F, 0.309F, -0.1498F, -0.0471F));

		head.m_171599_("cube_r16", CubeListBuilder.m_171558_().m_171514_(25, 0).m_171488_(-0.3508F, -1.9612F, -3.2166F, 2.0F, 3.0F, 4.0F, new CubeDeformation(0.1F)), PartPose.m_171423_(0.0F, 1.5F, -7.0F, 0.309F, 0.1498F, 0.0471F));

		head.m_171599_("cube_r17", CubeListBuilder.m_171558_().m_171514_(13, 22).m_171480_().m_171488_(-0.5F, -1.5F, -2.5F, 1.0F, 3.0F, 5.0F, new CubeDeformation(0.12F)).m_171555_(false), PartPose.m_171423_(-0.3972F, 2.515F, -11.7531F, 0.3064F, -0.155F, -0.0308F));

		head.m_171599_("cube_r18", CubeListBuilder.m_171558_().m_171514_(13, 22).m_171488_(-0.5F, -1.5F, -2.5F, 1.0F, 3.0F, 5.0F, new CubeDeformation(0.12F)), PartPose.m_171423_(0.3972F, 2.515F, -11.7531F, 0.3064F, 0.155F, 0.0308F));

		// The jaw, tongue, eyeballs and eyelids are declared with empty cube lists. They add
		// pivots under the head but draw nothing, so the overlay has no separate jaw or eye
		// geometry.
		PartDefinition jaw = head.m_171599_("jaw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 4.0101F, -3.2713F));

		jaw.m_171599_("tongue", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -0.1667F, -1.3252F));

		head.m_171599_("left_eyeball", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.4242F, 2.1434F, -7.51F));

		head.m_171599_("left_eyelid", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.8079F, 1.4434F, -7.8114F));

		head.m_171599_("right_eyelid", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.8079F, 1.4434F, -7.8114F));

		head.m_171599_("right_eyeball", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.4242F, 2.1434F, -7.51F));

		// The mesh is finished with two 64 values. Every m_171514_ pair above uses numbers below
		// 64, such as (34, 8) and (26, 28).
		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}

	/**
	 * Overriding this with an empty body means none of ArborixModel's version of this method runs
	 * for the cosmetic. All parts keep the poses declared in createBodyLayer, and every argument,
	 * including the entity, is ignored.
	 */
	@Override
	public void m_6973_(ArborixEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// The cosmetic layer is not animated on its own.
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// All eight arguments pass straight through in one m_104306_ call on the part that
		// m_142109_ returns. The caller's light, overlay and colour values apply alike to every
		// part drawn from it, and with no per-frame posing each draw uses the same static shape.
		this.m_142109_().m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
