// Stand-in for net.minecraft.network.chat.ComponentContents: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.network.chat;

public interface ComponentContents {
    ComponentContents f_237124_ = new net.minecraft.network.chat.contents.LiteralContents("");

    /** This part's own text (without siblings). */
    String resolve();
}
