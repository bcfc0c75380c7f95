// Stand-in for net.minecraft.client.renderer.entity.ItemRenderer: plain replacement written from the mod's callers (see README, stubs/).
// Draws nothing itself; an item whose client extensions (Item#initializeClient) give a custom renderer is drawn by that
// renderer, as Forge's item rendering does.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class ItemRenderer {
    private static final Map<Item, IClientItemExtensions> EXTENSIONS = new HashMap<>();

    /**
     * The glint flag is ignored here, while Minecraft adds a foil layer for it.
     */
    public static VertexConsumer m_115222_(MultiBufferSource buffers, RenderType type, boolean isItem, boolean glint) {
        return buffers.m_6299_(type);
    }

    // The client extensions an item hands out, asked once per item as Forge does.
    public static IClientItemExtensions extensions(Item item) {
        synchronized (EXTENSIONS) {
            return EXTENSIONS.computeIfAbsent(item, i -> {
                IClientItemExtensions[] out = {IClientItemExtensions.DEFAULT};
                i.initializeClient(e -> out[0] = e);
                return out[0];
            });
        }
    }

    // Internal: renders one stack (renderStatic); only custom renderers do any work.
    public void render(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay) {
        if (stack.m_41619_()) return;
        BlockEntityWithoutLevelRenderer custom = extensions(stack.m_41720_()).getCustomRenderer();
        if (custom == null) return;
        poseStack.m_85836_();
        poseStack.m_252880_(-0.5F, -0.5F, -0.5F);
        custom.m_108829_(stack, context, poseStack, buffers, light, overlay);
        poseStack.m_85849_();
    }
}
