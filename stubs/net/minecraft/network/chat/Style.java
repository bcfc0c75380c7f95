// Stand-in for net.minecraft.network.chat.Style: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.network.chat;

public class Style {
}
