// Stand-in for net.minecraftforge.client.event.RenderGuiOverlayEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** Fired around each HUD overlay as it is drawn; overlay is its id (e.g. monsterexpansion:quest_hud). */
public class RenderGuiOverlayEvent extends Event {
    /**
     * Unlike Forge's event, this stub has no getters for partialTick or overlay.
     */
    private final Window window;
    private final GuiGraphics guiGraphics;
    private final float partialTick;
    private final ResourceLocation overlay;

    public RenderGuiOverlayEvent(Window window, GuiGraphics guiGraphics, float partialTick, ResourceLocation overlay) {
        this.window = window;
        this.guiGraphics = guiGraphics;
        this.partialTick = partialTick;
        this.overlay = overlay;
    }

    public Window getWindow() {
        return window;
    }

    public GuiGraphics getGuiGraphics() {
        return guiGraphics;
    }

    @Cancelable
    public static class Pre extends RenderGuiOverlayEvent {
        public Pre(Window window, GuiGraphics guiGraphics, float partialTick, ResourceLocation overlay) {
            super(window, guiGraphics, partialTick, overlay);
        }
    }
}
