// Stand-in for net.minecraft.world.level.material.MapColor: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283808_ = new MapColor(0, 0);
    public static final MapColor f_283818_ = new MapColor(6, 10987431);

    public final int f_283805_;
    public final int f_283871_;

    private MapColor(int id, int color) {
        this.f_283805_ = id;
        this.f_283871_ = color;
    }
}
