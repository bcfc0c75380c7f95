/*
 * Draws the Charcraw item with its animated model: each render call derives a tick count from the
 * wall clock, then starts or stops a charge animation depending on what the local player is using.
 * It poses the model for that time and draws it with the item texture inside a pushed and popped
 * pose.
 */
package net.melvavex.monsterexpansion.item.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.melvavex.monsterexpansion.item.CharcrawItem;

@OnlyIn(Dist.CLIENT)
public class CharcrawRenderer extends BlockEntityWithoutLevelRenderer {
    public static final ResourceLocation TEXTURE = new ResourceLocation("monsterexpansion", "textures/item/charcraw.png");

    private final CharcrawModel model;
    /**
     * One state per renderer instance, so every Charcraw stack drawn by it shares the same charge
     * animation.
     */
    private final AnimationState chargeState = new AnimationState();

    public CharcrawRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
        this.model = new CharcrawModel<>(Minecraft.m_91087_().m_167973_().m_171103_(CharcrawModel.LAYER_LOCATION));
    }

    @Override
    public void m_108829_(ItemStack pStack, ItemDisplayContext pDisplayContext, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight, int pPackedOverlay) {
        // Wall clock turned into ticks at 50 ms each and wrapped every 3,600,000 ms to keep the
        // float small; a remainder of 1,000 ms gives 20.0 ticks, and the value always stays below
        // 72,000.
        float ageInTicks = (System.currentTimeMillis() % 3_600_000L) / 50.0F ;

        LocalPlayer pPlayer = Minecraft.m_91087_().f_91074_;
        // Charging needs a local player, m_6117_ true, and a CharcrawItem in the stack returned by
        // m_21211_; the check reads the player, not pStack.
        final boolean charge = pPlayer != null && pPlayer.m_6117_() && pPlayer.m_21211_().m_41720_() instanceof CharcrawItem;
        if (charge) {
            // Runs on every frame while charging, with the tick count truncated to an int.
            this.chargeState.m_216982_((int) ageInTicks);
        } else {
            this.chargeState.m_216973_();
        }
        // Must come before m_7695_ below, which draws whatever pose the model holds at that
        // moment.
        this.model.setupItemAnim(this.chargeState, ageInTicks);

        pPoseStack.m_85836_();
        // Moves to the middle of the unit square on x and z, then flips y and z so the model's
        // downward y points up in item space.
        pPoseStack.m_85837_(0.5, 0, 0.5);
        pPoseStack.m_85841_(1, -1, -1);

        VertexConsumer vertexConsumer = ItemRenderer.m_115222_(pBuffer, RenderType.m_110452_(TEXTURE), false, pStack.m_41790_());
        this.model.m_7695_(pPoseStack, vertexConsumer, pPackedLight, pPackedOverlay, 1.0F,1.0F,1.0F,1.0F);

        // Pops the pose pushed above so the caller's transform is left as it was.
        pPoseStack.m_85849_();
    }
}
