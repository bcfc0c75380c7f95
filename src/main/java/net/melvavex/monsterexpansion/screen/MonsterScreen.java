/*
 * Draws a centred panel from the monster_gui texture, previews the menu's monster on it, and adds
 * six labelled buttons in two columns of three to the panel's right. A click sends only the
 * button's index, together with the menu's f_38840_ value, through f_91072_, so MonsterMenu has to
 * read indexes 0 to 5 in the order of BUTTON_LABELS.
 */
package net.melvavex.monsterexpansion.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * Screen for MonsterMenu: the entity preview and the stance (Follow, Sit, Wander) and behaviour
 * (Aggressive, Passive, Neutral) buttons, whose ids 0 to 5 match MonsterMenu.
 */
public class MonsterScreen extends AbstractContainerScreen<MonsterMenu> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("monsterexpansion", "textures/gui/monster_gui.png");

    /**
     * A label's position in this array is the id its click sends, from Follow at 0 to Neutral at
     * 5.
     */
    private static final String[] BUTTON_LABELS = {"Follow", "Sit", "Wander", "Aggressive", "Passive", "Neutral"};

    public MonsterScreen(MonsterMenu pMenu, Inventory pPlayerInventory, Component pTitle) {
        super(pMenu, pPlayerInventory, pTitle);
        this.f_97726_ = 176;
        this.f_97727_ = 166;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;

        // Each button goes to column i / 3 and row i % 3. Passive (i = 4) therefore sits at x +
        // 238, y + 38: the 176-wide panel, a 4-pixel gap and one 58 stride across, then 16 plus
        // one 22 stride down.
        for (int i = 0; i < BUTTON_LABELS.length; i++) {
            final int id = i;
            // Beside the panel: stance buttons in the first column, behaviour buttons in the second.
            this.m_142416_(Button.m_253074_(Component.m_237113_(BUTTON_LABELS[i]), (button) -> {
                handleButtonClick(id);
            }).m_252987_(x + this.f_97726_ + 4 + (i / 3) * 58, y + 16 + (i % 3) * 22, 56, 20).m_253136_());
        }
    }

    private void handleButtonClick(int id) {
        // If f_96541_ or its f_91072_ is null, the click does nothing.
        if (this.f_96541_ != null && this.f_96541_.f_91072_ != null) {
            this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, id);
        }
    }

    @Override
    protected void m_7286_(GuiGraphics pGuiGraphics, float pPartialTick, int pMouseX, int pMouseY) {
        RenderSystem.setShaderTexture(0, TEXTURE);
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;
        pGuiGraphics.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);

        if (this.f_97732_.monster != null) {
            // The two float arguments are the cursor's offset from (x + 50, y + 20), a point 50
            // pixels above the anchor, so a cursor exactly there gives 0 and 0.
            InventoryScreen.m_274545_(pGuiGraphics, x + 50, y + 70, 17,
                    (float)(x + 50) - pMouseX, (float)(y + 70 - 50) - pMouseY, this.f_97732_.monster);
        }
    }

    @Override
    public void m_88315_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        // m_280273_ runs before super and m_280072_ after it, so the first is drawn beneath what
        // super draws and the last on top of it.
        this.m_280273_(pGuiGraphics);
        super.m_88315_(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
        this.m_280072_(pGuiGraphics, pMouseX, pMouseY);
    }
}
