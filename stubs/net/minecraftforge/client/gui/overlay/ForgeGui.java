// Stand-in for net.minecraftforge.client.gui.overlay.ForgeGui: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;

/** The in-game HUD handed to overlays; drawing itself does nothing in the stand-in. */
public class ForgeGui {
    private final Minecraft minecraft;

    public ForgeGui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Font getFont() {
        return minecraft.f_91062_;
    }
}
