// Stand-in for yesman.epicfight.world.damagesource.EpicFightDamageTypeTags: plain replacement written from the mod's callers (see README, stubs/).
package yesman.epicfight.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;

public class EpicFightDamageTypeTags {
    public static final TagKey<DamageType> GUARD_PUNCTURE = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("epicfight", "guard_puncture"));
    public static final TagKey<DamageType> BYPASS_DODGE = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("epicfight", "bypass_dodge"));
}
