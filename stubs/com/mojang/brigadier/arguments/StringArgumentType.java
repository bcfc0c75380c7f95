// Stand-in for com.mojang.brigadier.arguments.StringArgumentType: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.brigadier.arguments;

public class StringArgumentType {
}
