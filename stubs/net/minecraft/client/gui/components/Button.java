// Stand-in for net.minecraft.client.gui.components.Button: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.gui.components;

public class Button {
}
