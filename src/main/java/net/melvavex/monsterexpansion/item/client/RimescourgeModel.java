/*
 * Defines and draws a one-part entity model: createBodyLayer lays out bb_main, the constructor
 * fetches that part from the baked root, and the render override draws it. No code here changes
 * the pose, so each frame shows the layout from the definition.
 */
package net.melvavex.monsterexpansion.item.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Static model for the rimescourge item: one root part, no animation. Placeholder: the part carries no
 * boxes (the shapes are art still to be supplied).
 */
public class RimescourgeModel<T extends Entity> extends EntityModel<T> {
    /**
     * Namespace monsterexpansion, path rimescourgemodel, layer "main"; the key this definition is
     * looked up by when baking.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("monsterexpansion", "rimescourgemodel"),
            "main");
    /**
     * The single part the model draws; anything rendered must sit under it.
     */
    private final ModelPart bb_main;

    public RimescourgeModel(ModelPart root) {
        // Fetches bb_main by name, so the baked root must have a child with exactly that name, as
        // the definition below provides.
        this.bb_main = root.m_171324_("bb_main");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // bb_main sits 24 units along y from the mesh root, and keeps that offset since nothing
        // moves it afterwards.
        partdefinition.m_171599_("bb_main", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Texture size 64 by 64.
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    /**
     * Empty: the arguments are ignored, so there is no per-frame posing and bb_main stays as
     * defined.
     */
    @Override
    public void m_6973_(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Rendering bb_main covers the whole model; packed light, overlay and red, green, blue,
        // alpha go through as given.
        bb_main.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
