/*
 * Builds a three-level chain: root, then tail5 under it, then tail6 under tail5. On each frame
 * setup, it first runs m_233569_ over all parts, then applies the fall and fling clips driven by
 * the entity's two state fields, both at speed 1 against ageInTicks. Rendering is a single call on
 * root.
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
import net.melvavex.monsterexpansion.entity.animations.LeivekilthTailModelAnimations;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthTailEntity;

/**
 * Model for the detached Leivekilth tail: root, tail5, tail6, the bones its fall and fling animations drive. Placeholder: the parts carry no boxes (the shapes are art still to be supplied).
 */
public class LeivekilthTailModel<T extends LeivekilthTailEntity> extends HierarchicalModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "leivekilthtailmodel"), "main");
	private final ModelPart root;
	private final ModelPart tail5;
	private final ModelPart tail6;

	public LeivekilthTailModel(ModelPart root) {
		// The lookups follow the nesting built in createBodyLayer: tail5 is taken from root and
		// tail6 from tail5. Renaming or moving a part in one place needs the same change in the
		// other.
		this.root = root.m_171324_("root");
		this.tail5 = this.root.m_171324_("tail5");
		this.tail6 = this.tail5.m_171324_("tail6");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		PartDefinition root = partdefinition.m_171599_("root", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
		PartDefinition tail5 = root.m_171599_("tail5", CubeListBuilder.m_171558_(), PartPose.f_171404_);
		tail5.m_171599_("tail6", CubeListBuilder.m_171558_(), PartPose.f_171404_);

		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// The pass over the parts comes first, so whatever it sets is in place before the fall and
		// fling calls act on the same parts.
		this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
		// Both calls pass speed 1f, and each pairs an entity field with the
		// LeivekilthTailModelAnimations clip of the same name.
		this.m_233385_(entity.fallAnimation, LeivekilthTailModelAnimations.fall, ageInTicks, 1f);
		this.m_233385_(entity.flingAnimation, LeivekilthTailModelAnimations.fling, ageInTicks, 1f);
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
