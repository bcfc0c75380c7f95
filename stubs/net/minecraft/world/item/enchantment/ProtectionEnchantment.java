// Stand-in for net.minecraft.world.item.enchantment.ProtectionEnchantment: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item.enchantment;

import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.util.DefenseArmorContext;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;

public class ProtectionEnchantment extends Enchantment {
    public final ProtectionEnchantment.Type f_45124_;

    public ProtectionEnchantment(Enchantment.Rarity rarity, ProtectionEnchantment.Type type, EquipmentSlot... slots) {
        super(rarity, EnchantmentCategory.ARMOR, slots);
        this.f_45124_ = type;
    }

    @Override
    public int m_6586_() {
        return 4;
    }

    @Override
    public int m_7205_(int level, DamageSource source) {
        // Non-ALL types always give 0 here; vanilla gives two or three per level for matching
        // damage.
        if (f_45124_ != Type.ALL) {
            return 0;
        }
        // The mod's ProtectionEnchantmentMixin (HEAD injection) caps general protection at 1
        // against large monsters or when the defender wears defense armor.
        if (source.m_7639_() instanceof AbstractLargeMonster || DefenseArmorContext.currentDefenderUsesDefenseArmor()) {
            return Math.min(level, 1);
        }
        return level;
    }

    public enum Type {
        ALL,
        FIRE,
        FALL,
        EXPLOSION,
        PROJECTILE
    }
}
