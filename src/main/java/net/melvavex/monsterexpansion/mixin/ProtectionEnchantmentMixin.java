/*
 * Caps the general protection type at level 1 when the damage comes from an AbstractLargeMonster
 * or when DefenseArmorContext reports that the current defender uses defense armor. Other
 * protection types, and other damage, keep their normal result.
 */
package net.melvavex.monsterexpansion.mixin;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.enchantment.ProtectionEnchantment;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.util.DefenseArmorContext;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ProtectionEnchantment.class)
public abstract class ProtectionEnchantmentMixin {
    @Final
    @Shadow
    public ProtectionEnchantment.Type f_45124_;
    @Unique
    private static final int PROTECTION_CAP = 1;

    @Inject(method = "getDamageProtection", at = @At("HEAD"), cancellable = true)
    private void monsterexpansion$capProtectionForLargeMonsters(int level, DamageSource source, CallbackInfoReturnable<Integer> cir) {
        // Only Type.ALL is capped; the specialised types fall through unchanged.
        if (this.f_45124_ != ProtectionEnchantment.Type.ALL) {
            return;
        }

        boolean largeMonsterAttacker = source.m_7639_() instanceof AbstractLargeMonster;
        boolean defenderUsesDefenseArmor = DefenseArmorContext.currentDefenderUsesDefenseArmor();
        if (!largeMonsterAttacker && !defenderUsesDefenseArmor) {
            return;
        }

        // Cancels the normal calculation and returns min(level, 1) in its place; e.g. level 4
        // gives 1, while level 0 stays 0.
        cir.setReturnValue(Math.min(level, PROTECTION_CAP));
    }
}
