// Stand-in for com.mojang.serialization.Codec: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.serialization;

public class Codec<T> {
}
