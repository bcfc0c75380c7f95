// Stand-in for net.minecraftforge.client.event.RegisterGuiOverlaysEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.client.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    private final String modId;

    public RegisterGuiOverlaysEvent(String modId) {
        this.modId = modId;
    }

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        // Forge names the key after the active mod, but this stub uses the modId given to its
        // constructor.
        ResourceLocation key = new ResourceLocation(modId, id);
        if (ForgeHooksClient.GUI_OVERLAYS.containsKey(key)) throw new IllegalStateException("Overlay already registered: " + key);
        ForgeHooksClient.GUI_OVERLAYS.put(key, overlay);
    }
}
