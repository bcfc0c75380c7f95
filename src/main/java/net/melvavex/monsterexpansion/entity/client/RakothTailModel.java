/*
 * Builds and animates a three-segment tail (tail6, tail7 and tail8, chained parent to child), each
 * segment a main box carrying rows of spike boxes. createBodyLayer defines the part tree and the
 * 512×512 texture. The renderer bakes that tree under LAYER_LOCATION and passes the baked root to
 * the constructor, which looks the segments back up by the same strings. Each frame, m_6973_ puts
 * every part back to its baked pose and then plays the entity's fall and fling animations, and
 * m_7695_ draws the whole tree from root. A part renamed on one side but not the other breaks the
 * constructor's lookup.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
import net.melvavex.monsterexpansion.entity.animations.RakothTailModelAnimations;
import net.melvavex.monsterexpansion.entity.custom.RakothTailEntity;

public class RakothTailModel<T extends RakothTailEntity> extends HierarchicalModel<T> {
	// This layer location should be baked with EntityRendererProvider.Context in
	// the entity renderer and passed into this model's constructor
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			new ResourceLocation("monsterexpansion", "rakothtailmodel"), "main");
	/**
	 * The baked part named "root"; it is the start of every draw and of the per-frame pose reset.
	 */
	private final ModelPart root;
    /**
     * Each segment handle is a child of the one before it, so moving tail6 carries tail7 and tail8
     * with it.
     */
    private final ModelPart tail6;
    private final ModelPart tail7;
    private final ModelPart tail8;

	/**
	 * Walks the baked tree by name, root → tail6 → tail7 → tail8, so each lookup depends on the
	 * previous one succeeding.
	 */
	public RakothTailModel(ModelPart root) {
		this.root = root.m_171324_("root");
		this.tail6 = this.root.m_171324_("tail6");
		this.tail7 = this.tail6.m_171324_("tail7");
		this.tail8 = this.tail7.m_171324_("tail8");
	}

	/**
	 * Part offsets and box sizes are in model pixels, and rotations are in radians; for example,
	 * 0.1745 is about 10° and 1.0472 is about 60°.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The empty root sits at y 24, which is 24/16 = 1.5 blocks; the renderer's flip and 1.5
		// lift bring this pivot back to the entity's origin.
		PartDefinition root = partdefinition.m_171599_("root",
				CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		PartDefinition tail6 = root.m_171599_("tail6",
				CubeListBuilder.m_171558_()
						.m_171514_(194, 55)
						.m_171488_(-11.0F, 4.2516F, -32.6163F, 22.0F, 14.0F, 22.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -19.79F, -1.3121F, 0.1745F, 0.0F, 0.0F));

		// Spikes come in left/right pairs that share the same box and UV. In the positive-x copy,
		// the x offset and the y and z rotations are negated, and the box is wrapped in the extra
		// m_171480_ / m_171555_(false) calls (compare cube_r1 with cube_r4).
		tail6.m_171599_("cube_r1",
				CubeListBuilder.m_171558_()
						.m_171514_(348, 386).m_171480_()
						.m_171488_(-3.0F, -3.5777F, -12.0024F, 6.0F, 8.0F, 8.0F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171423_(14.0F, 9.9346F, -14.146F, 0.5354F, -0.0309F, 1.5969F));

		tail6.m_171599_("cube_r2",
				CubeListBuilder.m_171558_()
						.m_171514_(395, 222).m_171480_()
						.m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171423_(9.0F, 1.9346F, -18.146F, 1.0472F, 0.0F, 0.2618F));

		// Shares its pivot with cube_r2 and is tilted 40° against that box's 60°. It is also grown
		// by 0.05 on every side, so its faces do not lie exactly on those of the shorter box where
		// the two overlap.
		tail6.m_171599_("cube_r3",
				CubeListBuilder.m_171558_()
						.m_171514_(223, 286).m_171480_()
						.m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F))
						.m_171555_(false),
				PartPose.m_171423_(9.0F, 1.9346F, -18.146F, 0.6981F, 0.0F, 0.2618F));

		tail6.m_171599_("cube_r4",
				CubeListBuilder.m_171558_()
						.m_171514_(348, 386)
						.m_171488_(-3.0F, -3.5777F, -12.0024F, 6.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-14.0F, 9.9346F, -14.146F, 0.5354F, 0.0309F, -1.5969F));

		tail6.m_171599_("cube_r5",
				CubeListBuilder.m_171558_()
						.m_171514_(395, 222)
						.m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-9.0F, 1.9346F, -18.146F, 1.0472F, 0.0F, -0.2618F));

		tail6.m_171599_("cube_r6",
				CubeListBuilder.m_171558_()
						.m_171514_(223, 286)
						.m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)),
				PartPose.m_171423_(-9.0F, 1.9346F, -18.146F, 0.6981F, 0.0F, -0.2618F));

		// tail7 is attached where tail6's box ends. tail6's box spans z −32.6163 to −32.6163 + 22
		// = −10.6163, which is this pivot's z. Its y of 8.2516 = 4.2516 + 4 cancels the −4 start
		// of tail7's box, so both top faces sit at 4.2516.
		PartDefinition tail7 = tail6.m_171599_("tail7",
				CubeListBuilder.m_171558_()
						.m_171514_(190, 171)
						.m_171488_(-13.0F, -4.0F, 0.0F, 26.0F, 13.0F, 22.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 8.2516F, -10.6163F, 0.1745F, 0.0F, 0.0F));

		tail7.m_171599_("cube_r7",
				CubeListBuilder.m_171558_()
						.m_171514_(397, 81).m_171480_()
						.m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171423_(16.0F, -0.317F, 15.4702F, 1.0472F, 0.0F, 1.3963F));

		tail7.m_171599_("cube_r8",
				CubeListBuilder.m_171558_()
						.m_171514_(287, 157).m_171480_()
						.m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F))
						.m_171555_(false),
				PartPose.m_171423_(16.0F, -0.317F, 15.4702F, 0.6981F, 0.0F, 1.3963F));

		tail7.m_171599_("cube_r9",
				CubeListBuilder.m_171558_()
						.m_171514_(395, 222).m_171480_()
						.m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171423_(9.0F, -8.317F, 15.4702F, 1.0472F, 0.0F, 0.2618F));

		tail7.m_171599_("cube_r10",
				CubeListBuilder.m_171558_()
						.m_171514_(223, 286).m_171480_()
						.m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F))
						.m_171555_(false),
				PartPose.m_171423_(9.0F, -8.317F, 15.4702F, 0.6981F, 0.0F, 0.2618F));

		tail7.m_171599_("cube_r11",
				CubeListBuilder.m_171558_()
						.m_171514_(397, 81)
						.m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-16.0F, -0.317F, 15.4702F, 1.0472F, 0.0F, -1.3963F));

		tail7.m_171599_("cube_r12",
				CubeListBuilder.m_171558_()
						.m_171514_(287, 157)
						.m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)),
				PartPose.m_171423_(-16.0F, -0.317F, 15.4702F, 0.6981F, 0.0F, -1.3963F));

		tail7.m_171599_("cube_r13",
				CubeListBuilder.m_171558_()
						.m_171514_(395, 222)
						.m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-9.0F, -8.317F, 15.4702F, 1.0472F, 0.0F, -0.2618F));

		tail7.m_171599_("cube_r14",
				CubeListBuilder.m_171558_()
						.m_171514_(223, 286)
						.m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)),
				PartPose.m_171423_(-9.0F, -8.317F, 15.4702F, 0.6981F, 0.0F, -0.2618F));

		// This centre spike sits at x 0, so it has no mirrored twin and no mirror calls.
		tail7.m_171599_("cube_r15",
				CubeListBuilder.m_171558_()
						.m_171514_(395, 222)
						.m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -8.317F, 11.4702F, 1.0472F, 0.0F, 0.0F));

		tail7.m_171599_("cube_r16",
				CubeListBuilder.m_171558_()
						.m_171514_(223, 286)
						.m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)),
				PartPose.m_171423_(0.0F, -8.317F, 11.4702F, 0.6981F, 0.0F, 0.0F));

		// tail8's pivot at z 21.6658 lies near the far end of tail7's 22-deep box. Its rotations
		// add up along the chain: 10° (tail6) + 10° (tail7) + 22.5° (0.3927) tilt tail8 42.5°
		// about x relative to root.
		PartDefinition tail8 = tail7.m_171599_("tail8",
				CubeListBuilder.m_171558_()
						.m_171514_(192, 121)
						.m_171488_(-13.0F, -4.0F, 0.0F, 26.0F, 13.0F, 22.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -3.8203F, 21.6658F, 0.3927F, 0.0F, 0.0F));

		// Unlike the other spikes, this pair also has a y rotation (±0.1231), with its sign
		// flipped between the two sides like z.
		tail8.m_171599_("cube_r17",
				CubeListBuilder.m_171558_()
						.m_171514_(397, 198).m_171480_()
						.m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171423_(8.0F, -0.317F, 22.4702F, 0.2695F, -0.1231F, 1.534F));

		tail8.m_171599_("cube_r18",
				CubeListBuilder.m_171558_()
						.m_171514_(291, 0).m_171480_()
						.m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F))
						.m_171555_(false),
				PartPose.m_171423_(8.0F, -0.317F, 22.4702F, -0.0796F, -0.1231F, 1.534F));

		tail8.m_171599_("cube_r19",
				CubeListBuilder.m_171558_()
						.m_171514_(397, 130).m_171480_()
						.m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171423_(16.0F, -0.317F, 15.4702F, 1.0472F, 0.0F, 1.3963F));

		tail8.m_171599_("cube_r20",
				CubeListBuilder.m_171558_()
						.m_171514_(289, 121).m_171480_()
						.m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F))
						.m_171555_(false),
				PartPose.m_171423_(16.0F, -0.317F, 15.4702F, 0.6981F, 0.0F, 1.3963F));

		tail8.m_171599_("cube_r21",
				CubeListBuilder.m_171558_()
						.m_171514_(395, 222).m_171480_()
						.m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171423_(9.0F, -8.317F, 15.4702F, 1.0472F, 0.0F, 0.2618F));

		tail8.m_171599_("cube_r22",
				CubeListBuilder.m_171558_()
						.m_171514_(223, 286).m_171480_()
						.m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F))
						.m_171555_(false),
				PartPose.m_171423_(9.0F, -8.317F, 15.4702F, 0.6981F, 0.0F, 0.2618F));

		tail8.m_171599_("cube_r23",
				CubeListBuilder.m_171558_()
						.m_171514_(397, 198)
						.m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-8.0F, -0.317F, 22.4702F, 0.2695F, 0.1231F, -1.534F));

		tail8.m_171599_("cube_r24",
				CubeListBuilder.m_171558_()
						.m_171514_(291, 0)
						.m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)),
				PartPose.m_171423_(-8.0F, -0.317F, 22.4702F, -0.0796F, 0.1231F, -1.534F));

		tail8.m_171599_("cube_r25",
				CubeListBuilder.m_171558_()
						.m_171514_(397, 130)
						.m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-16.0F, -0.317F, 15.4702F, 1.0472F, 0.0F, -1.3963F));

		tail8.m_171599_("cube_r26",
				CubeListBuilder.m_171558_()
						.m_171514_(289, 121)
						.m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)),
				PartPose.m_171423_(-16.0F, -0.317F, 15.4702F, 0.6981F, 0.0F, -1.3963F));

		tail8.m_171599_("cube_r27",
				CubeListBuilder.m_171558_()
						.m_171514_(395, 222)
						.m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-9.0F, -8.317F, 15.4702F, 1.0472F, 0.0F, -0.2618F));

		tail8.m_171599_("cube_r28",
				CubeListBuilder.m_171558_()
						.m_171514_(223, 286)
						.m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)),
				PartPose.m_171423_(-9.0F, -8.317F, 15.4702F, 0.6981F, 0.0F, -0.2618F));

		tail8.m_171599_("cube_r29",
				CubeListBuilder.m_171558_()
						.m_171514_(395, 222)
						.m_171488_(-3.0F, -4.1143F, -2.7556F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -8.317F, 11.4702F, 1.0472F, 0.0F, 0.0F));

		// The inflation is 0.051 here rather than the 0.05 used on the other long spikes.
		tail8.m_171599_("cube_r30",
				CubeListBuilder.m_171558_()
						.m_171514_(223, 286)
						.m_171488_(-3.0F, -5.5777F, -12.0024F, 6.0F, 10.0F, 22.0F, new CubeDeformation(0.051F)),
				PartPose.m_171423_(0.0F, -8.317F, 11.4702F, 0.6981F, 0.0F, 0.0F));

		// Every UV offset must fit within 512×512. For example, a 6×10×22 box at (223, 286) uses
		// 2×(22+6) = 56 columns and 22+10 = 32 rows, reaching (279, 318).
		return LayerDefinition.m_171565_(meshdefinition, 512, 512);
	}

	/**
	 * The limb-swing and head arguments are ignored; only the entity's animation states and
	 * ageInTicks drive the pose.
	 */
	@Override
    public void m_6973_(RakothTailEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Every part is returned to its baked pose first, because the animation calls add offsets
        // to the current pose. Without this reset, offsets would pile up from frame to frame.
        this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        // Fall is applied before fling, both at speed 1. If both states are running, their offsets
        // combine on the same parts.
        this.m_233385_(entity.fallAnimation, RakothTailModelAnimations.fall, ageInTicks, 1f);
        this.m_233385_(entity.flingAnimation, RakothTailModelAnimations.fling, ageInTicks, 1f);
    }

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Drawing root draws every descendant, so the three segments and all 30 spikes need no
		// calls of their own.
		root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	@Override
	public ModelPart m_142109_() {
		// Returning root here is what lets the reset in m_6973_ reach every part.
		return root;
	}
}
