// Stand-in for net.minecraft.world.level.block.state.StateDefinition: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.block.state;

public class StateDefinition {
}
