// Stand-in for net.minecraft.client.renderer.entity.player.PlayerRenderer: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Only the armour and held-item layers are added; Minecraft's renderer also adds cape, elytra and
 * other layers.
 */
public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final ResourceLocation STEVE = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");

    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context, new PlayerModel<>(LayerDefinition.m_171565_(PlayerModel.m_170825_(CubeDeformation.f_171458_, slim), 64, 64).m_171564_(), slim), 0.5F);
        m_115326_(new HumanoidArmorLayer<>(this, armorModel(0.5F), armorModel(1.0F)));
        m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    private static HumanoidModel<AbstractClientPlayer> armorModel(float grow) {
        return new HumanoidModel<>(LayerDefinition.m_171565_(HumanoidModel.m_170681_(new CubeDeformation(grow), 0.0F), 64, 32).m_171564_());
    }

    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer player) {
        // Always the wide default skin; Minecraft returns the player's own skin.
        return STEVE;
    }
}
