/*
 * Builds a small cube with two flat 16×16 disks that share one pivot, and spins all three with a
 * single half-second keyframe animation. The parts are registered under "root" in createBodyLayer,
 * and the constructor fetches them by the same names; spin targets them by those names too. Each
 * frame every part's pose is reset, spin is applied from the entity's spinAnimation state, and
 * rendering walks the tree from root.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;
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
import net.melvavex.monsterexpansion.entity.custom.projectile.SupercooledOrbEntity;

public class SupercooledOrbModel<T extends SupercooledOrbEntity> extends HierarchicalModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "supercooledorb"), "main");
	/**
	 * Holds the "root" child, not the ModelPart passed to the constructor.
	 */
	private final ModelPart root;
	private final ModelPart orb;
	private final ModelPart disk1;
	private final ModelPart disk2;

	public SupercooledOrbModel(ModelPart root) {
		this.root = root.m_171324_("root");
		this.orb = this.root.m_171324_("orb");
		this.disk1 = this.root.m_171324_("disk1");
		this.disk2 = this.root.m_171324_("disk2");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The orb and both disks sit at y -1 under this part, so all three rotate around the same
		// point.
		PartDefinition root = partdefinition.m_171599_("root", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		// A 2×2×2 cube centred on its pivot, running from -1 to 1 on each axis.
		root.m_171599_("orb", CubeListBuilder.m_171558_().m_171514_(0, 17).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -1.0F, 0.0F));

		// Zero height makes this a flat square from -8 to 8. Both disks use UV origin (-16, 0), so
		// they show the same texture region.
		root.m_171599_("disk1", CubeListBuilder.m_171558_().m_171514_(-16, 0).m_171488_(-8.0F, 0.0F, -8.0F, 16.0F, 0.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -1.0F, 0.0F));

		root.m_171599_("disk2", CubeListBuilder.m_171558_().m_171514_(-16, 0).m_171488_(-8.0F, 0.0F, -8.0F, 16.0F, 0.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -1.0F, 0.0F));
		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}

	@Override
	public void m_6973_(SupercooledOrbEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// The reset comes first, so spin's rotations start from the defined pose each frame
		// instead of building up.
		this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
		this.m_233385_(entity.spinAnimation, spin, ageInTicks, 1f);
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Drawing from root covers the orb and both disks.
		root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	@Override
	public ModelPart m_142109_() {
		return root;
	}

	/**
	 * Each channel rotates its part between two keyframes over 0.5 s. The orb's x and z go from
	 * -35.2644 to -395.2644, exactly -360, while y holds at -30. disk1 turns 360 on x, 90 on y,
	 * and from 90 to -270 on z. disk2 turns -90 on y and -360 on z.
	 */
	public static final AnimationDefinition spin = AnimationDefinition.Builder.m_232275_(0.5F).m_232274_()
		.m_232279_("orb", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(-35.2644F, -30.0F, -35.2644F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.5F, KeyframeAnimations.m_253186_(-395.2644F, -30.0F, -395.2644F), AnimationChannel.Interpolations.f_232229_)))
		.m_232279_("disk1", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 90.0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.5F, KeyframeAnimations.m_253186_(360.0F, 90.0F, -270.0F), AnimationChannel.Interpolations.f_232229_)))
		.m_232279_("disk2", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.5F, KeyframeAnimations.m_253186_(0.0F, -90.0F, -360.0F), AnimationChannel.Interpolations.f_232229_)))
		.m_232282_();
}
