// Stand-in for net.minecraft.tags.DamageTypeTags: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
    /**
     * The game reads these members from vanilla data files; here they are fixed lists given to
     * TagLoader.builtin.
     */
    public static final TagKey<DamageType> f_268738_ = TagLoader.builtin(tag("bypasses_invulnerability"), "out_of_world", "generic_kill");
    public static final TagKey<DamageType> f_268490_ = TagLoader.builtin(tag("bypasses_armor"), "on_fire", "in_wall", "cramming", "drown",
            "fly_into_wall", "generic", "wither", "dragon_breath", "starve", "fall", "freeze", "stalagmite", "magic", "indirect_magic",
            "out_of_world", "generic_kill", "sonic_boom", "outside_border");
    public static final TagKey<DamageType> f_268524_ = TagLoader.builtin(tag("is_projectile"), "arrow", "trident", "mob_projectile",
            "unattributed_fireball", "fireball", "wither_skull", "thrown");

    private static TagKey<DamageType> tag(String name) {
        return TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("minecraft", name));
    }
}
