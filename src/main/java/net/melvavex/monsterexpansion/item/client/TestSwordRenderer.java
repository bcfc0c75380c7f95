/*
 * Renders the test sword item with TestSwordModel and TEXTURE, and animates it from the system
 * clock instead of game time. Each call advances the idle animation, poses the model, moves into
 * model space, draws, and then restores the pose stack.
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
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class TestSwordRenderer extends BlockEntityWithoutLevelRenderer {

    public static final ResourceLocation TEXTURE = new ResourceLocation("monsterexpansion", "textures/item/test_sword.png");

    private final TestSwordModel model;
    private final AnimationState idleState = new AnimationState();

    public TestSwordRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
        // The model is built from TestSwordModel.LAYER_LOCATION through the same client object
        // that is passed to super as the second argument.
        this.model = new TestSwordModel(Minecraft.m_91087_().m_167973_().m_171103_(TestSwordModel.LAYER_LOCATION));
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // Milliseconds modulo one hour, divided by 50, give 20 ticks per second and wrap every
        // hour; e.g. 1,000 ms into the hour gives 20.0.
        float ageInTicks = (System.currentTimeMillis() % 3_600_000L) / 50.0f;
        // The animation state is given a whole tick count, so the fraction is dropped here, while
        // setupItemAnim still gets the fractional age.
        this.idleState.m_216982_((int)ageInTicks);
        this.model.setupItemAnim(this.idleState, ageInTicks);

        // Paired with the closing m_85849_ call, which brackets the translate and scale so they
        // apply only to this draw.
        poseStack.m_85836_();
        // Flip Y and Z around the item center into model space
        poseStack.m_85837_(0.5, 0.5, 0.5);
        poseStack.m_85841_(1.0f, -1.0f, -1.0f);

        VertexConsumer vertexConsumer = ItemRenderer.m_115222_(buffer, RenderType.m_110452_(TEXTURE), false, stack.m_41790_());
        // Color multipliers of 1.0 draw the texture unchanged at full alpha.
        this.model.m_7695_(poseStack, vertexConsumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();
    }
}
