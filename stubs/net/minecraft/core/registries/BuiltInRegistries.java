// Stand-in for net.minecraft.core.registries.BuiltInRegistries: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;

/** Views over Forge's registries, which hold the vanilla entries and the mod's. */
public class BuiltInRegistries {
    public static final Registry<Block> f_256975_ = Registry.forge(Registries.f_256747_);
    public static final Registry<EntityType<?>> f_256780_ = Registry.forge(Registries.f_256939_);
    public static final Registry<ParticleType<?>> f_257034_ = Registry.forge(Registries.f_256890_);
}
