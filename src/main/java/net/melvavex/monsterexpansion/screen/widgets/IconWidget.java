/*
 * A clickable icon that draws a texture at its bounds, lays a tint over itself and shows a tooltip
 * while the mouse is over it, and runs a callback on a left click.
 */
package net.melvavex.monsterexpansion.screen.widgets;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class IconWidget extends ClickableWidget {

    private final ResourceLocation texture;
    private final Component tooltip;
    private final Runnable onClick;
    private final Font font;

    private final int u, v;
    private final int textureWidth;
    private final int textureHeight;
    

    /**
     * u and v are fixed at 0 and the texture size is set to the widget size, so the region passed
     * to m_280163_ starts at the origin and matches the widget bounds.
     */
    public IconWidget(int pX, int pY, int pWidth, int pHeight, ResourceLocation pTexture, Component pTooltip, Font pFont, Runnable pOnClick) {
        super(pX, pY, pWidth, pHeight);
        this.texture = pTexture;
        this.tooltip = pTooltip;
        this.font = pFont;
        this.onClick = pOnClick;
        this.u = 0;
        this.v = 0;
        this.textureWidth = pWidth;
        this.textureHeight = pHeight;
    }

    @Override
    public void render(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        pGuiGraphics.m_280163_(
          this.texture, this.x, this.y,
          this.u, this.v, this.width, this.height,
          this.textureWidth, this.textureHeight
        );
        boolean isHovering = isMouseOver(pMouseX, pMouseY);
        // The overlay and tooltip are drawn after the icon so they sit on top of it, and the
        // tooltip is placed at the mouse position.
        if (isHovering) {
            pGuiGraphics.m_280509_(this.x, this.y, this.x + this.width, this.y + this.height, 0x80FFFFFF);
            pGuiGraphics.m_280557_(this.font, this.tooltip, pMouseX, pMouseY);
        }
    }

    @Override 
    public boolean mouseClicked(double pMouseX, double pMouseY, int pButton) {
        // Only button 0 inside the bounds runs onClick and returns true; other buttons and clicks
        // outside return false, leaving the event unclaimed.
        if (pButton == 0  && isMouseOver(pMouseX, pMouseY)) {
            onClick.run();
            return true;
        }
        return false;
    }
}
