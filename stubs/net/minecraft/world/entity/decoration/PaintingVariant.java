// Stand-in for net.minecraft.world.entity.decoration.PaintingVariant: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.decoration;

public class PaintingVariant {
}
