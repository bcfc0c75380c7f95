// Stand-in for com.mojang.brigadier.CommandDispatcher: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.brigadier;

public class CommandDispatcher<T> {
}
