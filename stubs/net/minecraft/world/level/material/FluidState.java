// Stand-in for net.minecraft.world.level.material.FluidState: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.material;

import net.minecraft.core.registries.Registries;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public final class FluidState {
    private final Fluid fluid;
    private final boolean source;

    FluidState(Fluid fluid, boolean source) {
        this.fluid = fluid;
        this.source = source;
    }

    public boolean m_76178_() {
        return fluid == Fluids.f_76191_;
    }

    public boolean m_76170_() {
        return source;
    }

    // Vanilla's fluid tags name each fluid kind after itself (water, lava); loaded tag data is asked too.
    public boolean m_205070_(TagKey<Fluid> tag) {
        if (m_76178_()) {
            return false;
        }
        if (tag.f_203868_().equals(fluid.name())) {
            return true;
        }
        return new Holder.Reference<>(null, ResourceKey.m_135785_(Registries.f_256808_, fluid.name()), fluid).m_203656_(tag);
    }
}
