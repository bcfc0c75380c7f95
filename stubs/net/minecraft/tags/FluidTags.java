// Stand-in for net.minecraft.tags.FluidTags: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public class FluidTags {
    public static final TagKey<Fluid> f_13131_ = TagLoader.builtin(TagKey.m_203882_(Registries.f_256808_, new ResourceLocation("minecraft", "water")), "water", "flowing_water");
}
