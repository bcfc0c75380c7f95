// Stand-in for net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer: plain replacement written from the mod's callers (see README, stubs/).
// Worn armour: the item's client extensions pick the model (Forge's getHumanoidArmorModel), which takes the wearer's
// pose and is rendered (vertices go nowhere).
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike Minecraft's layer, no part visibility is set, so every part of the armour model is drawn,
 * and no dye colour, trim or glint is applied.
 */
public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private static final EquipmentSlot[] SLOTS = {EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.HEAD};
    private final A innerModel;
    private final A outerModel;

    public HumanoidArmorLayer(RenderLayerParent<T, M> renderer, A innerModel, A outerModel) {
        super(renderer);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int light, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        for (EquipmentSlot slot : SLOTS) {
            ItemStack stack = entity.m_6844_(slot);
            if (!(stack.m_41720_() instanceof ArmorItem armor) || armor.m_266204_().m_266308_() != slot) continue;
            A base = slot == EquipmentSlot.LEGS ? innerModel : outerModel;
            HumanoidModel<?> model = ItemRenderer.extensions(armor).getHumanoidArmorModel(entity, stack, slot, base);
            copyPose(m_117386_(), model);
            String texture = armor.getArmorTexture(stack, entity, slot, null);
            // When getArmorTexture gives null, every material falls back to the leather texture,
            // where Forge builds the material's own layer texture.
            ResourceLocation location = new ResourceLocation(texture != null ? texture : "minecraft:textures/models/armor/leather_layer_1.png");
            model.m_7695_(poseStack, buffers.m_6299_(RenderType.m_110452_(location)), light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    // The wearer's part poses reach the armour model, as HumanoidModel#copyPropertiesTo does.
    private static void copyPose(HumanoidModel<?> from, HumanoidModel<?> to) {
        to.f_102808_.m_104315_(from.f_102808_);
        to.f_102809_.m_104315_(from.f_102809_);
        to.f_102810_.m_104315_(from.f_102810_);
        to.f_102811_.m_104315_(from.f_102811_);
        to.f_102812_.m_104315_(from.f_102812_);
        to.f_102813_.m_104315_(from.f_102813_);
        to.f_102814_.m_104315_(from.f_102814_);
    }
}
