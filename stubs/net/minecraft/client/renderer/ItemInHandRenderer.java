// Stand-in for net.minecraft.client.renderer.ItemInHandRenderer: plain replacement written from the mod's callers (see README, stubs/). Draws nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    public void m_269530_(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack, MultiBufferSource buffers, int light) {
    }
}
