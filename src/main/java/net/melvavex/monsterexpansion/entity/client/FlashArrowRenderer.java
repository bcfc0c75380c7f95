/*
 * Draws FlashArrowEntity using all of ArrowRenderer's arrow drawing, changing only the texture to
 * a fixed path under the monsterexpansion namespace.
 */
package net.melvavex.monsterexpansion.entity.client;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.melvavex.monsterexpansion.entity.custom.projectile.FlashArrowEntity;

import org.jetbrains.annotations.NotNull;

public class FlashArrowRenderer extends ArrowRenderer<FlashArrowEntity> {

    public static final ResourceLocation TEXTURE = new ResourceLocation("monsterexpansion", "textures/entity/flash_arrow.png");

    public FlashArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull FlashArrowEntity entity) {
        // The same constant is returned for every arrow and is never null, which matches the
        // @NotNull contract.
        return TEXTURE;
    }
}
