// Stand-in for net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.ai.control;

public class SmoothSwimmingLookControl {
}
