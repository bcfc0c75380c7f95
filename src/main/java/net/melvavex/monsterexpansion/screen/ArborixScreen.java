/*
 * Client screen for ArborixMenu. It draws the GUI texture, renders the entity itself inside the
 * panel and adds three buttons that send ids 0–2 to the menu's m_6366_. On every frame, before the
 * widgets draw, the button for the entity's current behavior state is switched off, so only the
 * other two can be pressed. The entity's isInventoryRender flag is true only around the entity
 * render call.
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
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;

public class ArborixScreen extends AbstractContainerScreen<ArborixMenu> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("monsterexpansion", "textures/gui/arborix_gui.png");

    private final ArborixEntity arborix;

    private Button followBtn;
    private Button sitBtn;
    private Button wanderBtn;

    public ArborixScreen(ArborixMenu pMenu, Inventory pPlayerInventory, Component pTitle) {
        super(pMenu, pPlayerInventory, pTitle);
        this.arborix = pMenu.arborix;
        // A 176×166 panel; button placement and the background draw both use this size to center
        // it.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Centers the panel: a 427×240 window gives x = (427−176)/2 = 125 and y = (240−166)/2 =
        // 37.
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;

        // The buttons form a column at x+115, 22 px apart (y+16, y+38, y+60), each 50×20; the ids
        // passed to handleButtonClick must match the switch in ArborixMenu.m_6366_.
        followBtn = this.m_142416_(Button.m_253074_(Component.m_237113_("Follow"), (button) -> {
            handleButtonClick(0);
        }).m_252987_(x + 115, y + 16, 50, 20).m_253136_());

        sitBtn = this.m_142416_(Button.m_253074_(Component.m_237113_("Sit"), (button) -> {
            handleButtonClick(1);
        }).m_252987_(x + 115, y + 38, 50, 20).m_253136_());

        wanderBtn = this.m_142416_(Button.m_253074_(Component.m_237113_("Wander"), (button) -> {
            handleButtonClick(2);
        }).m_252987_(x + 115, y + 60, 50, 20).m_253136_());
    }

    private void handleButtonClick(int id) {
        if (this.f_96541_ != null && this.f_96541_.f_91072_ != null) {
            // Sends the button id together with the menu's container id f_38840_; nothing is sent
            // when the client or its f_91072_ is null.
            this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, id);
        }
    }

    @Override
    protected void m_7286_(GuiGraphics pGuiGraphics, float pPartialTick, int pMouseX, int pMouseY) {
        RenderSystem.setShaderTexture(0, TEXTURE);
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;
        pGuiGraphics.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);

        if (arborix != null) {
            // The flag is on only for this one render call and cleared right after, so the
            // entity's rendering can tell this pass apart from others.
            arborix.isInventoryRender = true; // Ativa o hack
            // Draws the entity at (x+50, y+70) at scale 17; the look angles come from the mouse
            // offset to that point and to a point 50 px higher, so the entity turns toward the
            // cursor.
            InventoryScreen.m_274545_(
                    pGuiGraphics,
                    x + 50,
                    y + 70,
                    17,
                    (float)(x + 50) - pMouseX,
                    (float)(y + 70 - 50) - pMouseY,
                    arborix
            );
            arborix.isInventoryRender = false; // Desativa
        }
    }

    @Override
    public void m_88315_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        // Order matters: the background comes first, button states are updated before super draws
        // the widgets, and tooltips come last so they sit on top.
        this.m_280273_(pGuiGraphics);
        updateButtonVisuals();
        super.m_88315_(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
        this.m_280072_(pGuiGraphics, pMouseX, pMouseY);
    }

    private void updateButtonVisuals() {
        ArborixEntity.BehaviorState current = arborix.getBehaviorState();
        // Setting f_93623_ to false disables the button that matches the current state.
        if (followBtn != null) followBtn.f_93623_ = (current != ArborixEntity.BehaviorState.FOLLOW);
        if (sitBtn != null) sitBtn.f_93623_ = (current != ArborixEntity.BehaviorState.SIT);
        if (wanderBtn != null) wanderBtn.f_93623_ = (current != ArborixEntity.BehaviorState.WANDER);
    }

    protected void m_280003_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY) {
        pGuiGraphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 4210752, false);
        // The inventory label's y is f_97727_ − 96 + 2 = 72, just above the first inventory row at
        // y 84.
        pGuiGraphics.m_280614_(this.f_96547_, this.f_169604_, 8, this.f_97727_ - 96 + 2, 4210752, false);
    }
}
