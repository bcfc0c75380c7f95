// Stand-in for net.minecraft.commands.arguments.coordinates.Vec3Argument: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.commands.arguments.coordinates;

public class Vec3Argument {
}
