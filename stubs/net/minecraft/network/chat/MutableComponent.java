// Stand-in for net.minecraft.network.chat.MutableComponent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.network.chat;

public class MutableComponent {
}
