// Stand-in for net.minecraft.commands.Commands: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.commands;

public class Commands {
}
