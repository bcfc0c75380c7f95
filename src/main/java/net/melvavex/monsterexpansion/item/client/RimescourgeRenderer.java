/*
 * Renders the Rimescourge item on the client through a custom model. Each m_108829_ call wraps its
 * transforms in an m_85836_ and m_85849_ pair, gets a vertex buffer for one fixed texture, and
 * draws a RimescourgeModel that is baked once when the renderer is built and then reused for every
 * stack.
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
public class RimescourgeRenderer extends BlockEntityWithoutLevelRenderer {
  public static final ResourceLocation TEXTURE = new ResourceLocation("monsterexpansion", "textures/item/rimescourge.png");
  /**
   * Baked from the layer registered under RimescourgeModel.LAYER_LOCATION while the renderer is
   * being constructed, so that layer has to be available before this renderer is created.
   */
  private final RimescourgeModel model = new RimescourgeModel<>(Minecraft.m_91087_().m_167973_().m_171103_(RimescourgeModel.LAYER_LOCATION));

  public RimescourgeRenderer() {
    super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
  }

  @Override
  public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
    float ageInTicks = ((float) (System.currentTimeMillis() % (1000 * 60 * 60))) / 50F;
    poseStack.m_85836_();
    poseStack.m_85837_(0.5, 0, 0.5);
    poseStack.m_85841_(1.0F, -1.0F, -1.0F);
    VertexConsumer vertexConsumer = ItemRenderer.m_115222_(buffer, RenderType.m_110452_(TEXTURE), false, stack.m_41790_());
    // Colour arguments of 1, 1, 1, 1 leave the texture untinted and fully opaque.
    this.model.m_7695_(poseStack, vertexConsumer, packedLight, packedOverlay, 1, 1, 1, 1);
    poseStack.m_85849_();
  }
}
