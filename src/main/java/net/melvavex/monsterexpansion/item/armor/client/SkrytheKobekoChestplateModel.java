/*
 * Builds a layer definition shaped to KobekoModel rather than to the humanoid mesh:
 * createBodyLayer starts from an empty mesh and nests Kobeko, torso, upper and lower, with head,
 * arms, legs and tail hanging beneath them. The ModelPart baked from this definition is the root
 * the constructor passes on to KobekoModel, and LAYER_LOCATION names the layer so the two can be
 * matched. Every offset is relative to the parent part's pivot, so moving a parent moves its whole
 * subtree.
 */
package net.melvavex.monsterexpansion.item.armor.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.melvavex.monsterexpansion.entity.client.KobekoModel;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;

/**
 * Kobeko Skrythe chestplate layer. Placeholder: the Kobeko part tree and pivots (as in
 * RhyzaKobekoChestplateModel) with no boxes (the shapes are art still to be supplied).
 */
public class SkrytheKobekoChestplateModel<T extends KobekoEntity> extends KobekoModel<T> {
	/**
	 * Namespace monsterexpansion, path skrythekobekochestplatemodel, layer "main".
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "skrythekobekochestplatemodel"), "main");

	/**
	 * root is handed unchanged to KobekoModel, so its part names and nesting are the ones built in
	 * createBodyLayer.
	 */
	public SkrytheKobekoChestplateModel(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		// An empty mesh, not the humanoid one: every part in the baked root comes from the calls
		// below.
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// Kobeko is the single top part, at y 16.9407 and z 3.3704 from the mesh root; everything
		// else hangs beneath it.
		PartDefinition Kobeko = partdefinition.m_171599_("Kobeko", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 16.9407F, 3.3704F));
		PartDefinition torso = Kobeko.m_171599_("torso", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.8F, 0.0F));
		// Tracing the unrotated chain, upper's pivot lands at y 16.9407 + 1.8 - 3.9407 = 14.8 and
		// z 3.3704 - 0.3704 = 3.0 in mesh space; head then sits at y 12.8, z -2.0, and jaw hangs
		// from head.
		PartDefinition upper = torso.m_171599_("upper", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -3.9407F, -0.3704F));
		PartDefinition head = upper.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -2.0F, -5.0F));
		PartDefinition jaw = head.m_171599_("jaw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -2.0F, -1.0F));
		// left_arm and right_arm mirror each other: the x offset and the last two angles flip sign
		// while the remaining values match.
		PartDefinition left_arm = upper.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.5F, -1.2F, -3.5F, 0.205F, -0.1866F, -0.1616F));
		PartDefinition right_arm = upper.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.5F, -1.2F, -3.5F, 0.205F, 0.1866F, 0.1616F));
		// weapon is a child of right_arm only, so it follows that arm's pose and has no
		// counterpart on the left.
		PartDefinition weapon = right_arm.m_171599_("weapon", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.4319F, 4.1944F, -4.2127F, -0.9163F, 0.0F, 0.0F));
		// lower shares torso as parent with upper and sits at y 16.9407 + 1.8 - 3.9848 = 14.7559.
		PartDefinition lower = torso.m_171599_("lower", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -3.9848F, -0.3486F));
		// Adding back 3.9848 puts the hip pivot at y 18.7407, the same height as torso. The angles
		// down leg, knee and foot, -0.6109 + 1.0472 - 0.4363, sum to zero, so the foot ends with
		// no net turn about that axis relative to lower.
		PartDefinition right_leg = lower.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.5F, 3.9848F, -2.1514F, -0.6109F, 0.0F, 0.0F));
		PartDefinition right_knee = right_leg.m_171599_("right_knee", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, -0.5F, 1.0472F, 0.0F, 0.0F));
		PartDefinition right_foot = right_knee.m_171599_("right_foot", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, 0.0F, -0.4363F, 0.0F, 0.0F));
		// Mirror of the right leg chain, with x +1.5 in place of -1.5 and identical angles.
		PartDefinition left_leg = lower.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.5F, 3.9848F, -2.1514F, -0.6109F, 0.0F, 0.0F));
		PartDefinition left_knee = left_leg.m_171599_("left_knee", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, -0.5F, 1.0472F, 0.0F, 0.0F));
		PartDefinition left_foot = left_knee.m_171599_("left_foot", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.0F, 0.0F, -0.4363F, 0.0F, 0.0F));
		// tail hangs from lower, not from the legs, so leg poses do not move it.
		PartDefinition tail = lower.m_171599_("tail", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 3.7895F, 0.3053F, 0.3491F, 0.0F, 0.0F));
		// Same 64 by 64 texture size as the other layers in this package.
		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}
}
