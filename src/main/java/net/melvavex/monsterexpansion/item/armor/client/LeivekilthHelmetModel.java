/*
 * Defines a helmet model for humanoid wearers whose only visible cubes hang under a custom child
 * of the head part, baked into a 128 by 128 textured layer by createBodyLayer. The constructor
 * takes the root baked from that layer, and copyFromDefault lets a caller bring six parts of this
 * model in line with a separate HumanoidModel before drawing.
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

public class LeivekilthHelmetModel<T extends LivingEntity> extends HumanoidModel<T> {
    /**
     * The resource location and the layer name "main" together form the key for this model's
     * layer.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "leivekilth_helmet"), "main");

    public LeivekilthHelmetModel(ModelPart root) {
        super(root);
    }

    /**
     * Starts from the mesh built by HumanoidModel.m_170681_ and redefines head and hat on it with
     * empty cube lists and a zero pose, so every visible cube here sits in head_custom and its six
     * rotated children.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = meshdefinition.m_171576_();

        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The head_custom pose adds 24 on y, so the first 8 by 8 by 8 cube, placed at y -31.5,
        // spans -7.5 to 0.5 relative to head and grows by 0.5 on each side from its
        // CubeDeformation.
        PartDefinition head_custom = head.m_171599_("head_custom", CubeListBuilder.m_171558_().m_171514_(0, 14).m_171488_(-4.0F, -31.5F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.5F))
                .m_171514_(0, 45).m_171488_(-7.0F, -29.5F, -5.0F, 14.0F, 1.0F, 2.0F, new CubeDeformation(0.001F))
                .m_171514_(0, 0).m_171488_(-5.0F, -30.5F, -5.0F, 10.0F, 3.0F, 10.0F, new CubeDeformation(0.0F))
                .m_171514_(17, 60).m_171488_(-5.0F, -27.5F, -5.0F, 2.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(60, 30).m_171488_(-1.5F, -33.5F, -5.0F, 3.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(42, 65).m_171488_(-0.5F, -35.5F, -5.0F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.001F))
                .m_171514_(60, 44).m_171488_(-1.0F, -27.5F, -5.0F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(17, 60).m_171480_().m_171488_(3.0F, -27.5F, -5.0F, 2.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // head_r1 and head_r4 are a mirrored pair: x pivots of 1.5 and -1.5 with rolls of -0.3054
        // and 0.3054 radians, about 17.5 degrees each way.
        head_custom.m_171599_("head_r1", CubeListBuilder.m_171558_().m_171514_(35, 65).m_171488_(-1.0F, -3.0F, -1.0F, 1.0F, 3.0F, 2.0F, new CubeDeformation(-0.001F)),
                PartPose.m_171423_(1.5F, -33.5F, -4.0F, 0.0F, 0.0F, -0.3054F));

        // head_r2 and head_r6 mirror each other at x 5.1 and -5.1 with opposite rolls of 0.3927
        // radians (22.5 degrees); head_r3 and head_r5 do the same at y -27.5.
        head_custom.m_171599_("head_r2", CubeListBuilder.m_171558_().m_171514_(60, 36).m_171488_(-0.1F, 0.0F, -1.0F, 3.0F, 1.0F, 2.0F, new CubeDeformation(-0.001F)),
                PartPose.m_171423_(5.1F, -30.5F, -4.0F, 0.0F, 0.0F, 0.3927F));

        head_custom.m_171599_("head_r3", CubeListBuilder.m_171558_().m_171514_(60, 40).m_171488_(-0.1F, -1.0F, -1.0F, 3.0F, 1.0F, 2.0F, new CubeDeformation(-0.001F)),
                PartPose.m_171423_(5.1F, -27.5F, -4.0F, 0.0F, 0.0F, -0.3927F));

        head_custom.m_171599_("head_r4", CubeListBuilder.m_171558_().m_171514_(28, 65).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 3.0F, 2.0F, new CubeDeformation(-0.001F)),
                PartPose.m_171423_(-1.5F, -33.5F, -4.0F, 0.0F, 0.0F, 0.3054F));

        head_custom.m_171599_("head_r5", CubeListBuilder.m_171558_().m_171514_(60, 40).m_171488_(-2.9F, -1.0F, -1.0F, 3.0F, 1.0F, 2.0F, new CubeDeformation(-0.001F)),
                PartPose.m_171423_(-5.1F, -27.5F, -4.0F, 0.0F, 0.0F, 0.3927F));

        head_custom.m_171599_("head_r6", CubeListBuilder.m_171558_().m_171514_(60, 36).m_171488_(-2.9F, 0.0F, -1.0F, 3.0F, 1.0F, 2.0F, new CubeDeformation(-0.001F)),
                PartPose.m_171423_(-5.1F, -30.5F, -4.0F, 0.0F, 0.0F, -0.3927F));

        // Texture coordinates used above, such as (60, 44), must fit inside this 128 by 128 size.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * Each of the six listed fields on this model gets m_104315_ with the same field of
     * defaultModel; fields not listed here are left untouched, so defaultModel should be in its
     * final state before this call.
     */
    public void copyFromDefault(HumanoidModel<?> defaultModel) {
        this.f_102808_.m_104315_(defaultModel.f_102808_);
        this.f_102810_.m_104315_(defaultModel.f_102810_);
        this.f_102811_.m_104315_(defaultModel.f_102811_);
        this.f_102812_.m_104315_(defaultModel.f_102812_);
        this.f_102813_.m_104315_(defaultModel.f_102813_);
        this.f_102814_.m_104315_(defaultModel.f_102814_);
    }
}
