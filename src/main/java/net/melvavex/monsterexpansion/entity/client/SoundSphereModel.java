/*
 * Builds and draws the model for SoundSphereProjectile entities as one part named root under the
 * mesh root. createBodyLayer defines that part, and the ModelPart baked from the definition
 * registered under LAYER_LOCATION reaches the constructor, which keeps only its root child. Each
 * animation call returns every part to its stored pose, and rendering draws from that child down.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.melvavex.monsterexpansion.entity.custom.projectile.SoundSphereProjectile;

/**
 * Model for the Horn of the Shattercry sound sphere. Placeholder: the parts carry no boxes (the shapes are art still to be supplied).
 */
public class SoundSphereModel<T extends SoundSphereProjectile> extends HierarchicalModel<T> {
	/**
	 * Key the baked part is fetched by; its definition must be the one createBodyLayer returns, so
	 * that the child lookup in the constructor finds a part named root.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "soundsphere"), "main");
	private final ModelPart root;

	public SoundSphereModel(ModelPart root) {
		this.root = root.m_171324_("root");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// Offset only, no rotation: the pivot sits 24 units along the model's y axis, which points
		// downward.
		PartDefinition root = partdefinition.m_171599_("root", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	@Override
	public ModelPart m_142109_() {
		return root;
	}
}
