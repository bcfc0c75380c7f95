// Stand-in for com.mojang.brigadier.exceptions.CommandSyntaxException: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException {
}
