// Stand-in for net.minecraft.world.level.material.Fluids: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;

public class Fluids {
    public static final Fluid f_76191_ = new Fluid(new ResourceLocation("minecraft", "empty"));
    public static final FlowingFluid f_76193_ = new FlowingFluid(new ResourceLocation("minecraft", "water"));
    public static final FlowingFluid f_76195_ = new FlowingFluid(new ResourceLocation("minecraft", "lava"));
}
