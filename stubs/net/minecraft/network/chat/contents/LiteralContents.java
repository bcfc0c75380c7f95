// Stand-in for net.minecraft.network.chat.contents.LiteralContents: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public record LiteralContents(String text) implements ComponentContents {
    @Override
    public String resolve() {
        return text;
    }
}
