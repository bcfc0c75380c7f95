// Stand-in for net.minecraft.world.item.enchantment.FrostWalkerEnchantment: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item.enchantment;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FrostWalkerEnchantment extends Enchantment {
    public FrostWalkerEnchantment(Enchantment.Rarity rarity, EquipmentSlot... slots) {
        super(rarity, EnchantmentCategory.ARMOR, slots);
    }

    // Turns still water under and around the walker into frosted ice.
    public static void m_45018_(LivingEntity entity, Level level, BlockPos pos, int enchantLevel) {
        if (!entity.m_20096_()) {
            return;
        }
        int radius = Math.min(16, 2 + enchantLevel);
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (dx * dx + dz * dz > radius * radius) {
                    continue;
                }
                BlockPos target = pos.m_7918_(dx, -1, dz);
                if (!level.m_8055_(target.m_7494_()).m_60795_()) {
                    continue;
                }
                BlockState state = level.m_8055_(target);
                if (state == Blocks.f_49990_.m_49966_()) {
                    // No melt tick is scheduled here, and entities standing in the way are not
                    // checked, unlike vanilla, which does both.
                    level.m_46597_(target, Blocks.f_50449_.m_49966_());
                }
            }
        }
    }
}
