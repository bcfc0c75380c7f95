// Stand-in for net.minecraft.client.gui.Font: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.gui;

public class Font {
}
