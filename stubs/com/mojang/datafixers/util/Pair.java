// Stand-in for com.mojang.datafixers.util.Pair: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.datafixers.util;

public class Pair<T, U> {
}
