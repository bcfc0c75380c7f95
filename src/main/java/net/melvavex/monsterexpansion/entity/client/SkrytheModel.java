/*
 * Builds and poses the client-side jointed mesh for SkrytheEntity. createBodyLayer defines the
 * part tree on a 512 by 512 texture, and the constructor fetches its movable groups by name. Each
 * m_6973_ call runs a fixed sequence: it clears the per-frame animation bit masks, sets tail
 * visibility and stores interpolated position and angles in the entity's history arrays. It then
 * resets every part, aims the neck and plays 83 keyframe animations through the overridden
 * m_233385_, which sets one bit per call whose state reports m_216984_(). Last, it hands a bone
 * snapshot plus those bits to the entity's AnimationBlender and adds spring-smoothed yaw to neck
 * and tail.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.animations.SkrytheAnimationState;
import net.melvavex.monsterexpansion.entity.animations.skrythe.SkrytheModelAnimations;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.entity.util.AnimationBlender;
import net.melvavex.monsterexpansion.entity.util.BoneTransform;
import net.melvavex.monsterexpansion.entity.util.SmoothRotator;

/**
 * Every bone hangs under the single part named Skrythe, which m_142109_ returns as the root;
 * rendering, the per-frame reset, the snapshot loop and named part lookups all walk from there.
 */
public class SkrytheModel<T extends SkrytheEntity> extends HierarchicalModel<T> {
	// This layer location should be baked with EntityRendererProvider.Context in the entity renderer and passed into this model's constructor
	public static final ModelLayerLocation LAYER_LOCATION =
			new ModelLayerLocation(new ResourceLocation("monsterexpansion", "skrythemodel"), "main");
	
	/**
	 * Cleared at the start of m_6973_; bit n stands for the n-th m_233385_ call of that frame, so
	 * idle is bit 0 and start_flying is bit 1.
	 */
	private long frameAnimHash = 0L;      // Started-animation bits for calls 0-63 of this frame
	/**
	 * With the 83 animation calls in m_6973_, only bits 0 to 18 of this word (calls 64 to 82) can
	 * ever be set.
	 */
	private long frameAnimHashHi = 0L;    // Started-animation bits for calls 64-127 of this frame
	/**
	 * Position of the next m_233385_ call within the frame; it keeps counting past 127, but calls
	 * from 128 on set no bit in either word.
	 */
	private int frameAnimBit = 0;
	/**
	 * Root group; its rest pose from createBodyLayer shifts everything by (0, -36, -23).
	 */
	private final ModelPart Skrythe;
	/**
	 * Parent of both wings, both legs, the tail and the neck, so any rotation on it carries all of
	 * them.
	 */
	private final ModelPart torso;
	/**
	 * Right wing chain: right_wing holds right_wing1, which holds right_wing2, and the four
	 * right_wing_part groups all hang off right_wing2 at its origin.
	 */
	private final ModelPart right_wing;
	private final ModelPart right_wing1;
	private final ModelPart right_wing2;
	private final ModelPart right_wing_part4;
	private final ModelPart right_wing_part1;
	private final ModelPart right_wing_part2;
	private final ModelPart right_wing_part3;
	/**
	 * Left wing chain with the same shape as the right one: left_wing, left_wing1, left_wing2,
	 * then four part groups on left_wing2.
	 */
	private final ModelPart left_wing;
	private final ModelPart left_wing1;
	private final ModelPart left_wing2;
	private final ModelPart left_wing_part4;
	private final ModelPart left_wing_part1;
	private final ModelPart left_wing_part2;
	private final ModelPart left_wing_part3;
	/**
	 * Each leg is a four-step chain of leg, knee, foot and toes, so a knee rotation also moves
	 * that foot and toes.
	 */
	private final ModelPart left_leg;
	private final ModelPart left_knee;
	private final ModelPart left_foot;
	private final ModelPart left_toes;
	private final ModelPart right_leg;
	private final ModelPart right_knee;
	private final ModelPart right_foot;
	private final ModelPart right_toes;
	/**
	 * First of eight tail groups chained tail, tail1 up to tail7; each is a child of the one
	 * before, so a yaw added to every one of them compounds along the chain.
	 */
	private final ModelPart tail;
	private final ModelPart tail1;
	private final ModelPart tail2;
	private final ModelPart tail3;
	private final ModelPart tail4;
	private final ModelPart tail5;
	private final ModelPart tail6;
	private final ModelPart tail7;
	/**
	 * neck and neck1 are spineBones entries 0 and 1; neck1 also receives the head yaw and pitch,
	 * and head with jaw and both headthing groups hangs from neck1.
	 */
	private final ModelPart neck;
	private final ModelPart neck1;
	private final ModelPart head;
	private final ModelPart jaw;
	private final ModelPart right_headthings;
	private final ModelPart right_headthing;
	private final ModelPart right_headthing2;
	private final ModelPart left_headthings;
	private final ModelPart left_headthing;
	private final ModelPart left_headthing2;
	/**
	 * Fixed ten-entry list read by index together with bendDistribution and with the rotator
	 * arrays from SkrytheAnimationState; those arrays need at least ten entries or
	 * applyProceduralTurning reads past their end.
	 */
	private final ModelPart[] spineBones;
	
	/**
	 * Each field is fetched with the same string, and on the same parent, that createBodyLayer
	 * used when adding that group, so a rename or re-parent there has to be repeated here. Only
	 * the pivot groups are kept in fields; the geometry children with an _r suffix are not.
	 */
	public SkrytheModel(ModelPart root) {
		this.Skrythe = root.m_171324_("Skrythe");
		this.torso = Skrythe.m_171324_("torso");
		this.right_wing = torso.m_171324_("right_wing");
		this.right_wing1 = right_wing.m_171324_("right_wing1");
		this.right_wing2 = right_wing1.m_171324_("right_wing2");
		this.right_wing_part4 = right_wing2.m_171324_("right_wing_part4");
		this.right_wing_part1 = right_wing2.m_171324_("right_wing_part1");
		this.right_wing_part2 = right_wing2.m_171324_("right_wing_part2");
		this.right_wing_part3 = right_wing2.m_171324_("right_wing_part3");
		this.left_wing = torso.m_171324_("left_wing");
		this.left_wing1 = left_wing.m_171324_("left_wing1");
		this.left_wing2 = left_wing1.m_171324_("left_wing2");
		this.left_wing_part4 = left_wing2.m_171324_("left_wing_part4");
		this.left_wing_part1 = left_wing2.m_171324_("left_wing_part1");
		this.left_wing_part2 = left_wing2.m_171324_("left_wing_part2");
		this.left_wing_part3 = left_wing2.m_171324_("left_wing_part3");
		this.left_leg = torso.m_171324_("left_leg");
		this.left_knee = left_leg.m_171324_("left_knee");
		this.left_foot = left_knee.m_171324_("left_foot");
		this.left_toes = left_foot.m_171324_("left_toes");
		this.right_leg = torso.m_171324_("right_leg");
		this.right_knee = right_leg.m_171324_("right_knee");
		this.right_foot = right_knee.m_171324_("right_foot");
		this.right_toes = right_foot.m_171324_("right_toes");
		this.tail = torso.m_171324_("tail");
		this.tail1 = tail.m_171324_("tail1");
		this.tail2 = tail1.m_171324_("tail2");
		this.tail3 = tail2.m_171324_("tail3");
		this.tail4 = tail3.m_171324_("tail4");
		this.tail5 = tail4.m_171324_("tail5");
		this.tail6 = tail5.m_171324_("tail6");
		this.tail7 = tail6.m_171324_("tail7");
		this.neck = torso.m_171324_("neck");
		this.neck1 = neck.m_171324_("neck1");
		this.head = neck1.m_171324_("head");
		this.jaw = head.m_171324_("jaw");
		this.right_headthings = head.m_171324_("right_headthings");
		this.right_headthing = right_headthings.m_171324_("right_headthing");
		this.right_headthing2 = right_headthings.m_171324_("right_headthing2");
		this.left_headthings = head.m_171324_("left_headthings");
		this.left_headthing = left_headthings.m_171324_("left_headthing");
		this.left_headthing2 = left_headthings.m_171324_("left_headthing2");
		
		// Initialize spine bones array for procedural turning
		// Order: Neck (0-1), Tail (2-9)
		this.spineBones = new ModelPart[] {
		    neck, neck1, 
		    tail, tail1, tail2, tail3, tail4, tail5, tail6, tail7
		};
	}
	
	/**
	 * Builds the rest-pose tree. Named groups are empty pivots that carry only position and
	 * rotation; their cubes sit in child parts, so rotating a group swings its cubes around the
	 * group's pivot.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		// Everything is added under one child named Skrythe of this mesh root; m_142109_ later
		// returns that child rather than the mesh root.
		PartDefinition partdefinition = meshdefinition.m_171576_();
		
		// The root's z of -23 and the torso's z of 22 below nearly cancel, leaving the torso pivot
		// at z -1 in the mesh root's frame.
		PartDefinition Skrythe = partdefinition.m_171599_("Skrythe", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -36.0F, -23.0F));
		
		// The torso's 0.0436 rad pitch is cancelled by the -0.0436 on the hip, abdomen and chest
		// blocks below, so those blocks end up level relative to the root.
		PartDefinition torso = Skrythe.m_171599_("torso", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -10.0F, 22.0F, 0.0436F, 0.0F, 0.0F));
		
		// A box with zero width on x renders as a flat sheet, here 14 tall and 32 deep; torso_r1
		// below is another such sheet, 58 deep, grown by 0.01.
		torso.m_171599_("hip_r1", CubeListBuilder.m_171558_().m_171514_(167, 111).m_171488_(-1.0F, -19.168F, -14.96F, 0.0F, 14.0F, 32.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0F, 5.0404F, 19.0209F, -0.0436F, 0.0F, 0.0F));
		
		// hip_r2, abdomen_r1 and chest_r1 are all 24 wide and sit at z 14.02, 4.02 and -6.98,
		// steps of 10 and 11 from rear to front.
		torso.m_171599_("hip_r2", CubeListBuilder.m_171558_().m_171514_(224, 197).m_171488_(-12.0F, -11.168F, -1.96F, 24.0F, 23.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.0404F, 14.0209F, -0.0436F, 0.0F, 0.0F));
		
		torso.m_171599_("abdomen_r1", CubeListBuilder.m_171558_().m_171514_(204, 158).m_171488_(-12.0F, -9.6042F, -8.9695F, 24.0F, 22.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.0404F, 4.0209F, -0.0436F, 0.0F, 0.0F));
		
		torso.m_171599_("chest_r1", CubeListBuilder.m_171558_().m_171514_(90, 88).m_171488_(-12.0F, -12.084F, -17.98F, 24.0F, 25.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.0404F, -6.9791F, -0.0436F, 0.0F, 0.0F));
		
		torso.m_171599_("torso_r1", CubeListBuilder.m_171558_().m_171514_(222, 59).m_171488_(-1.0F, -19.8199F, -21.7756F, 0.0F, 16.0F, 58.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(1.0F, 2.0404F, -12.9791F, -0.0873F, 0.0F, 0.0F));
		
		// right_wing1 sits at (-24.57, -17.78, 28.38) from this pivot and right_wing2 a further
		// (-65, -9, -61) out, so rotating this group swings the whole wing about the shoulder.
		PartDefinition right_wing = torso.m_171599_("right_wing", CubeListBuilder.m_171558_(), PartPose.m_171423_(-10.9913F, -3.1164F, -20.2941F, 0.0715F, 0.05F, -0.6091F));
		
		// Its x of 11.9913 against the wing's -10.9913 nets to 1, the same x as hip_r1 and
		// torso_r1, so this sheet lines up with the back sheets while still following the wing.
		right_wing.m_171599_("torso_r2", CubeListBuilder.m_171558_().m_171514_(222, 50).m_171488_(-4.0F, -1.8199F, 4.2244F, 0.0F, 19.0F, 48.0F, new CubeDeformation(0.1F)), PartPose.m_171423_(11.9913F, 5.1567F, -1.685F, -0.6549F, -0.153F, 1.9555F));
		
		right_wing.m_171599_("torso_r3", CubeListBuilder.m_171558_().m_171514_(168, 243).m_171488_(-2.2937F, -1.3688F, -3.6892F, 9.0F, 11.0F, 48.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0087F, -5.8433F, -5.685F, 0.2419F, -0.6784F, 0.1797F));
		
		PartDefinition right_wing1 = right_wing.m_171599_("right_wing1", CubeListBuilder.m_171558_(), PartPose.m_171423_(-24.5708F, -17.7829F, 28.3821F, 0.4309F, -0.2909F, 0.0658F));
		
		right_wing1.m_171599_("torso_r4", CubeListBuilder.m_171558_().m_171514_(286, 41).m_171488_(-1.2937F, -9.3688F, 13.3108F, 3.0F, 5.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-66.4292F, -9.2171F, -62.3821F, 2.0053F, -0.7731F, -2.622F));
		
		// torso_r4, torso_r5 and torso_r6 share nearly the same origin and the same -0.7731 and
		// -2.622 angles, differing only in first angle: 2.0053, 2.4417 and 2.878.
		right_wing1.m_171599_("torso_r5", CubeListBuilder.m_171558_().m_171514_(294, 251).m_171488_(-3.2937F, -4.3688F, -2.6892F, 7.0F, 9.0F, 19.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-66.4292F, -9.2171F, -62.3821F, 2.4417F, -0.7731F, -2.622F));
		
		// The first box has zero height, so it is a flat 74 by 92 sheet; the second, 9 by 11 by
		// 92, runs along it under the same pose.
		right_wing1.m_171599_("torso_r6", CubeListBuilder.m_171558_().m_171514_(-92, 140).m_171488_(-4.2937F, 0.6312F, -89.6892F, 74.0F, 0.0F, 92.0F, new CubeDeformation(0.0F))
		.m_171514_(56, 140).m_171488_(-4.2937F, -5.3688F, -89.6892F, 9.0F, 11.0F, 92.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-65.0F, -9.0F, -61.0F, 2.878F, -0.7731F, -2.622F));
		
		// right_wing2 is placed at the same (-65, -9, -61) as torso_r6, so the outer joint pivots
		// at that sheet's origin.
		PartDefinition right_wing2 = right_wing1.m_171599_("right_wing2", CubeListBuilder.m_171558_(), PartPose.m_171423_(-65.0F, -9.0F, -61.0F, -0.4088F, -0.3235F, 0.062F));
		
		// The four part groups all sit at right_wing2's origin and differ only in rotation, so
		// they fan out from one point; each carries the same 45 by 140 sheet and 5 by 7 by 122
		// spar.
		PartDefinition right_wing_part4 = right_wing2.m_171599_("right_wing_part4", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.4835F, 0.9335F, 0.0324F));
		
		right_wing_part4.m_171599_("torso_r7", CubeListBuilder.m_171558_().m_171514_(-140, 0).m_171488_(-40.2937F, 0.6312F, -137.6892F, 45.0F, 0.0F, 140.0F, new CubeDeformation(0.0F))
		.m_171514_(90, 11).m_171488_(-0.2937F, -3.3688F, -119.6892F, 5.0F, 7.0F, 122.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.6409F, 1.1717F, 3.0079F));
		
		PartDefinition right_wing_part1 = right_wing2.m_171599_("right_wing_part1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.4156F, -0.2397F, -0.6876F));
		
		right_wing_part1.m_171599_("torso_r8", CubeListBuilder.m_171558_().m_171514_(-140, 0).m_171488_(-40.2937F, 0.6312F, -137.6892F, 45.0F, 0.0F, 140.0F, new CubeDeformation(0.0F))
		.m_171514_(90, 11).m_171488_(-0.2937F, -3.3688F, -119.6892F, 5.0F, 7.0F, 122.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.8976F, -0.6886F, -2.6515F));
		
		PartDefinition right_wing_part2 = right_wing2.m_171599_("right_wing_part2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.1845F, -0.0608F, -0.2849F));
		
		right_wing_part2.m_171599_("torso_r9", CubeListBuilder.m_171558_().m_171514_(-140, 0).m_171488_(-40.2937F, 0.6312F, -137.6892F, 45.0F, 0.0F, 140.0F, new CubeDeformation(0.0F))
		.m_171514_(90, 11).m_171488_(-0.2937F, -3.3688F, -119.6892F, 5.0F, 7.0F, 122.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.9419F, -0.3478F, -2.7394F));
		
		PartDefinition right_wing_part3 = right_wing2.m_171599_("right_wing_part3", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.215F, 0.3669F, 0.0687F));
		
		right_wing_part3.m_171599_("torso_r10", CubeListBuilder.m_171558_().m_171514_(-140, 0).m_171488_(-40.2937F, 0.6312F, -137.6892F, 45.0F, 0.0F, 140.0F, new CubeDeformation(0.0F))
		.m_171514_(90, 11).m_171488_(-0.2937F, -3.3688F, -119.6892F, 5.0F, 7.0F, 122.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.9426F, 0.3375F, -2.875F));
		
		// Left-side parts largely mirror the right-side ones, with x offsets and y and z rotations
		// negated, and the left sheet boxes are wrapped in m_171480_() and m_171555_(false), which
		// the right side does not use.
		PartDefinition left_wing = torso.m_171599_("left_wing", CubeListBuilder.m_171558_(), PartPose.m_171423_(10.9913F, -3.1164F, -20.2941F, 0.0715F, -0.05F, 0.6091F));
		
		left_wing.m_171599_("torso_r11", CubeListBuilder.m_171558_().m_171514_(222, 50).m_171488_(4.0F, -1.8199F, 4.2244F, 0.0F, 19.0F, 48.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(-11.9913F, 5.1567F, -1.685F, -0.6549F, 0.153F, -1.9555F));
		
		left_wing.m_171599_("torso_r12", CubeListBuilder.m_171558_().m_171514_(168, 243).m_171488_(-6.7063F, -1.3688F, -3.6892F, 9.0F, 11.0F, 48.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0087F, -5.8433F, -5.685F, 0.2419F, 0.6784F, -0.1797F));
		
		PartDefinition left_wing1 = left_wing.m_171599_("left_wing1", CubeListBuilder.m_171558_(), PartPose.m_171423_(24.5708F, -17.7829F, 28.3821F, 0.4309F, 0.2909F, -0.0658F));
		
		left_wing1.m_171599_("torso_r13", CubeListBuilder.m_171558_().m_171514_(286, 41).m_171488_(-1.7063F, -9.3688F, 13.3108F, 3.0F, 5.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(66.4292F, -9.2171F, -62.3821F, 2.0053F, 0.7731F, 2.622F));
		
		left_wing1.m_171599_("torso_r14", CubeListBuilder.m_171558_().m_171514_(294, 251).m_171488_(-3.7063F, -4.3688F, -2.6892F, 7.0F, 9.0F, 19.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(66.4292F, -9.2171F, -62.3821F, 2.4417F, 0.7731F, 2.622F));
		
		// The sheet starts at x -69.7063 rather than -4.2937 so that, being 74 wide, it spans
		// -69.7 to 4.3, the reflection of the right sheet's -4.3 to 69.7.
		left_wing1.m_171599_("torso_r15", CubeListBuilder.m_171558_().m_171514_(-92, 140).m_171480_().m_171488_(-69.7063F, 0.6312F, -89.6892F, 74.0F, 0.0F, 92.0F, new CubeDeformation(0.0F)).m_171555_(false)
		.m_171514_(56, 140).m_171488_(-4.7063F, -5.3688F, -89.6892F, 9.0F, 11.0F, 92.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(65.0F, -9.0F, -61.0F, 2.878F, 0.7731F, 2.622F));
		
		PartDefinition left_wing2 = left_wing1.m_171599_("left_wing2", CubeListBuilder.m_171558_(), PartPose.m_171423_(65.0F, -9.0F, -61.0F, -0.4088F, 0.3235F, -0.062F));
		
		PartDefinition left_wing_part4 = left_wing2.m_171599_("left_wing_part4", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.4835F, -0.9335F, -0.0324F));
		
		left_wing_part4.m_171599_("torso_r16", CubeListBuilder.m_171558_().m_171514_(-140, 0).m_171480_().m_171488_(-4.7063F, 0.6312F, -137.6892F, 45.0F, 0.0F, 140.0F, new CubeDeformation(0.0F)).m_171555_(false)
		.m_171514_(90, 11).m_171488_(-4.7063F, -3.3688F, -119.6892F, 5.0F, 7.0F, 122.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.6409F, -1.1717F, -3.0079F));
		
		PartDefinition left_wing_part1 = left_wing2.m_171599_("left_wing_part1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3462F, 0.17F, 0.5568F));
		
		left_wing_part1.m_171599_("torso_r17", CubeListBuilder.m_171558_().m_171514_(-140, 0).m_171480_().m_171488_(-4.7063F, 0.6312F, -137.6892F, 45.0F, 0.0F, 140.0F, new CubeDeformation(0.0F)).m_171555_(false)
		.m_171514_(90, 11).m_171488_(-4.7063F, -3.3688F, -119.6892F, 5.0F, 7.0F, 122.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.8976F, 0.6886F, 2.6515F));
		
		PartDefinition left_wing_part2 = left_wing2.m_171599_("left_wing_part2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.1845F, 0.0608F, 0.2849F));
		
		left_wing_part2.m_171599_("torso_r18", CubeListBuilder.m_171558_().m_171514_(-140, 0).m_171480_().m_171488_(-4.7063F, 0.6312F, -137.6892F, 45.0F, 0.0F, 140.0F, new CubeDeformation(0.0F)).m_171555_(false)
		.m_171514_(90, 11).m_171488_(-4.7063F, -3.3688F, -119.6892F, 5.0F, 7.0F, 122.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.9419F, 0.3478F, 2.7394F));
		
		PartDefinition left_wing_part3 = left_wing2.m_171599_("left_wing_part3", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.215F, -0.3669F, -0.0687F));
		
		left_wing_part3.m_171599_("torso_r19", CubeListBuilder.m_171558_().m_171514_(-140, 0).m_171480_().m_171488_(-4.7063F, 0.6312F, -137.6892F, 45.0F, 0.0F, 140.0F, new CubeDeformation(0.0F)).m_171555_(false)
		.m_171514_(90, 11).m_171488_(-4.7063F, -3.3688F, -119.6892F, 5.0F, 7.0F, 122.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.9426F, -0.3375F, 2.875F));
		
		// Legs carry position only; their tilt comes from the geometry's pitch and from the knee's
		// own rotation.
		PartDefinition left_leg = torso.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(11.0F, 5.0404F, 13.0209F));
		
		// Upper (26 tall) and lower (16 tall) leg boxes share one -0.5672 rad pitch, about -32.5
		// degrees.
		left_leg.m_171599_("left_lower_leg_r1", CubeListBuilder.m_171558_().m_171514_(50, 291).m_171488_(-2.0F, 13.7884F, -6.961F, 9.0F, 16.0F, 16.0F, new CubeDeformation(0.0F))
		.m_171514_(166, 186).m_171488_(-2.0F, -12.2116F, -8.961F, 9.0F, 26.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0F, 0.0F, 0.0F, -0.5672F, 0.0F, 0.0F));
		
		// The knee sits at (3, 25, -15) and its geometry at (-2, -25, 15), which nets to (1, 0,
		// 0), the same origin as left_lower_leg_r1, so at rest the upper foot lines up with the
		// leg boxes.
		PartDefinition left_knee = left_leg.m_171599_("left_knee", CubeListBuilder.m_171558_(), PartPose.m_171423_(3.0F, 25.0F, -15.0F, -0.2664F, -0.2595F, 0.035F));
		
		left_knee.m_171599_("left_upper_foot_r1", CubeListBuilder.m_171558_().m_171514_(249, 196).m_171488_(-1.0F, 28.7884F, -6.961F, 7.0F, 8.0F, 47.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, -25.0F, 15.0F, -0.5672F, 0.0F, 0.0F));
		
		// The foot pivot is 25 down and 30 back from the knee; its geometry's (-2, 7, -30) brings
		// the box back toward the knee's frame before its 0.3054 rad pitch.
		PartDefinition left_foot = left_knee.m_171599_("left_foot", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 25.0F, 30.0F, 0.2618F, 0.0F, 0.0F));
		
		left_foot.m_171599_("left_lower_feet_r1", CubeListBuilder.m_171558_().m_171514_(222, 15).m_171488_(-2.0F, -0.9476F, 11.2555F, 9.0F, 5.0F, 19.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, 7.0F, -30.0F, 0.3054F, 0.0F, 0.0F));
		
		PartDefinition left_toes = left_foot.m_171599_("left_toes", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 4.0F, -20.0F, -0.4363F, 0.0F, 0.0F));
		
		left_toes.m_171599_("left_lower_feet_r2", CubeListBuilder.m_171558_().m_171514_(166, 157).m_171488_(-2.0F, -0.9476F, 3.2555F, 9.0F, 5.0F, 8.0F, new CubeDeformation(0.0F))
		.m_171514_(172, 74).m_171488_(1.0F, 1.0524F, -7.7445F, 3.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(178, 120).m_171488_(0.0F, 0.0524F, -5.7445F, 5.0F, 4.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, 3.0F, -10.0F, 0.3054F, 0.0F, 0.0F));
		
		left_toes.m_171599_("left_nail3_r1", CubeListBuilder.m_171558_().m_171514_(172, 74).m_171488_(-5.0F, 1.0524F, -7.7445F, 3.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(310, 222).m_171488_(-6.0F, 0.0524F, -5.7445F, 5.0F, 4.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.0F, 3.0F, -10.0F, 0.3237F, 0.3323F, 0.109F));
		
		left_toes.m_171599_("left_nail1_r1", CubeListBuilder.m_171558_().m_171514_(172, 74).m_171488_(2.0F, 1.0524F, -7.7445F, 3.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(310, 222).m_171488_(1.0F, 0.0524F, -5.7445F, 5.0F, 4.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.0F, 3.0F, -10.0F, 0.3237F, -0.3323F, -0.109F));
		
		// The right leg repeats the left one with x offsets and the knee's y and z rotations
		// negated.
		PartDefinition right_leg = torso.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-11.0F, 5.0404F, 13.0209F));
		
		right_leg.m_171599_("right_lower_leg_r1", CubeListBuilder.m_171558_().m_171514_(50, 291).m_171488_(-7.0F, 13.7884F, -6.961F, 9.0F, 16.0F, 16.0F, new CubeDeformation(0.0F))
		.m_171514_(166, 186).m_171488_(-7.0F, -12.2116F, -8.961F, 9.0F, 26.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, 0.0F, 0.0F, -0.5672F, 0.0F, 0.0F));
		
		PartDefinition right_knee = right_leg.m_171599_("right_knee", CubeListBuilder.m_171558_(), PartPose.m_171423_(-3.0F, 25.0F, -15.0F, -0.2664F, 0.2595F, -0.035F));
		
		right_knee.m_171599_("right_upper_foot_r1", CubeListBuilder.m_171558_().m_171514_(249, 196).m_171488_(-6.0F, 28.7884F, -6.961F, 7.0F, 8.0F, 47.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.0F, -25.0F, 15.0F, -0.5672F, 0.0F, 0.0F));
		
		PartDefinition right_foot = right_knee.m_171599_("right_foot", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 25.0F, 30.0F, 0.2618F, 0.0F, 0.0F));
		
		right_foot.m_171599_("right_lower_feet_r1", CubeListBuilder.m_171558_().m_171514_(222, 15).m_171488_(-7.0F, -0.9476F, 11.2555F, 9.0F, 5.0F, 19.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.0F, 7.0F, -30.0F, 0.3054F, 0.0F, 0.0F));
		
		PartDefinition right_toes = right_foot.m_171599_("right_toes", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 4.0F, -20.0F, -0.4363F, 0.0F, 0.0F));
		
		right_toes.m_171599_("right_lower_feet_r2", CubeListBuilder.m_171558_().m_171514_(166, 157).m_171488_(-7.0F, -0.9476F, 3.2555F, 9.0F, 5.0F, 8.0F, new CubeDeformation(0.0F))
		.m_171514_(172, 74).m_171488_(-4.0F, 1.0524F, -7.7445F, 3.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(178, 120).m_171488_(-5.0F, 0.0524F, -5.7445F, 5.0F, 4.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.0F, 3.0F, -10.0F, 0.3054F, 0.0F, 0.0F));
		
		right_toes.m_171599_("right_nail3_r1", CubeListBuilder.m_171558_().m_171514_(172, 74).m_171488_(2.0F, 1.0524F, -7.7445F, 3.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(310, 222).m_171488_(1.0F, 0.0524F, -5.7445F, 5.0F, 4.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.0F, 3.0F, -10.0F, 0.3237F, -0.3323F, -0.109F));
		
		right_toes.m_171599_("right_nail1_r1", CubeListBuilder.m_171558_().m_171514_(172, 74).m_171488_(-5.0F, 1.0524F, -7.7445F, 3.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(310, 222).m_171488_(-6.0F, 0.0524F, -5.7445F, 5.0F, 4.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.0F, 3.0F, -10.0F, 0.3237F, 0.3323F, 0.109F));
		
		// The tail joins the torso rear at z 24 with a -0.3491 rad (about -20 degree) pitch, and
		// each later segment adds another -0.0436, so the chain droops gradually.
		PartDefinition tail = torso.m_171599_("tail", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -5.9596F, 24.0209F, -0.3491F, 0.0F, 0.0F));
		
		tail.m_171599_("tail0_r1", CubeListBuilder.m_171558_().m_171514_(234, 255).m_171488_(-8.0F, 0.2577F, 0.5293F, 16.0F, 22.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.0436F, 0.0F, 0.0F));
		
		// Each segment's z offset roughly equals the previous box's depth (27 after a 27-deep box,
		// 29 after a 29-deep one), so the joints sit near the box ends.
		PartDefinition tail1 = tail.m_171599_("tail1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 2.0F, 15.0F, -0.0436F, 0.0F, 0.0F));
		
		tail1.m_171599_("tail1_r1", CubeListBuilder.m_171558_().m_171514_(90, 42).m_171488_(-7.0F, -1.0861F, -0.5437F, 14.0F, 19.0F, 27.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.0436F, 0.0F, 0.0F));
		
		PartDefinition tail2 = tail1.m_171599_("tail2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 27.0F, -0.0436F, 0.0F, 0.0F));
		
		tail2.m_171599_("tail2_r1", CubeListBuilder.m_171558_().m_171514_(134, 246).m_171488_(-6.0F, -0.3445F, -0.5275F, 12.0F, 16.0F, 29.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.0436F, 0.0F, 0.0F));
		
		PartDefinition tail3 = tail2.m_171599_("tail3", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 1.0F, 29.0F, -0.0436F, 0.0F, 0.0F));
		
		tail3.m_171599_("tail3_r1", CubeListBuilder.m_171558_().m_171514_(286, 12).m_171488_(-5.0F, -0.6021F, -0.5549F, 10.0F, 13.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.0436F, 0.0F, 0.0F));
		
		PartDefinition tail4 = tail3.m_171599_("tail4", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 16.0F, -0.0436F, 0.0F, 0.0F));
		
		tail4.m_171599_("tail4_r1", CubeListBuilder.m_171558_().m_171514_(269, 143).m_171488_(-4.0F, 0.0958F, -0.5397F, 8.0F, 9.0F, 15.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.0436F, 0.0F, 0.0F));
		
		PartDefinition tail5 = tail4.m_171599_("tail5", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 1.0F, 14.0F, -0.0436F, 0.0F, 0.0F));
		
		// Posed 52 back but drawn from -51.6, so this flat 18 by 25 sheet actually starts near
		// tail5's own origin; being on tail5, it is hidden together with tail4 to tail7.
		tail5.m_171599_("tail7_r1", CubeListBuilder.m_171558_().m_171514_(120, 43).m_171488_(-9.0F, 2.9776F, -51.6077F, 18.0F, 0.0F, 25.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.0F, 52.0F, -0.0436F, 0.0F, 0.0F));
		
		tail5.m_171599_("tail5_r1", CubeListBuilder.m_171558_().m_171514_(299, 66).m_171488_(-3.0F, -0.2925F, 0.43F, 6.0F, 7.0F, 25.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.0436F, 0.0F, 0.0F));
		
		PartDefinition tail6 = tail5.m_171599_("tail6", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 1.0F, 25.0F, -0.0436F, 0.0F, 0.0F));
		
		tail6.m_171599_("tail7_r2", CubeListBuilder.m_171558_().m_171514_(146, 82).m_171488_(-9.0F, 2.9776F, -26.6077F, 18.0F, 0.0F, 26.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.0F, 27.0F, -0.0436F, 0.0F, 0.0F));
		
		tail6.m_171599_("tail6_r1", CubeListBuilder.m_171558_().m_171514_(100, 265).m_171488_(-2.0F, -0.2011F, 0.4102F, 4.0F, 6.0F, 26.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.0436F, 0.0F, 0.0F));
		
		// tail7 sits 27 back from tail6, past tail6_r1's 26-deep box, and holds the last block and
		// the widest flat sheet.
		PartDefinition tail7 = tail6.m_171599_("tail7", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 1.0F, 27.0F, -0.0436F, 0.0F, 0.0F));
		
		// Tip geometry: a 12 by 8 by 12 block plus a flat 30 by 19 sheet sharing its origin.
		tail7.m_171599_("tail7_r3", CubeListBuilder.m_171558_().m_171514_(276, 68).m_171488_(-6.0F, -1.0224F, -0.6077F, 12.0F, 8.0F, 12.0F, new CubeDeformation(0.0F))
		.m_171514_(-19, 243).m_171488_(-15.0F, 2.9776F, -0.6077F, 30.0F, 0.0F, 19.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.0436F, 0.0F, 0.0F));
		
		// The neck pitches by 0.48 rad, about 27.5 degrees, at the torso front.
		PartDefinition neck = torso.m_171599_("neck", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -3.9596F, -21.9791F, 0.48F, 0.0F, 0.0F));
		
		neck.m_171599_("torso_r20", CubeListBuilder.m_171558_().m_171514_(46, 248).m_171488_(-13.0F, -6.8673F, -11.3427F, 26.0F, 29.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.0F, 0.0F, -0.2182F, 0.0F, 0.0F));
		
		// neck1 has no rest rotation, so the yaw and pitch written in applyHeadRotation are its
		// only rotation before animations.
		PartDefinition neck1 = neck.m_171599_("neck1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 4.0F, -11.0F));
		
		// Uses the same texture offset (222, 57) and the same 0 by 10 by 31 size as one sheet
		// inside head_r2.
		neck1.m_171599_("head_r1", CubeListBuilder.m_171558_().m_171514_(222, 57).m_171488_(0.0F, -5.9877F, -9.2051F, 0.0F, 10.0F, 31.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -15.0F, -18.0F, -0.7854F, 0.0F, 0.0F));
		
		neck1.m_171599_("lower_neck_r1", CubeListBuilder.m_171558_().m_171514_(310, 189).m_171488_(-9.0F, -6.7265F, -8.8938F, 18.0F, 21.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -1.0F, -1.0F, -0.3491F, 0.0F, 0.0F));
		
		neck1.m_171599_("upper_neck_r1", CubeListBuilder.m_171558_().m_171514_(287, 140).m_171488_(-6.0F, -5.9573F, -23.5389F, 12.0F, 15.0F, 28.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -10.0F, -0.7418F, 0.0F, 0.0F));
		
		// The head's -0.2618 rad pitch is cancelled by the 0.2618 on head_r2 and lower_jaw_r1, so
		// those boxes rest level relative to neck1.
		PartDefinition head = neck1.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -15.0F, -28.0F, -0.2618F, 0.0F, 0.0F));
		
		// Holds ten 0 by 2 by 1 slivers at x 5 and -5, spaced 3 apart in z, all on texture offset
		// (106, 105), plus the skull block, a centre sheet and two side plates.
		head.m_171599_("head_r2", CubeListBuilder.m_171558_().m_171514_(222, 65).m_171488_(-6.0F, -8.0587F, -24.1341F, 12.0F, 8.0F, 15.0F, new CubeDeformation(0.0F))
		.m_171514_(106, 105).m_171488_(5.0F, -0.0587F, -23.1341F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(106, 105).m_171488_(5.0F, -0.0587F, -20.1341F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(106, 105).m_171488_(5.0F, -0.0587F, -17.1341F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(106, 105).m_171488_(5.0F, -0.0587F, -14.1341F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(106, 105).m_171488_(5.0F, -0.0587F, -11.1341F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(106, 105).m_171488_(-5.0F, -0.0587F, -11.1341F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(106, 105).m_171488_(-5.0F, -0.0587F, -14.1341F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(106, 105).m_171488_(-5.0F, -0.0587F, -17.1341F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(106, 105).m_171488_(-5.0F, -0.0587F, -20.1341F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(106, 105).m_171488_(-5.0F, -0.0587F, -23.1341F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(222, 57).m_171488_(0.0F, -13.0587F, -24.1341F, 0.0F, 10.0F, 31.0F, new CubeDeformation(0.0F))
		.m_171514_(369, 108).m_171480_().m_171488_(7.0F, -11.0587F, -11.1341F, 0.0F, 13.0F, 14.0F, new CubeDeformation(0.1F)).m_171555_(false)
		.m_171514_(369, 108).m_171488_(-7.0F, -11.0587F, -11.1341F, 0.0F, 13.0F, 14.0F, new CubeDeformation(0.1F))
		.m_171514_(222, 39).m_171488_(-7.0F, -8.0587F, -9.1341F, 14.0F, 9.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.2618F, 0.0F, 0.0F));
		
		// 1.5708 rad is 90 degrees and -1.309 is -75 degrees; these four slivers reuse the same
		// (106, 105) texture offset.
		head.m_171599_("head_r3", CubeListBuilder.m_171558_().m_171514_(106, 105).m_171488_(-1.0F, -1.0F, -7.0F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(106, 105).m_171488_(-1.0F, -1.0F, -9.0F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(106, 105).m_171488_(-1.0F, -1.0F, -4.0F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(106, 105).m_171488_(-1.0F, -1.0F, -2.0F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.0F, 6.0F, -22.0F, 1.5708F, -1.309F, -1.5708F));
		
		// The jaw shares the head's origin, so it rotates about the head pivot, and rests 0.0873
		// rad (5 degrees) pitched relative to the head.
		PartDefinition jaw = head.m_171599_("jaw", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0873F, 0.0F, 0.0F));
		
		// Thirteen 0 by 2 by 1 slivers on the same (106, 105) offset as the head's, plus a 6 by 6
		// by 10 block at the front of the 10 by 6 by 20 jaw box.
		jaw.m_171599_("lower_jaw_r1", CubeListBuilder.m_171558_().m_171514_(6, 271).m_171488_(-5.0F, -0.0587F, -13.1341F, 10.0F, 6.0F, 20.0F, new CubeDeformation(0.0F))
		.m_171514_(106, 105).m_171488_(4.0F, -2.0587F, -7.1341F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(106, 105).m_171488_(4.0F, -2.0587F, -10.1341F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(106, 105).m_171488_(2.0F, -3.0587F, -16.1341F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(106, 105).m_171488_(4.0F, -2.0587F, -13.1341F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(106, 105).m_171488_(2.0F, -3.0587F, -19.1341F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(106, 105).m_171488_(2.0F, -3.0587F, -22.1341F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(106, 105).m_171488_(-4.0F, -2.0587F, -7.1341F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(106, 105).m_171488_(-4.0F, -2.0587F, -10.1341F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(106, 105).m_171488_(-4.0F, -2.0587F, -13.1341F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(106, 105).m_171488_(-2.0F, -3.0587F, -16.1341F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(106, 105).m_171488_(-2.0F, -3.0587F, -19.1341F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(106, 105).m_171488_(-2.0F, -3.0587F, -22.1341F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(166, 170).m_171488_(-3.0F, -1.0587F, -23.1341F, 6.0F, 6.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.2618F, 0.0F, 0.0F));
		
		// Both headthing groups on each side sit at (-7, -8, 3) for the right and (7, -8, 3) for
		// the left, mirrored across x.
		PartDefinition right_headthings = head.m_171599_("right_headthings", CubeListBuilder.m_171558_(), PartPose.m_171419_(-7.0F, -8.0F, 3.0F));
		
		// right_headthing has an identity pose, so its geometry's 1.3128, -0.1685, -0.0456 angles
		// alone set its rest direction.
		PartDefinition right_headthing = right_headthings.m_171599_("right_headthing", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		
		right_headthing.m_171599_("head_r4", CubeListBuilder.m_171558_().m_171514_(91, -31).m_171488_(-0.3015F, -0.4403F, -4.2611F, 0.0F, 24.0F, 49.0F, new CubeDeformation(0.001F))
		.m_171514_(237, 19).m_171488_(-1.3015F, -0.4403F, -0.2611F, 2.0F, 1.0F, 45.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.3128F, -0.1685F, -0.0456F));
		
		// right_headthing2 carries the same geometry as right_headthing, turned by its own
		// rotation, so a second copy fans out from the same point.
		PartDefinition right_headthing2 = right_headthings.m_171599_("right_headthing2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7586F, 0.3658F, -2.828F));
		
		right_headthing2.m_171599_("head_r5", CubeListBuilder.m_171558_().m_171514_(91, -31).m_171488_(-0.3015F, -0.4403F, -4.2611F, 0.0F, 24.0F, 49.0F, new CubeDeformation(0.0F))
		.m_171514_(237, 19).m_171488_(-1.3015F, -0.4403F, -0.2611F, 2.0F, 1.0F, 45.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.3128F, -0.1685F, -0.0456F));
		
		PartDefinition left_headthings = head.m_171599_("left_headthings", CubeListBuilder.m_171558_(), PartPose.m_171419_(7.0F, -8.0F, 3.0F));
		
		PartDefinition left_headthing = left_headthings.m_171599_("left_headthing", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		
		left_headthing.m_171599_("head_r6", CubeListBuilder.m_171558_().m_171514_(91, -31).m_171488_(0.3015F, -0.4403F, -4.2611F, 0.0F, 24.0F, 49.0F, new CubeDeformation(0.001F))
		.m_171514_(237, 19).m_171488_(-0.6985F, -0.4403F, -0.2611F, 2.0F, 1.0F, 45.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.3128F, 0.1685F, 0.0456F));
		
		PartDefinition left_headthing2 = left_headthings.m_171599_("left_headthing2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7586F, -0.3658F, 2.828F));
		
		left_headthing2.m_171599_("head_r7", CubeListBuilder.m_171558_().m_171514_(91, -31).m_171488_(0.3015F, -0.4403F, -4.2611F, 0.0F, 24.0F, 49.0F, new CubeDeformation(0.0F))
		.m_171514_(237, 19).m_171488_(-0.6985F, -0.4403F, -0.2611F, 2.0F, 1.0F, 45.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.3128F, 0.1685F, 0.0456F));
		
		// The UV offsets above are in pixels of this 512 by 512 sheet, including the negative
		// offsets used by the flat sheets.
		return LayerDefinition.m_171565_(meshdefinition, 512, 512);
	}
	
	/**
	 * Runs the inherited behaviour first and then records one bit per call, so the blender can
	 * tell which animations' states reported m_216984_() this frame. Bit positions depend only on
	 * call order inside m_6973_: the 70th call (frameAnimBit 69) sets bit 5 of frameAnimHashHi.
	 */
	@Override
	protected void m_233385_(AnimationState animationState,
								   AnimationDefinition animationDefinition,
								   float ageInTicks, float speedMultiplier) {
		super.m_233385_(animationState, animationDefinition, ageInTicks, speedMultiplier);

		// One bit per animation call this frame, set if that animation is started
		if (animationState.m_216984_()) {
			if (frameAnimBit < 64) {
				// Call 5, for example, ORs in 1L << 5, which is 32.
				frameAnimHash |= (1L << frameAnimBit);
			} else if (frameAnimBit < 128) {
				// Subtracting 64 is needed because Java masks a long shift count to its low six
				// bits, so 1L << 64 would wrap to 1L << 0 and collide with bit 0 of the low word.
				frameAnimHashHi |= (1L << (frameAnimBit - 64));
			}
		}
		// Advances whether or not a bit was set, so each call keeps the same position every frame.
		frameAnimBit++;
	}

	/**
	 * Order matters here: masks are cleared before any m_233385_ call, history is stored before
	 * parts are touched, parts are reset before head aim and animations, the snapshot and blending
	 * run only after the last animation call, and the spine yaw comes last so it is not part of
	 * the blender's snapshot.
	 */
	@Override
	public void m_6973_(SkrytheEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Clearing before the animation calls makes bit 0 mean this frame's first call; without it
		// bits from the previous frame would stay set.
		frameAnimHash = 0L;
		frameAnimHashHi = 0L;
		frameAnimBit = 0;

		// Hide the outer tail segments once the tail has been cut
		boolean isCut = !entity.isTailCut();

		// isCut holds the negation of isTailCut(), so tail4 to tail7 get f_104207_ true while the
		// tail is whole and false once it is cut; tail and tail1 to tail3 are not changed here.
		tail7.f_104207_ = isCut;
		tail6.f_104207_ = isCut;
		tail5.f_104207_ = isCut;
		tail4.f_104207_ = isCut;

		// 1. Calculate accurate Interpolated values synchronously with render frame
		float partialTicks = ageInTicks - entity.f_19797_;

		// Interpolate Rotation values for smooth rendering relative to entity
		float interpolatedHeadYaw = Mth.m_14189_(partialTicks, entity.f_20886_, entity.m_6080_());
		// partialTicks is ageInTicks minus f_19797_ (for example 250.25 - 250 = 0.25), and each
		// value here is taken that fraction of the way from the stored previous angle to the
		// current one.
		float interpolatedPitch = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());
		float interpolatedBodyYaw = Mth.m_14189_(partialTicks, entity.f_20884_, entity.f_20883_);

		// 2. Record exact interpolated state into History Ring Buffer
		SkrytheAnimationState animState = entity.getAnimationState();
		// One index is taken per call and used for all four arrays, so the entries at a given
		// index describe the same frame; the index lives in the entity's state and is advanced by
		// every call that renders it.
		int historyIndex = animState.getAndIncrementHistoryIndex();
		
		// The arrays come from the entity's state and are written in place, so anything else
		// holding that state sees these values.
		Vec3[] bodyPositionHistory = animState.getBodyPositionHistory();
		float[] bodyHeadYawHistory = animState.getBodyHeadYawHistory();
		float[] bodyPitchHistory = animState.getBodyPitchHistory();
		float[] bodyBodyYawHistory = animState.getBodyBodyYawHistory();
		
		// The position uses the same partialTicks as the angles, so it matches the angles stored
		// beside it.
		bodyPositionHistory[historyIndex] = entity.m_20318_(partialTicks);
		bodyHeadYawHistory[historyIndex] = interpolatedHeadYaw;
		bodyPitchHistory[historyIndex] = interpolatedPitch;
		bodyBodyYawHistory[historyIndex] = interpolatedBodyYaw;

		// Reset all model parts to default rest pose before applying animations.
		// This prevents permanent transformations from accumulating across frames.
		this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);

		// Apply head rotation
		applyHeadRotation(entity, netHeadYaw, headPitch, ageInTicks);

		// Set up animations
		this.m_267799_(SkrytheModelAnimations.walk, limbSwing, limbSwingAmount, 2.5f, 5f);
		// The 83 calls from here on are numbered 0 to 82 in this order for the bit masks, so
		// adding, removing or reordering one shifts every later bit the blender sees. The last
		// argument is the speed multiplier, so 0.8 runs slower than 1 and 1.5 faster.
		this.m_233385_(entity.idleAnimation, SkrytheModelAnimations.idle, ageInTicks, 1f);
		this.m_233385_(entity.startFlyingAnimation, SkrytheModelAnimations.start_flying, ageInTicks, 1f);
		this.m_233385_(entity.flyAnimation, SkrytheModelAnimations.fly, ageInTicks, 1f);
		this.m_233385_(entity.hoverAnimation, SkrytheModelAnimations.hover, ageInTicks, 1f);
		this.m_233385_(entity.flappingAnimation, SkrytheModelAnimations.flapping, ageInTicks, 1.5f);
		this.m_233385_(entity.stopFlyingAnimation, SkrytheModelAnimations.stop_flying, ageInTicks, 1f);
		this.m_233385_(entity.flyingToHoverAnimation, SkrytheModelAnimations.flying_to_hover, ageInTicks, 1f);
		this.m_233385_(entity.hoverToFlyingAnimation, SkrytheModelAnimations.hover_to_flying, ageInTicks, 1f);
		// roar_right is call 8, bit 8 of frameAnimHash.
		this.m_233385_(entity.roarRightAnimation, SkrytheModelAnimations.roar_right, ageInTicks, 1f);
		this.m_233385_(entity.roarLeftAnimation, SkrytheModelAnimations.roar_left, ageInTicks, 1f);
		this.m_233385_(entity.roarFrontAnimation, SkrytheModelAnimations.roar_front, ageInTicks, 1f);
		this.m_233385_(entity.tailswipeAnimation, SkrytheModelAnimations.tailswipe, ageInTicks, 1f);
		this.m_233385_(entity.airRoarAnimation, SkrytheModelAnimations.air_roar, ageInTicks, 1f);
		this.m_233385_(entity.wingSlapAnimation, SkrytheModelAnimations.wing_slap, ageInTicks, 1f);
		this.m_233385_(entity.tailSlamAnimation, SkrytheModelAnimations.tail_slam, ageInTicks, 1f);
		this.m_233385_(entity.frontBiteAnimation, SkrytheModelAnimations.front_bite, ageInTicks, 1f);
		this.m_233385_(entity.chargeAnimation, SkrytheModelAnimations.charge, ageInTicks, 1.2f);
		this.m_233385_(entity.chargeEndAnimation, SkrytheModelAnimations.charge_end, ageInTicks, 1f);
		this.m_233385_(entity.chargeStartAnimation, SkrytheModelAnimations.charge_start, ageInTicks, 1f);
		this.m_233385_(entity.frontFlinchAnimation, SkrytheModelAnimations.front_flinch, ageInTicks, 1f);
		this.m_233385_(entity.groundStaggerAnimation, SkrytheModelAnimations.ground_stagger, ageInTicks, 0.8f);
		this.m_233385_(entity.stompStartAnimation, SkrytheModelAnimations.stomp_start, ageInTicks, 1f);
		this.m_233385_(entity.stompEndAnimation, SkrytheModelAnimations.stomp_end, ageInTicks, 1f);
		this.m_233385_(entity.stompAnimation, SkrytheModelAnimations.stomp, ageInTicks, 1f);
		this.m_233385_(entity.legStompAnimation, SkrytheModelAnimations.leg_stomp, ageInTicks, 1.3f);
		this.m_233385_(entity.airTailswipeAnimation, SkrytheModelAnimations.air_tailswipe, ageInTicks, 1f);
		this.m_233385_(entity.airBiteAnimation, SkrytheModelAnimations.air_bite, ageInTicks, 1f);
		this.m_233385_(entity.airEnrageAnimation, SkrytheModelAnimations.air_enrage, ageInTicks, 0.8f);
		this.m_233385_(entity.groundEnrageAnimation, SkrytheModelAnimations.ground_enrage, ageInTicks, 0.8f);
		this.m_233385_(entity.rushAnimation, SkrytheModelAnimations.rush, ageInTicks, 0.8f);
		this.m_233385_(entity.enragedFrontBiteBaseAnimation, SkrytheModelAnimations.enraged_front_bite_base, ageInTicks, 1f);
		this.m_233385_(entity.enragedFrontBiteSuccessAnimation, SkrytheModelAnimations.enraged_front_bite_success, ageInTicks, 1f);
		this.m_233385_(entity.enragedFrontBiteFailAnimation, SkrytheModelAnimations.enraged_front_bite_fail, ageInTicks, 1f);
		this.m_233385_(entity.enragedRushBaseAnimation, SkrytheModelAnimations.enraged_rush_base, ageInTicks, 0.8f);
		this.m_233385_(entity.enragedRushSlideAnimation, SkrytheModelAnimations.enraged_rush_slide, ageInTicks, 1f);
		this.m_233385_(entity.enragedRushTurnAnimation, SkrytheModelAnimations.enraged_rush_turn, ageInTicks, 1f);
		this.m_233385_(entity.enragedRushReRushAnimation, SkrytheModelAnimations.enraged_rush_rerush, ageInTicks, 1f);
		this.m_233385_(entity.enragedRushEndAnimation, SkrytheModelAnimations.enraged_rush_end, ageInTicks, 1f);
		this.m_233385_(entity.airKickAnimation, SkrytheModelAnimations.air_kick, ageInTicks, 0.8f);
		this.m_233385_(entity.airOrbAnimation, SkrytheModelAnimations.air_orb, ageInTicks, 0.8f);
		this.m_233385_(entity.groundOrbAnimation, SkrytheModelAnimations.ground_orb, ageInTicks, 0.8f);
		this.m_233385_(entity.enragedAirOrbAnimation, SkrytheModelAnimations.enraged_air_orb, ageInTicks, 0.8f);
		this.m_233385_(entity.aerialAssaultRiseAnimation, SkrytheModelAnimations.aerial_assault_rise, ageInTicks, 1f);
		this.m_233385_(entity.aerialAssaultTransitionAnimation, SkrytheModelAnimations.aerial_assault_transition, ageInTicks, 1f);
		this.m_233385_(entity.aerialAssaultDiveAnimation, SkrytheModelAnimations.aerial_assault_dive, ageInTicks, 1f);
		this.m_233385_(entity.aerialAssaultCrashAnimation, SkrytheModelAnimations.aerial_assault_crash, ageInTicks, 1f);
		this.m_233385_(entity.seismicRoarAnimation, SkrytheModelAnimations.seismic_roar, ageInTicks, 1f);
		this.m_233385_(entity.airStaggerAnimation, SkrytheModelAnimations.air_stagger, ageInTicks, 0.8f);
		this.m_233385_(entity.groundToppleAnimation, SkrytheModelAnimations.ground_topple, ageInTicks, 0.8f);
		this.m_233385_(entity.airToppleFallAnimation, SkrytheModelAnimations.air_topple_fall, ageInTicks, 1f);
		this.m_233385_(entity.airToppleCrashAnimation, SkrytheModelAnimations.air_topple_crash, ageInTicks, 0.8f);
		this.m_233385_(entity.airToppleStartAnimation, SkrytheModelAnimations.air_topple_start, ageInTicks, 1f);
		this.m_233385_(entity.turnRightAnimation, SkrytheModelAnimations.turn_right, ageInTicks, 1f);
		this.m_233385_(entity.turnLeftAnimation, SkrytheModelAnimations.turn_left, ageInTicks, 1f);
		this.m_233385_(entity.deathAnimation, SkrytheModelAnimations.death, ageInTicks, 0.8f);
		this.m_233385_(entity.groundTailCutAnimation, SkrytheModelAnimations.ground_tail_cut, ageInTicks, 1f);
		this.m_233385_(entity.airTailCutStartAnimation, SkrytheModelAnimations.air_tail_cut_start, ageInTicks, 1f);
		this.m_233385_(entity.airTailCutFallAnimation, SkrytheModelAnimations.air_tail_cut_fall, ageInTicks, 1f);
		this.m_233385_(entity.airTailCutCrashAnimation, SkrytheModelAnimations.air_tail_cut_crash, ageInTicks, 1f);
		this.m_233385_(entity.groundRightWingBreakAnimation, SkrytheModelAnimations.ground_right_wing_break, ageInTicks, 0.8f);
		this.m_233385_(entity.groundLeftWingBreakAnimation, SkrytheModelAnimations.ground_left_wing_break, ageInTicks, 0.8f);
		this.m_233385_(entity.airRightWingBreakAnimation, SkrytheModelAnimations.air_right_wing_break, ageInTicks, 0.8f);
		this.m_233385_(entity.airLeftWingBreakAnimation, SkrytheModelAnimations.air_left_wing_break, ageInTicks, 0.8f);
		// orb_fly is call 63, the last bit of frameAnimHash.
		this.m_233385_(entity.orbFlyAnimation, SkrytheModelAnimations.orb_fly, ageInTicks, 1f);
		// air_dash_turn_left is call 64, the first one recorded in frameAnimHashHi, at bit 0.
		this.m_233385_(entity.airDashTurnLeftAnimation, SkrytheModelAnimations.air_dash_turn_left, ageInTicks, 1f);
		this.m_233385_(entity.airDashTurnRightAnimation, SkrytheModelAnimations.air_dash_turn_right, ageInTicks, 1f);
		this.m_233385_(entity.airDashStopLeftAnimation, SkrytheModelAnimations.air_dash_stop_left, ageInTicks, 1f);
		this.m_233385_(entity.airDashStopRightAnimation, SkrytheModelAnimations.air_dash_stop_right, ageInTicks, 1f);
		this.m_233385_(entity.airDashMoveAnimation, SkrytheModelAnimations.air_dash_move, ageInTicks, 1f);
		this.m_233385_(entity.airClawAnimation, SkrytheModelAnimations.air_claw, ageInTicks, 1f);
		this.m_233385_(entity.airHaltAnimation, SkrytheModelAnimations.air_halt, ageInTicks, 1f);
		this.m_233385_(entity.groundHaltAnimation, SkrytheModelAnimations.ground_halt, ageInTicks, 1.2f);
		this.m_233385_(entity.airTailSlamAnimation, SkrytheModelAnimations.air_tail_slam, ageInTicks, 0.8f);
		this.m_233385_(entity.startFlyFailAnimation, SkrytheModelAnimations.start_fly_fail, ageInTicks, 0.8f);
		this.m_233385_(entity.walkBiteAnimation, SkrytheModelAnimations.walk_bite, ageInTicks, 1f);
		this.m_233385_(entity.walkBiteEndAnimation, SkrytheModelAnimations.walk_bite_end, ageInTicks, 1f);
		this.m_233385_(entity.frontBiteEndAnimation, SkrytheModelAnimations.front_bite_end, ageInTicks, 1f);
		this.m_233385_(entity.rightFlinchAnimation, SkrytheModelAnimations.right_flinch, ageInTicks, 1f);
		this.m_233385_(entity.leftFlinchAnimation, SkrytheModelAnimations.left_flinch, ageInTicks, 1f);
		this.m_233385_(entity.bodyFlinchAnimation, SkrytheModelAnimations.body_flinch, ageInTicks, 1f);
		this.m_233385_(entity.sitAnimation, SkrytheModelAnimations.sit, ageInTicks, 1f);
		this.m_233385_(entity.sitStartAnimation, SkrytheModelAnimations.start_sit, ageInTicks, 1f);
		// end_sit is call 82, bit 18 of frameAnimHashHi, the highest bit any frame sets.
		this.m_233385_(entity.sitEndAnimation, SkrytheModelAnimations.end_sit, ageInTicks, 1f);

		// Snapshot the visual state after all animations are applied.
		// The difference between this "current" state and the "previous" state (stored internally in the blender) forms the basis of the morphing logic.
		Map<ModelPart, BoneTransform> currentState = new HashMap<>();
		// Built fresh each call from every part under the root, after all animations and before
		// the spine yaw is added, so it holds each bone's animated pose only.
		this.m_142109_().m_171331_().forEach(part -> {
			currentState.put(part, BoneTransform.from(part));
		});

		// Detect transitions and apply blending
		AnimationBlender blender = animState.getGlobalBlender();

		// Receives both masks, so it has to run after the last m_233385_ call and before the next
		// m_6973_ clears them.
		blender.detectTransition(currentState, 5.0f, ageInTicks, frameAnimHash, frameAnimHashHi);
		// Uses the same map and ageInTicks as detectTransition and runs after it in the same
		// frame, on a blender shared by everything that renders this entity.
		blender.applyBlending(currentState, ageInTicks);

		// Apply procedural idle/turning AFTER animations blended
		applyProceduralTurning(entity, ageInTicks, animState.getYawRotators(), animState.getPitchRotators());
	}
	
	/**
	 * Writes the look angles to neck1 rather than head, so the upper neck, head, jaw and both
	 * headthing groups turn together. Yaw is held to plus or minus 30 degrees and pitch to -25 to
	 * 45, so a netHeadYaw of 50 ends up as 30 degrees, or 0.5236 rad.
	 */
	private void applyHeadRotation(SkrytheEntity entity, float netHeadYaw, float headPitch, float ageInTicks) {
		float YAW_LIMIT = 30.0F;

		netHeadYaw = Mth.m_14036_(netHeadYaw, -YAW_LIMIT, YAW_LIMIT);

		headPitch = Mth.m_14036_(headPitch, -25.0F, 45.0F);

		// Apply Yaw to neck which then rotates head and jaw
		neck1.f_104204_ = netHeadYaw * ((float)Math.PI / 180F);
		// 45 degrees of pitch becomes 0.7854 rad and -25 becomes -0.4363.
		neck1.f_104203_ = headPitch * ((float)Math.PI / 180F);
	}

	/**
	 * Applies procedural turning to the spine bones.
	 * Distributed logic:
	 * - Neck (Index 0,1): 100% Intensity
	 * - Tail (Index 2-9): -80% Intensity (strong counter-sweep)
	 * - Legs/Wings: 0% Intensity
	 */
	private void applyProceduralTurning(SkrytheEntity entity, float ageInTicks,
			SmoothRotator[] yawRotators, SmoothRotator[] pitchRotators) {
		// Tighter Spring Settings
		float stiffness = 0.05f;
		// The same stiffness and damping go to every SmoothRotator.update call, for both yaw and
		// pitch rotators.
		float damping = 0.65f; 
		// bendFactor doubles the bounded turn: the 15 degree cap becomes a 30 degree target for
		// the neck bones and -24 degrees for each tail bone.
		float bendFactor = 2.0f;
		float MAX_TURN_VELOCITY = 15.0f;

		// Distribution of bending intensity
		float[] bendDistribution = {
			1.0f, 1.0f,                                         // Neck
			-0.8f, -0.8f, -0.8f, -0.8f, -0.8f, -0.8f, -0.8f, -0.8f  // Tail
		};

		// Recomputed from the entity the same way as in m_6973_, so it matches the value used
		// there.
		float partialTicks = ageInTicks - entity.f_19797_;

		// turnVelocity below is the gap between this interpolated yaw and the previous tick's
		// value. With a previous yaw of 10, a current of 20 and partialTicks 0.5, the interpolated
		// value is 15 and the gap is 5, giving a target of 10 degrees on the neck and -8 on each
		// tail bone.
		float interpolatedBodyYaw = Mth.m_14189_(partialTicks, entity.f_20884_, entity.f_20883_);
		
		// 1. Calculate entity's turn velocity
		float turnVelocity = Mth.m_14177_(interpolatedBodyYaw - entity.f_20884_);

		// Clamp to realistic limits
		float clamped = Mth.m_14036_(turnVelocity, -MAX_TURN_VELOCITY, MAX_TURN_VELOCITY);

		// Global scaling factor for the "curved" look
		float targetBendAngle = clamped * bendFactor;

		// Update rotators for all bones
		for (int i = 0; i < spineBones.length; i++) {
			// bendDistribution is read by the same index as spineBones, so the two arrays have to
			// stay the same length.
			float boneTargetBend = targetBendAngle * bendDistribution[i];
			
			// Suppress the turning bend while attacking
			if (entity.isAttacking()) {
				// The rotators are still updated every frame with a zero target rather than
				// skipped, so their stored state keeps moving while the entity attacks.
				boneTargetBend = 0.0f;
			}

			// Yaw rotator for left/right turning
			yawRotators[i].update(boneTargetBend, stiffness, damping);
			
			// Pitch rotator for smooth pitch updates (not currently used in model, but kept for state persistence if needed)
			pitchRotators[i].update(Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_()), stiffness, damping);
		}

		// Apply yaw rotations for spine bones
		for (int i = 0; i < spineBones.length; i++) {
			// Runs after both rotator arrays have been updated, so every bone reads a value from
			// this frame's update.
			ModelPart bone = spineBones[i];
			// Added with += after blending, so this offset sits on top of whatever yaw the
			// animations and blender left. Because each tail bone is the child of the one before,
			// a settled -8 degrees on all eight adds up to about -64 degrees by tail7.
			bone.f_104204_ += yawRotators[i].getValue() * ((float) Math.PI / 180F);
		}
	}
	
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Draws everything from Skrythe down with the caller's light, overlay and colour values.
		m_142109_().m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
	
	@Override
	public ModelPart m_142109_() {
		// Returning Skrythe rather than the constructor's root makes it the base for the reset,
		// the snapshot and the named lookups.
		return Skrythe;
	}

	/**
	 * Holds one Optional per name ever requested, including empty results for names with no
	 * matching part; entries are never removed.
	 */
	private final Map<String, Optional<ModelPart>> partCache = new HashMap<>();

	@Override
	public Optional<ModelPart> m_233393_(String name) {
		// Use super's traversal but cache the result per name
		return partCache.computeIfAbsent(name, key -> super.m_233393_(key));
	}
}
