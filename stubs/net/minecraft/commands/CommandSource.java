// Stand-in for net.minecraft.commands.CommandSource: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/** Where a command's feedback goes (a player's chat, the server console). */
@FunctionalInterface
public interface CommandSource {
    void m_213846_(Component message);

    default boolean m_6999_() {
        return true;
    }

    default boolean m_7028_() {
        return true;
    }

}
