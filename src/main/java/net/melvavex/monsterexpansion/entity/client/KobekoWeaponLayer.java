/*
 * Draws the Kobeko's held item at the weapon anchor of its right arm. m_6494_ returns early when
 * m_41619_ is true for the stack or when isHoldingWeapon is false. Otherwise it walks the pose
 * stack down the model's part chain so the item follows the animated arm, then adds fixed turns
 * and a small offset. Finally it hands the item to the shared ItemInHandRenderer as a third-person
 * right-hand item.
 */
package net.melvavex.monsterexpansion.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;

public class KobekoWeaponLayer extends RenderLayer<KobekoEntity, KobekoModel<KobekoEntity>> {

    /**
     * This renderer comes from the renderer context in KobekoRenderer's constructor.
     */
    private final ItemInHandRenderer itemInHandRenderer;

    public KobekoWeaponLayer(RenderLayerParent<KobekoEntity, KobekoModel<KobekoEntity>> render,
                             ItemInHandRenderer itemInHandRenderer) {
        super(render);
        this.itemInHandRenderer = itemInHandRenderer;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, KobekoEntity entity,
                        float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        ItemStack weapon = entity.getHeldItemStack();
        if (weapon.m_41619_()) return;
        if (!entity.isHoldingWeapon()) return;

        // The push is matched by the pop at the end, so these transforms do not leak into anything
        // drawn later. Both early returns come before the push, which keeps the pair balanced.
        poseStack.m_85836_();

        // These are the same part instances that m_6973_ posed this frame, so the item tracks the
        // current animation.
        KobekoModel<KobekoEntity> model = m_117386_();
        // Follow the exact hierarchy: Kobeko -> torso -> upper -> right_arm -> weapon.
        model.Kobeko.m_104299_(poseStack);
        model.torso.m_104299_(poseStack);
        model.upper.m_104299_(poseStack);
        model.right_arm.m_104299_(poseStack);
        model.weapon.m_104299_(poseStack);

        // The item is turned -90 and then -180 degrees about two different axes relative to the
        // anchor. Swapping the two calls changes the result, since such rotations do not commute.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0F));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-180.0F));

        // This offset is applied after the turns, so it moves the item along the rotated axes, not
        // the anchor's.
        poseStack.m_85837_(0.0, 0.1, -0.1);
        this.itemInHandRenderer.m_269530_(
                entity,
                weapon,
                ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                false,
                poseStack,
                buffer,
                packedLight
        );

        poseStack.m_85849_();
    }
}
