/*
 * Immutable pair holding a damage source and the amount dealt.
 */
package net.melvavex.monsterexpansion.entity.custom;

import net.minecraft.world.damagesource.DamageSource;

public record DamageInfo(DamageSource source, float amount) {
}
