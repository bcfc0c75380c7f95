/*
 * Builds and animates the severed Skrythe tail as a chain of nested parts, tail → tail4 → tail5 →
 * tail6 → tail7. Each part is a child of the previous one, so a rotation on an upper segment
 * carries every lower segment with it. createBodyLayer registers the parts by name, and the
 * constructor must fetch them by the same names. Each frame every part's pose is reset, then the
 * entity's fall and fling animation states drive their keyframe animations. Rendering walks the
 * tree from tail.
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
import net.melvavex.monsterexpansion.entity.animations.SkrytheTailModelAnimations;
import net.melvavex.monsterexpansion.entity.custom.SkrytheTailEntity;

public class SkrytheTailModel<T extends SkrytheTailEntity> extends HierarchicalModel<T> {
	/**
	 * Key the renderer uses to bake this model's layer.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("modid", "skrythetailmodel"), "main");
	private final ModelPart tail;
	private final ModelPart tail4;
	private final ModelPart tail5;
	private final ModelPart tail6;
	private final ModelPart tail7;

	public SkrytheTailModel(ModelPart root) {
		this.tail = root.m_171324_("tail");
		// Each segment is fetched from its parent rather than from the root, because the mesh
		// nests them. Only tail is a direct child of the root.
		this.tail4 = tail.m_171324_("tail4");
		this.tail5 = tail4.m_171324_("tail5");
		this.tail6 = tail5.m_171324_("tail6");
		this.tail7 = tail6.m_171324_("tail7");
	}

	/**
	 * Each segment is an empty pivot whose visible boxes sit in "_r" children, so the pivot's
	 * rotation and the box's own tilt stay separate. Nearly every pose carries an x rotation of
	 * -0.0436 rad. Down the chain these add up: tail4 through tail7 give 4 × -0.0436 ≈ -0.174 rad
	 * at tail7, before its box adds another -0.0436.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// tail anchors the chain at y 15.04 with no rotation.
		PartDefinition tail = partdefinition.m_171599_("tail", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 15.0404F, 0.0209F));

		PartDefinition tail4 = tail.m_171599_("tail4", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.0436F, 0.0F, 0.0F));

		tail4.m_171599_("tail4_r1", CubeListBuilder.m_171558_().m_171514_(269, 143).m_171488_(-4.0F, 0.0958F, -0.5397F, 8.0F, 9.0F, 15.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -6.3348F, -38.3128F, -0.0436F, 0.0F, 0.0F));

		PartDefinition tail5 = tail4.m_171599_("tail5", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -5.3348F, -24.3128F, -0.0436F, 0.0F, 0.0F));

		// Flat fin 18 wide with zero height, hung off tail5. Its box runs from z -51.61 to -26.61,
		// and the +52 pose offset shifts that to 0.39 to 25.39, the same span as tail5_r1 (0.43 to
		// 25.43).
		tail5.m_171599_("tail7_r1", CubeListBuilder.m_171558_().m_171514_(120, 43).m_171488_(-9.0F, 2.9776F, -51.6077F, 18.0F, 0.0F, 25.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.0F, 52.0F, -0.0436F, 0.0F, 0.0F));

		tail5.m_171599_("tail5_r1", CubeListBuilder.m_171558_().m_171514_(299, 66).m_171488_(-3.0F, -0.2925F, 0.43F, 6.0F, 7.0F, 25.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.0436F, 0.0F, 0.0F));

		// tail6 starts at z 25 inside tail5, where tail5's 25-deep box ends.
		PartDefinition tail6 = tail5.m_171599_("tail6", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 1.0F, 25.0F, -0.0436F, 0.0F, 0.0F));

		// Same shift trick as above: z -26.61 to -0.61 plus 27 gives 0.39 to 26.39, matching
		// tail6_r1's span of 0.41 to 26.41.
		tail6.m_171599_("tail7_r2", CubeListBuilder.m_171558_().m_171514_(146, 82).m_171488_(-9.0F, 2.9776F, -26.6077F, 18.0F, 0.0F, 26.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.0F, 27.0F, -0.0436F, 0.0F, 0.0F));

		tail6.m_171599_("tail6_r1", CubeListBuilder.m_171558_().m_171514_(100, 265).m_171488_(-2.0F, -0.2011F, 0.4102F, 4.0F, 6.0F, 26.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.0436F, 0.0F, 0.0F));

		PartDefinition tail7 = tail6.m_171599_("tail7", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 1.0F, 27.0F, -0.0436F, 0.0F, 0.0F));

		// Two boxes in one child: a 12×8×12 tip block and a flat plate 30 wide.
		tail7.m_171599_("tail7_r3", CubeListBuilder.m_171558_().m_171514_(276, 68).m_171488_(-6.0F, -1.0224F, -0.6077F, 12.0F, 8.0F, 12.0F, new CubeDeformation(0.0F))
		.m_171514_(-19, 243).m_171488_(-15.0F, 2.9776F, -0.6077F, 30.0F, 0.0F, 19.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.0436F, 0.0F, 0.0F));

		// The 512×512 texture size matches the large UV origins used above, such as (299, 66).
		return LayerDefinition.m_171565_(meshdefinition, 512, 512);
	}

	@Override
	public void m_6973_(SkrytheTailEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Every part returns to its defined pose first; otherwise animation changes from the
		// previous frame would build up on the next.
		this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
		// Both animations use the same ageInTicks and are applied one after the other to the same
		// parts. Each moves the model only while its state on the entity runs.
		this.m_233385_(entity.fallAnimation, SkrytheTailModelAnimations.fall, ageInTicks, 1f);
		this.m_233385_(entity.flingAnimation, SkrytheTailModelAnimations.fling, ageInTicks, 1f);
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Drawing starts at tail, so every nested segment is drawn through its parent's transform.
		tail.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	@Override
	public ModelPart m_142109_() {
		// Returning tail makes the reset above and the by-name animation lookups cover every
		// segment.
		return tail;
	}
}
