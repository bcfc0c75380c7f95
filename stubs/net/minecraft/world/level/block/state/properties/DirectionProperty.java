// Stand-in for net.minecraft.world.level.block.state.properties.DirectionProperty: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.block.state.properties;

public class DirectionProperty {
}
