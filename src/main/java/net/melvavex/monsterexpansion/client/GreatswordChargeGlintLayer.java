/*
 * Entity render layer that redraws the player model with an aura texture tinted by a charge stage.
 * The stage is read from the "ChargeStage" integer in the weapon-action capability's custom data.
 * The layer draws only while the item from m_21205_ is an ActionWeaponItem and that stage is 1 to
 * 4.
 */
package net.melvavex.monsterexpansion.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.melvavex.monsterexpansion.capabilities.IWeaponActionState;
import net.melvavex.monsterexpansion.capabilities.ModCapabilities;
import net.melvavex.monsterexpansion.item.ActionWeaponItem;

/**
 * Part of the charge aura — the entity layer that draws the aura texture over the
 * player model, tinted by the current charge stage.
 */
@OnlyIn(Dist.CLIENT)
public class GreatswordChargeGlintLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    private static final ResourceLocation CHARGE_AURA_TEXTURE =
            new ResourceLocation("monsterexpansion", "textures/entity/charge_aura.png");

    public GreatswordChargeGlintLayer(RenderLayerParent<AbstractClientPlayer,
            PlayerModel<AbstractClientPlayer>> pRenderer) {
        super(pRenderer);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                       AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partialTicks,
                       float ageInTicks, float netHeadYaw, float headPitch) {

        if (!(player.m_21205_().m_41720_() instanceof ActionWeaponItem)) return;

        var stateOpt = player.getCapability(ModCapabilities.WEAPON_ACTION_STATE);
        // A player without the capability gets stage 0, which the next check treats as nothing to
        // draw.
        int chargeStage = stateOpt.map((IWeaponActionState cap) -> cap.getCustomData().m_128451_("ChargeStage")).orElse(0);

        if (chargeStage == 0) return;

        // Placeholders only; every stage that reaches the draw call sets all four values in the
        // switch below.
        float red = 0, green = 0, blue = 0, alpha = 0.15f;

        switch (chargeStage) {
            case 1: // Dull White
                red = 1.0f;
                green = 1.0f;
                blue = 1.0f;
                alpha = 0.15f;
                break;

            case 2: // Vibrant Orange
                red = 1.0f;
                green = 0.5f;
                blue = 0.0f;
                alpha = 0.15f;
                break;

            case 3: // Intense Red
                red = 1.0f;
                green = 0.0f;
                blue = 0.0f;
                alpha = 0.15f;
                break;

            // The last stage uses a darker red and a third of the alpha of stages 1 to 3 (0.05
            // against 0.15).
            case 4: // Deep Dark Blood
                red = 0.8f;
                green = 0.0f;
                blue = 0.0f;
                alpha = 0.05f;
                break;

            // Any other stage, such as 5 or a negative value, returns without drawing.
            default:
                return;
        }

        VertexConsumer vertexConsumer = buffer.m_6299_(ModRenderTypes.getColoredEntityGlow(CHARGE_AURA_TEXTURE));

        // A fixed packed-light value is used in place of packedLight, so the aura's lighting does
        // not follow the light level the layer was given for the player.
        int fullBright = 15728640;

        this.m_117386_().m_7695_(poseStack, vertexConsumer, fullBright,
                OverlayTexture.f_118083_, red, green, blue, alpha);
    }
}
