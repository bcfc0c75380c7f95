// Stand-in for net.minecraft.commands.arguments.EntityArgument: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.commands.arguments;

public class EntityArgument {
}
