// Stand-in for net.minecraft.world.level.material.FlowingFluid: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;

public class FlowingFluid extends Fluid {
    private final FluidState source;

    protected FlowingFluid(ResourceLocation name) {
        super(name);
        this.source = new FluidState(this, true);
    }

    public FluidState m_76068_(boolean falling) {
        // Ignores falling; Minecraft sets it on the state.
        return source;
    }
}
