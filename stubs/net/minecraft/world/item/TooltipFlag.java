// Stand-in for net.minecraft.world.item.TooltipFlag: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item;

public interface TooltipFlag {
}
