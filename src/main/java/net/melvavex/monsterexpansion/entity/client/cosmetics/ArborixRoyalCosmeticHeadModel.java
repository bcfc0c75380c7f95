/*
 * Builds a cosmetic Arborix layer model that carries geometry only in its neck and head, and
 * relies on ArborixModel for everything else about its parts. createBodyLayer rebuilds the
 * creature's whole part tree, including body, tail, legs, arms, neck and head. Only cube_r1,
 * cube_r2, the head itself and the head's cube_r children receive boxes; every other part is an
 * empty placeholder whose offsets carry position down the chain. The resulting definition is
 * identified by LAYER_LOCATION, and the root part made from it is passed to the constructor.
 * Posing is overridden with an empty body, and rendering forwards its arguments unchanged.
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
 * The type bound matches the superclass, so this model fits wherever an ArborixModel for the same
 * entity type is expected.
 */
public class ArborixRoyalCosmeticHeadModel<T extends ArborixEntity> extends ArborixModel<T> {
    /**
     * Namespace "monsterexpansion", path "arborixroyalcosmetichead" and layer "main" together form
     * the identity; code that registers or fetches this layer has to use the same three values.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "arborixroyalcosmetichead"), "main");

    /**
     * The root is handed to the superclass unchanged, so any part name the superclass resolves
     * must exist in the tree built below. That is a reason to keep the empty placeholder parts.
     */
    public ArborixRoyalCosmeticHeadModel(ModelPart root) {
        super(root);
    }

    /**
     * Each call hangs a named child under a parent, with a cube list and a pose. Children are
     * placed relative to their parent, so a part's final position depends on every ancestor above
     * it.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

		PartDefinition root = partdefinition.m_171599_("root", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -12.0F, 11.0F));

		// The body's y offset of 33.2706 and the torso's -33.0 nearly cancel, leaving 0.2706
		// before the stomach and chest offsets are added.
		PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 33.2706F, -5.5879F));

		PartDefinition torso = body.m_171599_("torso", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -33.0F, -5.0F));

		PartDefinition stomach = torso.m_171599_("stomach", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 4.7294F, -3.4121F));

		PartDefinition hip = stomach.m_171599_("hip", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -7.0F, 8.0F));

		// Tail segments nest one inside the next, so their z offsets add up: 13 + 7 + 11 + 12 + 12
		// + 12 = 67 from the hip to tail7.
		PartDefinition tail1 = hip.m_171599_("tail1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 13.0F));

		PartDefinition tail2 = tail1.m_171599_("tail2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 7.0F));

		PartDefinition tail3 = tail2.m_171599_("tail3", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 11.0F));

		PartDefinition tail4 = tail3.m_171599_("tail4", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 12.0F));

		PartDefinition tail5 = tail4.m_171599_("tail5", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 12.0F));

		// Each short and long feather pair on a tail segment shares one pose, so the two always
		// start from the same point.
		tail5.m_171599_("tail5_feather_short", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.0F, 5.0F));

		tail5.m_171599_("tail5_feather_long", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.0F, 5.0F));

		PartDefinition tail6 = tail5.m_171599_("tail6", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 12.0F));

		tail6.m_171599_("tail6_feather_short", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.0F, 5.0F));

		tail6.m_171599_("tail6_feather_long", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.0F, 5.0F));

		PartDefinition tail7 = tail6.m_171599_("tail7", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 12.0F));

		// Tail7's feathers sit at z 10 rather than the 5 used on tail5 and tail6.
		tail7.m_171599_("tail7_feather_short", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.0F, 10.0F));

		tail7.m_171599_("tail7_feather_long", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.0F, 10.0F));

		// The two legs mirror each other by the sign of x: 5 here and -5 for the right leg. Their
		// knee and feather children flip x the same way.
		PartDefinition left_leg = hip.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 4.0F, 9.0F));

		left_leg.m_171599_("left_leg_feathers", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.0F, 9.9772F, -1.5228F));

		PartDefinition left_knee = left_leg.m_171599_("left_knee", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.0F, 15.5215F, -8.9199F));

		left_knee.m_171599_("left_knee_feathers", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 6.0F, 6.0F));

		PartDefinition left_ankle = left_knee.m_171599_("left_ankle", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 10.0F, 8.0F));

		left_ankle.m_171599_("left_ankle_feathers", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 1.0F, 0.5236F, 0.0F, 0.0F));

		PartDefinition left_foot = left_ankle.m_171599_("left_foot", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 3.3792F, -4.1567F));

		left_foot.m_171599_("left_toe_1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 3.25F, 0.1F));

		// On the right foot, toe_2 negates this pose's first and fifth values. Toe_3 does the same
		// and keeps its fourth value of -0.6109 unchanged.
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

		// The chest uses the same offset as the stomach, and both hang from the torso. Adding
		// root, body, torso and chest offsets gives y = -12 + 33.2706 - 33 + 4.7294 = -7 and z =
		// 11 - 5.5879 - 5 - 3.4121 = -3.
		PartDefinition chest = torso.m_171599_("chest", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 4.7294F, -3.4121F));

		// The arm chains mirror by x sign: the right side negates every x offset from arm to
		// fingers and feathers.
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

		// This is added after the hand subtree but uses the same pose as the long forearm
		// feathers. The order of the calls does not change where it sits.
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

		// Neck1 and neck2 are empty themselves; their cubes live in the cube_r1 and cube_r2
		// children, which carry the extra pose values.
		PartDefinition neck1 = chest.m_171599_("neck1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 3.5412F, -9.1759F));

		// The box starts at (-4, 0.1783, -3.0153) and measures 8 by 9 by 11, grown by a 0.1
		// deformation. It is the only cube attached under neck1.
		neck1.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(0, 60).m_171488_(-4.0F, 0.1783F, -3.0153F, 8.0F, 9.0F, 11.0F, new CubeDeformation(0.1F)), PartPose.m_171423_(0.0F, -8.0F, 2.0F, -1.1781F, 0.0F, 0.0F));

		PartDefinition neck2 = neck1.m_171599_("neck2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -8.0F, -4.0F));

		// Cube_r2 ends its pose with the same last three values as cube_r1 (-1.1781, 0, 0), so
		// both neck cubes share that setting relative to their own parents.
		neck2.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(82, 57).m_171488_(-3.0F, 2.1783F, -13.0154F, 6.0F, 7.0F, 11.0F, new CubeDeformation(0.1F)), PartPose.m_171423_(0.0F, 0.0F, 6.0F, -1.1781F, 0.0F, 0.0F));

		// The first box is 6 by 3 by 6 with a 0.25 deformation. The four after it each have one
		// zero dimension, making flat panels. Two face along z, at -4.6 and 0.4, and two along x,
		// at -2 and 2, outlining a 4 by 5 area because -4.6 + 5 = 0.4.
		PartDefinition head = neck2.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(72, 102).m_171488_(-3.0F, -1.1288F, -4.8965F, 6.0F, 3.0F, 6.0F, new CubeDeformation(0.25F))
		.m_171514_(82, 76).m_171488_(-2.0F, -4.0F, -4.6F, 4.0F, 4.0F, 0.0F, new CubeDeformation(0.0F))
		.m_171514_(82, 76).m_171488_(-2.0F, -4.0F, 0.4F, 4.0F, 4.0F, 0.0F, new CubeDeformation(0.0F))
		.m_171514_(15, 111).m_171488_(-2.0F, -4.0F, -4.6F, 0.0F, 4.0F, 5.0F, new CubeDeformation(0.0F))
		.m_171514_(15, 111).m_171488_(2.0F, -4.0F, -4.6F, 0.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -10.8823F, -2.8455F));

		head.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(60, 23).m_171488_(-0.9634F, -2.0024F, 0.503F, 2.0F, 2.0F, 3.0F, new CubeDeformation(0.1F)), PartPose.m_171423_(0.0F, 1.5412F, -7.0F, 0.3854F, 0.6437F, 0.2374F));

		// Cube_r4 mirrors cube_r3 about x = 0: cube_r3 spans -0.9634 to 1.0366 and this one spans
		// -1.0366 to 0.9634. The last two pose values are negated.
		head.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(60, 23).m_171480_().m_171488_(-1.0366F, -2.0024F, 0.503F, 2.0F, 2.0F, 3.0F, new CubeDeformation(0.1F)).m_171555_(false), PartPose.m_171423_(0.0F, 1.5412F, -7.0F, 0.3854F, -0.6437F, -0.2374F));

		// Cube_r5 spans x -2.6079 to -1.6079 and cube_r8 spans 1.6079 to 2.6079. The two poses
		// differ in the sign of the x offset and of the fifth and sixth values.
		head.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(71, 23).m_171480_().m_171488_(-2.6079F, -5.2586F, 1.6493F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.02F)).m_171555_(false), PartPose.m_171423_(-0.3F, 1.9F, -7.0F, -0.0453F, 0.4602F, -0.6779F));

		head.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(88, 19).m_171480_().m_171488_(-2.0376F, -1.3317F, 3.4871F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.16F)).m_171555_(false), PartPose.m_171423_(-0.3F, 1.9F, -7.0F, 0.9189F, 0.155F, -0.6641F));

		// Cube_r7 spans x -0.3462 to 0.6538, and its partner cube_r10 spans -0.6538 to 0.3462,
		// again mirrored about zero.
		head.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(49, 23).m_171480_().m_171488_(-0.3462F, -2.1198F, -0.497F, 1.0F, 1.0F, 4.0F, new CubeDeformation(0.26F)).m_171555_(false), PartPose.m_171423_(-0.3F, 1.9F, -7.0F, 0.71F, -0.2134F, -0.9737F));

		head.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(71, 23).m_171488_(1.6079F, -5.2586F, 1.6493F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.3F, 1.9F, -7.0F, -0.0453F, -0.4602F, 0.6779F));

		head.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(88, 19).m_171488_(1.0376F, -1.3317F, 3.4871F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.16F)), PartPose.m_171423_(0.3F, 1.9F, -7.0F, 0.9189F, -0.155F, 0.6641F));

		head.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(49, 23).m_171488_(-0.6538F, -2.1198F, -0.497F, 1.0F, 1.0F, 4.0F, new CubeDeformation(0.26F)), PartPose.m_171423_(0.3F, 1.9F, -7.0F, 0.71F, 0.2134F, 0.9737F));

		// Cube_r11 has no partner. Its pose x of -0.5 plus its box start of -0.5 puts it from -1
		// to 1 across the head's centre.
		head.m_171599_("cube_r11", CubeListBuilder.m_171558_().m_171514_(109, 43).m_171488_(-0.5F, -1.9612F, -3.3858F, 2.0F, 3.0F, 6.0F, new CubeDeformation(0.25F)), PartPose.m_171423_(-0.5F, 1.5F, -7.0F, 0.3054F, 0.0F, 0.0F));

		head.m_171599_("cube_r12", CubeListBuilder.m_171558_().m_171514_(86, 43).m_171488_(-0.5F, -1.0F, -5.0F, 1.0F, 2.0F, 10.0F, new CubeDeformation(0.25F)), PartPose.m_171423_(0.8883F, 1.2957F, -9.5485F, 0.3064F, 0.155F, 0.0308F));

		// Cube_r13 uses the same box as cube_r12, and its pose negates the x offset and the fifth
		// and sixth values, mirroring it across the head.
		head.m_171599_("cube_r13", CubeListBuilder.m_171558_().m_171514_(86, 43).m_171480_().m_171488_(-0.5F, -1.0F, -5.0F, 1.0F, 2.0F, 10.0F, new CubeDeformation(0.25F)).m_171555_(false), PartPose.m_171423_(-0.8883F, 1.2957F, -9.5485F, 0.3064F, -0.155F, -0.0308F));

		// The jaw, tongue, eyeballs and eyelids are empty placeholders. They keep the head's child
		// names and offsets but add no geometry.
		PartDefinition jaw = head.m_171599_("jaw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 4.0101F, -3.2713F));

		jaw.m_171599_("tongue", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -0.1667F, -1.3252F));

		// Eyeballs sit at x ±1.4242 and eyelids at x ±1.8079, with all other values identical
		// within each pair.
		head.m_171599_("left_eyeball", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.4242F, 2.1434F, -7.51F));

		head.m_171599_("left_eyelid", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.8079F, 1.4434F, -7.8114F));

		head.m_171599_("right_eyelid", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.8079F, 1.4434F, -7.8114F));

		head.m_171599_("right_eyeball", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.4242F, 2.1434F, -7.51F));

        // The mesh is returned together with the pair 128, 128, which the whole definition is
        // built against.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * The empty override replaces any superclass behaviour for this method. Nothing here changes a
     * part's pose from what the layer definition set.
     */
    @Override
    public void m_6973_(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {

    }

    /**
     * Every argument is passed through unchanged, so the caller's light, overlay, colour and alpha
     * reach the whole part tree in one call.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        m_142109_().m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
