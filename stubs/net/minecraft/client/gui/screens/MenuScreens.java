// Stand-in for net.minecraft.client.gui.screens.MenuScreens: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.gui.screens;

public class MenuScreens {
}
