// Stand-in for com.mojang.brigadier.Message: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.brigadier;

public interface Message {
    String getString();
}
