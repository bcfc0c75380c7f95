/*
 * Supplies a humanoid armor model for leggings: createBodyLayer produces the layer definition, and
 * the ModelPart baked from it is what the constructor passes up to HumanoidModel. LAYER_LOCATION
 * is the key connecting the definition to that root, so both sides must use the same one.
 */
package net.melvavex.monsterexpansion.item.armor.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Armor model for the Leivekilth leggings. Placeholder: the stock humanoid mesh with the leggings's parts
 * (body, right_leg, left_leg) redefined without boxes (the shapes are art still to be supplied).
 */
public class LeivekilthLeggingsModel<T extends LivingEntity> extends HumanoidModel<T> {
    /**
     * Namespace monsterexpansion, path leivekilth_leggings, layer "main"; no other model in this
     * package uses this path.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "leivekilth_leggings"), "main");

    /**
     * root must contain every part HumanoidModel's constructor looks up by name: head, hat, body,
     * both arms and both legs.
     */
    public LeivekilthLeggingsModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // The base humanoid mesh is the starting point so head, hat and arms stay in the tree even
        // though only body and legs are replaced below.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0f);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Replacing body keeps its name, and its pivot stays at the origin.
        partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Legs pivot 12 units down from the body origin, 1.9 to the side: -1.9 here, +1.9 for
        // left_leg.
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        // Texture laid out as 64 by 64.
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }
}
