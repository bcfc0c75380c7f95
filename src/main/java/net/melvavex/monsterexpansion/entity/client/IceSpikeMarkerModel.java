/*
 * Defines and animates the ice spike marker mesh: a flat ground plane plus a tapering stack of
 * boxes and two long tilted shards, all children of one part named "IceSpike". createBodyLayer
 * builds the mesh, and the constructor looks the parts up by name. Each frame, m_6973_ resets
 * every part under IceSpike and then plays the spawn animation from ageInTicks and the entity's
 * spawnAnimation. Both drawing and the animation root use IceSpike, so a part attached outside it
 * would be neither animated nor drawn.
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
import net.melvavex.monsterexpansion.entity.animations.IceSpikeMarkerModelAnimations;
import net.melvavex.monsterexpansion.entity.custom.projectile.IceSpikeMarkerEntity;

public class IceSpikeMarkerModel<T extends IceSpikeMarkerEntity> extends HierarchicalModel<T> {
	// This layer location should be baked with EntityRendererProvider.Context in the entity renderer and passed into this model's constructor
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "icespikemarkermodel"), "main");
	private final ModelPart IceSpike;
	private final ModelPart ground;
	private final ModelPart spike;

	public IceSpikeMarkerModel(ModelPart root) {
		// These names must match the strings in createBodyLayer exactly; a mismatch fails when the
		// model is constructed, not at render time.
		this.IceSpike = root.m_171324_("IceSpike");
		this.ground = this.IceSpike.m_171324_("ground");
		this.spike = this.IceSpike.m_171324_("spike");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// IceSpike is placed at (1, 24, 0), and every child position below is relative to it.
		PartDefinition IceSpike = partdefinition.m_171599_("IceSpike", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.0F, 24.0F, 0.0F));

		// A height of 0 makes the ground a flat plane. Starting at -21 with width 40, it spans x
		// -21 to 19 and z -20 to 20.
		IceSpike.m_171599_("ground", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-21.0F, 0.0F, -20.0F, 40.0F, 0.0F, 40.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// Boxes are listed base first. Negative y runs toward the tip once the renderer flips the
		// model. Widths shrink from 15 at the widest box to 2 at the top, which ends near y -85.6.
		// The inflation alternates between 0.01 and 0.015 from one box to the next.
		PartDefinition spike = IceSpike.m_171599_("spike", CubeListBuilder.m_171558_().m_171514_(13, 65).m_171488_(-6.75F, -15.2882F, -7.8758F, 13.0F, 11.0F, 14.0F, new CubeDeformation(0.01F))
				.m_171514_(13, 41).m_171488_(-7.75F, -4.25F, -8.75F, 15.0F, 7.0F, 16.0F, new CubeDeformation(0.015F))
				.m_171514_(68, 65).m_171488_(-5.75F, -23.8263F, -7.0017F, 11.0F, 9.0F, 12.0F, new CubeDeformation(0.015F))
				.m_171514_(76, 41).m_171488_(-4.75F, -34.6145F, -6.1275F, 9.0F, 11.0F, 11.0F, new CubeDeformation(0.01F))
				.m_171514_(81, 87).m_171488_(-4.25F, -45.0763F, -5.2517F, 8.0F, 11.0F, 9.0F, new CubeDeformation(0.015F))
				.m_171514_(28, 91).m_171488_(-3.25F, -55.5382F, -4.3758F, 6.0F, 11.0F, 7.0F, new CubeDeformation(0.01F))
				.m_171514_(81, 108).m_171488_(-2.25F, -64.0F, -3.5F, 4.0F, 9.0F, 5.0F, new CubeDeformation(0.015F))
				.m_171514_(100, 108).m_171488_(-2.25F, -74.75F, -2.625F, 4.0F, 11.0F, 4.0F, new CubeDeformation(0.01F))
				.m_171514_(37, 110).m_171488_(-2.25F, -78.625F, -1.75F, 4.0F, 7.0F, 2.0F, new CubeDeformation(0.015F))
				.m_171514_(50, 110).m_171488_(-1.125F, -85.625F, -1.75F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.01F)), PartPose.m_171419_(-0.725F, 0.124F, 0.7836F));

		// Both shards pivot near the tip at y -84.05 and lean about x by 0.0873 rad, roughly 5
		// degrees. cube_r1 and cube_r2 use opposite signs, so they lean in opposite directions.
		spike.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(28, 110).m_171488_(-0.249F, -10.75F, 0.0F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 41).m_171488_(-1.375F, 4.75F, 0.0F, 4.0F, 80.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.875F, -84.05F, -2.625F, -0.0873F, 0.0F, 0.0F));

		spike.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(55, 91).m_171488_(-0.25F, -10.4F, -1.75F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(68, 87).m_171488_(-1.375F, 4.75F, -1.75F, 4.0F, 46.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(13, 91).m_171488_(-1.875F, 50.75F, -1.75F, 5.0F, 35.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.875F, -84.05F, 0.875F, 0.0873F, 0.0F, 0.0F));

		// The texture offsets above are laid out against this 256 by 256 size.
		return LayerDefinition.m_171565_(meshdefinition, 256, 256);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Resetting first stops keyframe offsets from piling up across frames, because the
		// animation adds onto the current pose.
		this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);

		this.m_233385_(entity.spawnAnimation, IceSpikeMarkerModelAnimations.spawn, ageInTicks, 1f);
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		IceSpike.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	@Override
	public ModelPart m_142109_() {
		return this.IceSpike;
	}

}
