/*
 * A one-line text label that works as a link or a tab: its bounds are the message width from the
 * font by a height of 9, its colour follows selection and hover, and a left click on it runs a
 * callback.
 */
package net.melvavex.monsterexpansion.screen.widgets;

import java.util.function.BooleanSupplier;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class TextLinkWidget extends ClickableWidget {
    private final Font font;
    private final Component message;
    private final Runnable onClick;
    private final boolean isTab;
    private final BooleanSupplier isSelected;

    private final int LINK_COLOR = 0xFF;
    private final int HOVER_COLOR = 0x8800FF;
    private final int SELECTED_TAB_COLOR = 0;
    private final int TAB_COLOR = 0x555555;

    /**
     * Link form: isSelected always answers false and isTab is false, so only the hover and link
     * colours are ever used.
     */
    public TextLinkWidget(int pX, int pY, Component pMessage, Font pFont, Runnable pOnClick) {
        super(pX, pY, pFont.m_92852_(pMessage), 9);
        this.font = pFont;
        this.message = pMessage;
        this.onClick = pOnClick;
        this.isSelected = () -> false;
        this.isTab = false;
    }

    /**
     * Tab form: the supplier is queried on every render, so the selection can change without
     * rebuilding the widget.
     */
    public TextLinkWidget(int pX, int pY, Component pMessage, Font pFont, BooleanSupplier pIsSelected, Runnable pOnClick) {
        super(pX, pY, pFont.m_92852_(pMessage), 9);
        this.font = pFont;
        this.message = pMessage;
        this.onClick = pOnClick;
        this.isSelected = pIsSelected;
        this.isTab = true;
    }

    @Override
    public void render(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        boolean isHovering = this.isMouseOver(pMouseX, pMouseY);
        int color;
        
        // Selection outranks hover, so a selected tab keeps SELECTED_TAB_COLOR even with the mouse
        // over it.
        if (this.isSelected.getAsBoolean()) {
            color = SELECTED_TAB_COLOR;
        } else if (isHovering) {
            color = HOVER_COLOR;
        } else {
            color = this.isTab ? TAB_COLOR : LINK_COLOR;
        }

        pGuiGraphics.m_280614_(this.font, this.message, this.x, this.y, color, false);
    }

    @Override
    public boolean mouseClicked(double pMouseX, double pMouseY, int pButton) {
        // Only a left click inside the bounds runs onClick and returns true; anything else returns
        // false.
        if (pButton == 0 && this.isMouseOver(pMouseX, pMouseY)) {
            this.onClick.run();
            return true;
        }
        return false;
    }
}
