/*
 * Draws the horn item as a 3D mesh: the constructor bakes the horn mesh once, and each draw call
 * positions it, binds its texture with optional glint, then draws it.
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
public class HornOfTheShattercryRenderer extends BlockEntityWithoutLevelRenderer {
    public static final ResourceLocation TEXTURE = new ResourceLocation("monsterexpansion", "textures/item/horn_of_the_shattercry.png");
    private final HornOfTheShattercryModel model;

    public HornOfTheShattercryRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
        // Baked once here and reused by every draw call.
        this.model = new HornOfTheShattercryModel(Minecraft.m_91087_().m_167973_().m_171103_(HornOfTheShattercryModel.LAYER_LOCATION));
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        poseStack.m_85836_();
        poseStack.m_85837_(0.5D, 0.0D, 0.5D);
        // Flips Y and Z so the mesh, whose parts extend toward negative Y, renders upright; the
        // push before and the pop after keep this change off the caller's stack.
        poseStack.m_85841_(1.0F, -1.0F, -1.0F);

        // Wraps the texture's buffer so the glint overlay is added only when the stack's foil flag
        // is set.
        VertexConsumer vertexConsumer = ItemRenderer.m_115222_(buffer, RenderType.m_110452_(TEXTURE), false, stack.m_41790_());
        this.model.m_7695_(poseStack, vertexConsumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
    }
}
