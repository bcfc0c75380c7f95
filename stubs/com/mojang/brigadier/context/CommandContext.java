// Stand-in for com.mojang.brigadier.context.CommandContext: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.brigadier.context;

public class CommandContext<T> {
}
