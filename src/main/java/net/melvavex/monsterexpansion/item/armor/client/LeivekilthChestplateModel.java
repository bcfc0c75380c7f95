/*
 * Supplies a humanoid armor model for a chestplate: createBodyLayer builds the layer definition,
 * and the ModelPart baked from it is the root the constructor passes to HumanoidModel.
 * LAYER_LOCATION is the key joining that definition to the baked root, so both must refer to the
 * same layer.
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
 * Armor model for the Leivekilth chestplate. Placeholder: the stock humanoid mesh with the chestplate's parts
 * (body, right_arm, left_arm) redefined without boxes (the shapes are art still to be supplied).
 */
public class LeivekilthChestplateModel<T extends LivingEntity> extends HumanoidModel<T> {
    /**
     * Namespace monsterexpansion, path leivekilth_chestplate, layer "main"; distinct from the
     * paths of the other armor models here.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "leivekilth_chestplate"), "main");

    /**
     * HumanoidModel's constructor fetches the seven standard parts (head, hat, body, both arms,
     * both legs) by name from root, so all of them must exist in it.
     */
    public LeivekilthChestplateModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // Beginning with the base humanoid mesh keeps the parts this method does not touch, such
        // as head and legs, present for the constructor.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0f);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Re-adding body under its existing name replaces it, with its pivot left at the mesh
        // origin.
        partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Arms pivot 2 units below the body origin and 5 out to either side, -5 here and +5 on the
        // next line.
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        // Texture space of 64 by 64, the same for every armor layer in this package.
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }
}
