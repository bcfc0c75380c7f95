// Stand-in for net.minecraft.client.renderer.entity.layers.ItemInHandLayer: plain replacement written from the mod's callers (see README, stubs/).
// Each arm's held stack goes to the item-in-hand renderer at the arm's hand. The mod's ItemInHandLayerMixin injects right
// after the hand transform; nothing weaves mixins here, so its handler is called at that point (reflectively: it is private).
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import net.melvavex.monsterexpansion.mixin.ItemInHandLayerMixin;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Unlike Minecraft's layer, the main-hand stack always goes to the right arm whatever the entity's
 * main arm, babies get no half-size scaling, and the hand transform applies only to humanoid
 * models. The mixin handler is called directly at the point where it would be woven in.
 */
public class ItemInHandLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    private static final ItemInHandLayerMixin MIXIN = new ItemInHandLayerMixin() {
    };
    private static Method mixinHook;
    private final ItemInHandRenderer itemInHandRenderer;

    public ItemInHandLayer(RenderLayerParent<T, M> renderer, ItemInHandRenderer itemInHandRenderer) {
        super(renderer);
        this.itemInHandRenderer = itemInHandRenderer;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int light, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        renderArmWithItem(entity, entity.m_21205_(), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, HumanoidArm.RIGHT, poseStack, buffers, light);
        renderArmWithItem(entity, entity.m_21206_(), ItemDisplayContext.THIRD_PERSON_LEFT_HAND, HumanoidArm.LEFT, poseStack, buffers, light);
    }

    protected void renderArmWithItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, HumanoidArm arm, PoseStack poseStack, MultiBufferSource buffers, int light) {
        if (stack.m_41619_()) return;
        poseStack.m_85836_();
        if (m_117386_() instanceof HumanoidModel<?> model) (arm == HumanoidArm.LEFT ? model.f_102812_ : model.f_102811_).m_104299_(poseStack);
        mixinHook(entity, stack, context, arm, poseStack, buffers, light);
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0F));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
        poseStack.m_252880_((arm == HumanoidArm.LEFT ? -1 : 1) / 16.0F, 0.125F, -0.625F);
        itemInHandRenderer.m_269530_(entity, stack, context, arm == HumanoidArm.LEFT, poseStack, buffers, light);
        poseStack.m_85849_();
    }

    private static void mixinHook(LivingEntity entity, ItemStack stack, ItemDisplayContext context, HumanoidArm arm, PoseStack poseStack, MultiBufferSource buffers, int light) {
        try {
            if (mixinHook == null) {
                mixinHook = ItemInHandLayerMixin.class.getDeclaredMethod("monsterexpansion$modifyItemRender", LivingEntity.class, ItemStack.class,
                        ItemDisplayContext.class, HumanoidArm.class, PoseStack.class, MultiBufferSource.class, int.class, CallbackInfo.class);
                mixinHook.setAccessible(true);
            }
            mixinHook.invoke(MIXIN, entity, stack, context, arm, poseStack, buffers, light, new CallbackInfo("renderArmWithItem", false));
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error r) throw r;
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
