/*
 * Builds a helmet armor model for humanoid wearers. createBodyLayer adds a decorated "head_custom"
 * part under an empty "head" on top of HumanoidModel's base mesh, and returns it as a 128 by 128
 * layer. copyFromDefault pulls the state of six parts from another HumanoidModel into this one.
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

public class RakothHelmetModel <T extends LivingEntity> extends HumanoidModel<T> {
    /**
     * Whatever registers createBodyLayer and whatever bakes the ModelPart for the constructor must
     * both use this monsterexpansion:rakoth_helmet / "main" key.
     */
    public static final ModelLayerLocation LAYER_LOCATION =new ModelLayerLocation(new ResourceLocation("monsterexpansion","rakoth_helmet"),"main");


    public RakothHelmetModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // Starts from HumanoidModel's own mesh instead of an empty MeshDefinition as the Kobeko
        // layers do, so the helmet parts are added on top of the base parts.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_,0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();
        PartDefinition bbMain = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The 24.0F Y offset cancels the cubes' -32 Y origins: the first cube, 8 tall, spans -32
        // to -24 locally and so -8 to 0 after the offset. The inflations of 0.5, 0.25 and 0 make
        // the first cube the outermost.
        PartDefinition head_custom = bbMain.m_171599_("head_custom",CubeListBuilder.m_171558_()
                .m_171514_(1,60).m_171488_(-4.0F, -32.0F, -4.0F, 8.0F,8.0F,8.0F,new CubeDeformation(0.5F))
                .m_171514_(7, 42).m_171488_(-1.5F, -32.8F, -5.0F, 3.0F,7.0F,10.0F,new CubeDeformation(0.25F))
                .m_171514_(26, 52).m_171488_(-5.0F, -31.0F, -5.0F, 10.0F,4.0F,8.0F,new CubeDeformation(0.0F))
         ,PartPose.m_171419_(0.0F,24.0F,0.0F));

        // body_r1 to body_r6 come in pairs that share a pivot and differ in rotation, for example
        // -0.3491 rad (about -20 degrees) here against -0.0436 rad in body_r2. Each holds two 2 by
        // 2 by 4 cubes placed symmetrically about X 0: pivot X -3 plus cube X -1 and 5 gives spans
        // -4 to -2 and 2 to 4.
        head_custom.m_171599_("body_r1", CubeListBuilder.m_171558_().
                m_171514_(44, 65).m_171488_(-1.0F,-1.3175F,-1.8103F,2.0F,2.0F,4.0F,new CubeDeformation(0.01F))
                .m_171514_(44,65).m_171488_(5F,-1.3175F,-1.8103F,2.0F,2.0F,4.0F,new CubeDeformation(0.01F))
         , PartPose.m_171423_(-3.0F,-26.9825F, 4.6103F,-0.3491F,0.0F,0.0F));
        head_custom.m_171599_("body_r2", CubeListBuilder.m_171558_().
                m_171514_(44, 65).m_171488_(-1.0F,-0.7542F,-2.2764F,2.0F,2.0F,4.0F,new CubeDeformation(0.0F))
                .m_171514_(44,65).m_171488_(5F,-0.7542F,-2.2764F,2.0F,2.0F,4.0F,new CubeDeformation(0.0F))
                , PartPose.m_171423_(-3.0F,-26.9825F, 4.6103F,-0.0436F,0.0F,0.0F));
        // With the pivot at X 3.1, the cube origins become -1 and -7.2, giving spans 2.1 to 4.1
        // and -4.1 to -2.1. Only the first cube sits between m_171480_() and m_171555_(false).
        head_custom.m_171599_("body_r3", CubeListBuilder.m_171558_().
                m_171514_(44, 65).m_171480_().m_171488_(-1.0F,-0.7542F,-2.2764F,2.0F,2.0F,4.0F,new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(44,65).m_171488_(-7.2F,-0.7542F,-2.2764F,2.0F,2.0F,4.0F,new CubeDeformation(0.0F))
                , PartPose.m_171423_(3.1F,-32.3825F,2.1103F,2.0508F,0.0F,0.0F));
        head_custom.m_171599_("body_r4", CubeListBuilder.m_171558_().
                m_171514_(44, 65).m_171480_().m_171488_(-1.0F,-1.3175F,-1.8103F,2.0F,2.0F,4.0F,new CubeDeformation(0.01F)).m_171555_(false)
                .m_171514_(44,65).m_171488_(-7.2F,-1.3175F,-1.8103F,2.0F,2.0F,4.0F,new CubeDeformation(0.01F))
                , PartPose.m_171423_(3.1F,-32.3825F,2.1103F,1.7453F,0.0F,0.0F));
        // body_r5 and body_r6 repeat the cubes of body_r4 and body_r3 at a pivot 1.5 further along
        // negative Y and 5.6 along negative Z.
        head_custom.m_171599_("body_r5", CubeListBuilder.m_171558_().
                m_171514_(44, 65).m_171480_().m_171488_(-1.0F,-1.3175F,-1.8103F,2.0F,2.0F,4.0F,new CubeDeformation(0.01F)).m_171555_(false)
                .m_171514_(44,65).m_171488_(-7.2F,-1.3175F,-1.8103F,2.0F,2.0F,4.0F,new CubeDeformation(0.01F))
                , PartPose.m_171423_(3.1F,-33.8825F,-3.4897F,1.7453F,0.0F,0.0F));
        head_custom.m_171599_("body_r6", CubeListBuilder.m_171558_().
                m_171514_(44, 65).m_171480_().m_171488_(-1.0F,-0.7542F,-2.2764F,2.0F,2.0F,4.0F,new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(44,65).m_171488_(-7.2F,-0.7542F,-2.2764F,2.0F,2.0F,4.0F,new CubeDeformation(0.0F))
                , PartPose.m_171423_(3.1F,-33.8825F,-3.4897F,2.0508F,0.0F,0.0F));
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }
    /**
     * Each of the six fields takes its state from the same field of defaultModel through
     * m_104315_. Nothing flows back to defaultModel, and a null argument throws
     * NullPointerException at the first field access.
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
