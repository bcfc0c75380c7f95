// Stand-in for net.minecraft.advancements.DisplayInfo: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.advancements;

import net.minecraft.network.chat.Component;

public class DisplayInfo {
    private final Component title;
    private final Component description;

    public DisplayInfo(Component title, Component description) {
        this.title = title;
        this.description = description;
    }

    public Component m_14977_() { return title; }
}
