// Stand-in for com.mojang.brigadier.StringReader: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.brigadier;

public class StringReader {
}
