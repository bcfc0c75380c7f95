package net.melvavex.monsterexpansion.item.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.melvavex.monsterexpansion.capabilities.ModCapabilities;
import net.melvavex.monsterexpansion.client.ModRenderTypes;

@OnlyIn(Dist.CLIENT)
public class GreatSwordRenderer extends BlockEntityWithoutLevelRenderer {
    public static final ResourceLocation TEXTURE = new ResourceLocation("monsterexpansion", "textures/item/test.png");
    private final GreatSwordModel model;
    private static final ResourceLocation CHARGE_AURA_TEXTURE = new ResourceLocation("monsterexpansion", "textures/entity/charge_aura.png");
    public GreatSwordRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());

        // Инициализируем модель здесь:
        this.model = new GreatSwordModel<>(Minecraft.m_91087_().m_167973_().m_171103_(GreatSwordModel.LAYER_LOCATION));
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // Zero means no aura. It stays zero when there is no local player, for example on menus
        // before a world is loaded.
        int chargeStage = 0;

        // Получаем игрока. Экземпляр Minecraft здесь все еще корректен, так как рендер происходит на клиенте.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;

        // Нам нужно убедиться, что мы получаем данные только для игрока, который держит предмет,
        // иначе все мечи в мире будут светиться, когда кто-то из игроков их заряжает.
        if (player != null && player.m_21205_() == stack) {
            // The check uses identity, not equality, so only the exact stack instance held by the
            // local player picks up its charge state. Stacks in other hands, on other entities or
            // in slots render with stage 0. A missing capability also gives 0.
            chargeStage = player.getCapability(ModCapabilities.WEAPON_ACTION_STATE)
                    .map(actionState -> actionState.getCustomData().m_128451_("ChargeStage"))
                    .orElse(0);
        }
        // The translate and scale calls below must be undone before returning, because the caller
        // reuses this pose stack. The matching pop at the end is reached on every path.
        poseStack.m_85836_();

        // Смещаем, чтобы модель стояла по центру.
        poseStack.m_85837_(0.5, 0.0, 0.5);

        // Переворачиваем модель по осям Y и Z.
        poseStack.m_85841_(1.0F, -1.0F, -1.0F);

        VertexConsumer vertexConsumer = ItemRenderer.m_115222_(buffer, RenderType.m_110452_(TEXTURE), false, false);
        // The base model is drawn first with the same pose, so the glow pass lands on exactly the
        // same geometry on top of it.
        model.m_7695_(poseStack, vertexConsumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);

        // Stages 1 to 4 have fixed tints. Any other positive value falls to the default white tint
        // at alpha 0.3.
        if (chargeStage > 0) {
            float r, g, b, a;
            switch (chargeStage) {
                case 1: r = 1.0f; g = 1.0f; b = 1.0f; a = 0.15f; break;
                case 2: r = 1.0f; g = 0.5f; b = 0.0f; a = 0.15f; break; // Теплый, почти прозрачный
                case 3: r = 1.0f; g = 0.0f; b = 0.0f; a = 0.15f; break; // Чистое, средней яркости свечение
                // Stage 4 is a darker red at a third of the alpha of stages 1 to 3, so the aura
                // looks fainter there.
                case 4: r = 0.8f; g = 0.0f; b = 0.0f; a = 0.05f; break;
                default: r = 1.0f; g = 1.0f; b = 1.0f; a = 0.3f; break;
            }

            // Получаем буфер для нашей кастомной Rendertype свечения.
            VertexConsumer glowConsumer = buffer.m_6299_(ModRenderTypes.getColoredEntityGlow(CHARGE_AURA_TEXTURE));

            // Фиксированное освещение, не зависящее от окружения.
            int fullBright = 15728640; // небесный свет 15 (15 * 16 << 16), блочный свет 0

            // Рисуем поверх основной модели.
            model.m_7695_(poseStack, glowConsumer, fullBright, OverlayTexture.f_118083_, r, g, b, a);
        }
        poseStack.m_85849_();
    }
}
