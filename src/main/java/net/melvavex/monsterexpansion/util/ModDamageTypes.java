/*
 * Declares a ResourceKey naming monsterexpansion:guard_break in the registry Registries.f_268580_,
 * so other code can look up that damage type.
 */
package net.melvavex.monsterexpansion.util;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class ModDamageTypes {
    public static final ResourceKey<DamageType> GUARD_BREAK =
        ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("monsterexpansion", "guard_break"));
}
