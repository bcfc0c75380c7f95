/*
 * Draws the Spire Shell Bulwark item on the client. Inside an m_85836_ and m_85849_ pair it
 * offsets by (0.5, 0, 0.5), applies the (1, -1, -1) factors, and renders a SpireShellBulwarkModel
 * with a vertex buffer for its single texture; the model is baked once at construction.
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
public class SpireShellBulwarkRenderer extends BlockEntityWithoutLevelRenderer {
  public static final ResourceLocation TEXTURE = new ResourceLocation("monsterexpansion", "textures/item/spire_shell_bulwark.png");
  /**
   * A single model instance serves every call. Its m_6973_ does nothing, so no per-stack state is
   * kept between renders.
   */
  private final SpireShellBulwarkModel model = new SpireShellBulwarkModel<>(Minecraft.m_91087_().m_167973_().m_171103_(SpireShellBulwarkModel.LAYER_LOCATION));

  public SpireShellBulwarkRenderer() {
    super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
  }

  @Override
  public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
    poseStack.m_85836_();
    poseStack.m_85837_(0.5, 0, 0.5);
    poseStack.m_85841_(1.0F, -1.0F, -1.0F);
    // The last argument comes from the stack's m_41790_, so the buffer chosen follows that
    // per-stack flag while the texture stays fixed.
    VertexConsumer vertexConsumer = ItemRenderer.m_115222_(buffer, RenderType.m_110452_(TEXTURE), false, stack.m_41790_());
    this.model.m_7695_(poseStack, vertexConsumer, packedLight, packedOverlay, 1, 1, 1, 1);
    poseStack.m_85849_();
  }
}
