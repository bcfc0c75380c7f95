// Stand-in for net.minecraft.network.chat.TextColor: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.network.chat;

public class TextColor {
}
