// Stand-in for net.minecraft.client.renderer.ItemInHandRenderer: plain replacement written from the mod's callers (see README, stubs/).
// Hands the held stack to the item renderer (custom item renderers run; nothing is drawn).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    private final ItemRenderer itemRenderer;

    public ItemInHandRenderer(ItemRenderer itemRenderer) {
        this.itemRenderer = itemRenderer;
    }

    /**
     * An empty stack is passed on; the game skips it.
     */
    public void m_269530_(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack, MultiBufferSource buffers, int light) {
        itemRenderer.render(stack, context, poseStack, buffers, light, OverlayTexture.f_118083_);
    }
}
