/*
 * Draws a saddle over the Arborix model only when entity.isSaddled() is true. One saddle model is
 * built in the constructor and reused for every entity. Each draw first copies the base model's
 * bone poses into it, so the saddle follows the current animation.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;

public class ArborixSaddleLayer extends RenderLayer<ArborixEntity, ArborixModel<ArborixEntity>> {
    /**
     * A single instance shared across every entity this layer draws; its bones are overwritten
     * before each use.
     */
    private final ArborixSaddleModel<ArborixEntity> saddleModel;
    private static final ResourceLocation SADDLE_TEXTURE = new ResourceLocation("monsterexpansion", "textures/entity/arborix_saddle.png");

    public ArborixSaddleLayer(RenderLayerParent<ArborixEntity, ArborixModel<ArborixEntity>> pRenderer, EntityRendererProvider.Context context) {
        super(pRenderer);
        saddleModel = new ArborixSaddleModel<>(context.m_174023_(ArborixSaddleModel.LAYER_LOCATION));
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, ArborixEntity entity,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        // Unsaddled entities return before the bone copy, so no work is done for them.
        if (!entity.isSaddled()) return;

        // Must run before drawing; otherwise the saddle keeps the pose from the last entity drawn.
        copyBoneAnimations(this.m_117386_(), saddleModel);

        m_117376_(
                saddleModel,
                SADDLE_TEXTURE,
                poseStack,
                buffer,
                packedLight,
                entity,
                1.0F,
                1.0F,
                1.0F
        );
    }

    /**
     * Same 19 bones as the cosmetic layer's copy, but typed for ArborixSaddleModel. The two lists
     * must stay in step when bones change.
     */
    private void copyBoneAnimations(ArborixModel<ArborixEntity> from, ArborixSaddleModel<ArborixEntity> to) {
        to.torso.m_104315_(from.torso);
        to.body.m_104315_(from.body);
        to.root.m_104315_(from.root);
        to.stomach.m_104315_(from.stomach);
        to.chest.m_104315_(from.chest);
        to.hip.m_104315_(from.hip);
        to.head.m_104315_(from.head);
        to.jaw.m_104315_(from.jaw);
        to.neck1.m_104315_(from.neck1);
        to.neck2.m_104315_(from.neck2);
        to.right_arm.m_104315_(from.right_arm);
        to.left_arm.m_104315_(from.left_arm);
        to.right_leg.m_104315_(from.right_leg);
        to.left_leg.m_104315_(from.left_leg);
        to.tail1.m_104315_(from.tail1);
        to.tail2.m_104315_(from.tail2);
        to.tail3.m_104315_(from.tail3);
        to.tail4.m_104315_(from.tail4);
        to.tail5.m_104315_(from.tail5);
    }
}
