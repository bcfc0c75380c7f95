// Stand-in for net.minecraft.world.level.material.Fluid: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;

public class Fluid {
    private final ResourceLocation name;
    private final FluidState defaultState;

    protected Fluid(ResourceLocation name) {
        this.name = name;
        this.defaultState = new FluidState(this, false);
    }

    public ResourceLocation name() {
        return name;
    }

    public final FluidState m_76145_() {
        return defaultState;
    }
}
