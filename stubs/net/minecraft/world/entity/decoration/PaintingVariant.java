// Stand-in for net.minecraft.world.entity.decoration.PaintingVariant: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.decoration;

/** A painting's size in pixels. */
public class PaintingVariant {
    private final int width;
    private final int height;

    public PaintingVariant(int width, int height) {
        this.width = width;
        this.height = height;
    }


}
