// Stand-in for net.minecraft.network.chat.Component: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.network.chat;

public class Component {
}
