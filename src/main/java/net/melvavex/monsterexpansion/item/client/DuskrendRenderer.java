/*
 * Draws the Duskrend item by baking DuskrendModel once in the constructor and drawing it with its
 * texture inside a pushed and popped pose on each render call. It keeps no animation state, which
 * fits the model's empty posing method.
 */
package net.melvavex.monsterexpansion.item.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class DuskrendRenderer extends BlockEntityWithoutLevelRenderer {
    public static final ResourceLocation TEXTURE = new ResourceLocation("monsterexpansion", "textures/item/duskrend.png");

    private final DuskrendModel model;

    public DuskrendRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
        // The model is built once here and reused for every stack this renderer draws.
        this.model = new DuskrendModel<>(Minecraft.m_91087_().m_167973_().m_171103_(DuskrendModel.LAYER_LOCATION));
    }

    @Override
    public void m_108829_(ItemStack pStack, ItemDisplayContext pDisplayContext, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight, int pPackedOverlay) {
        pPoseStack.m_85836_();
        pPoseStack.m_85837_(0.5, 0, 0.5);
        // Centres the model on x and z and flips y and z to turn model space into item space; the
        // pop at the end restores the caller's pose.
        pPoseStack.m_85841_(1, -1, -1);

        VertexConsumer vertexConsumer = ItemRenderer.m_115222_(pBuffer, RenderType.m_110452_(TEXTURE), false, pStack.m_41790_());
        // All four colour values are 1, so the texture is drawn untinted with full alpha.
        this.model.m_7695_(pPoseStack, vertexConsumer, pPackedLight, pPackedOverlay, 1.f, 1.f, 1.f, 1.f);

        pPoseStack.m_85849_();
    }
}
