/*
 * Defines and animates a detached tail made of two nested segments under a root part named tail.
 * createBodyLayer builds the mesh, and the constructor looks the parts up by the same names. Each
 * frame the animation setup resets the parts and applies the entity's fall and fling animations,
 * and rendering then draws everything from the root.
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
import net.melvavex.monsterexpansion.entity.animations.RhyzaTailModelAnimations;
import net.melvavex.monsterexpansion.entity.custom.RhyzaTailEntity;

public class RhyzaTailModel<T extends RhyzaTailEntity> extends HierarchicalModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("monsterexpansion", "rhyzatailmodel"), "main");
    private final ModelPart tail;
    private final ModelPart right_tail_3;
    private final ModelPart right_tail_4;

    public RhyzaTailModel(ModelPart root) {
        // Each name must match one given in createBodyLayer, and the lookups follow the nesting:
        // right_tail_4 sits under right_tail_3, which sits under tail.
        this.tail = root.m_171324_("tail");
        this.right_tail_3 = tail.m_171324_("right_tail_3");
        this.right_tail_4 = right_tail_3.m_171324_("right_tail_4");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition tail = partdefinition.m_171599_("tail", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.0F, 21.4618F, 1.113F));

        // This segment is tilted by -0.3927 radians (about -22.5 degrees) about X while its cube
        // is tilted back by +0.3927, so at rest the cube sits unrotated.
        PartDefinition right_tail_3 = tail.m_171599_("right_tail_3", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3927F, 0.0F, 0.0F));

        // The 14-long rod spans z 38 to 52, which is where the next segment's rod begins.
        right_tail_3.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(140, 10).m_171480_().m_171488_(-6.0F, -9.0F, 38.0F, 3.0F, 3.0F, 14.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(6.0F, 28.7403F, -45.8582F, 0.3927F, 0.0F, 0.0F));

        PartDefinition right_tail_4 = right_tail_3.m_171599_("right_tail_4", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.7403F, -0.8582F));

        // An 18-long rod runs from z 52 to 70, then a 4x4x4 tip block starts at z 70, so the
        // pieces meet end to end.
        right_tail_4.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(117, 10).m_171480_().m_171488_(-5.5F, -9.0F, 52.0F, 2.0F, 2.0F, 18.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(118, 19).m_171480_().m_171488_(-6.5F, -10.0F, 70.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(6.0F, 28.0F, -45.0F, 0.3927F, 0.0F, 0.0F));

        // The UV offsets above are read against this 256 by 256 texture size.
        return LayerDefinition.m_171565_(meshdefinition, 256, 256);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int pPackedLight, int pPackedOverlay, float pRed, float pGreen, float pBlue, float pAlpha) {
        // Drawing starts at tail, the root returned below, so every nested part is drawn with its
        // parent's transform.
        m_142109_().m_104306_(poseStack, vertexConsumer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
    }

    @Override
    public ModelPart m_142109_() {
        return this.tail;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Every part is returned to its rest pose first; otherwise keyframe offsets from the
        // previous frame would build up.
        m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        this.m_233385_((entity).fallAnimation, RhyzaTailModelAnimations.fall, ageInTicks, 1f);
        // Both animations are applied in turn at speed 1, fling after fall, using the age the
        // renderer passes in.
        this.m_233385_((entity).flingAnimation, RhyzaTailModelAnimations.fling, ageInTicks, 1f);
    }
}
