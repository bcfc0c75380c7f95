// Stand-in for net.minecraft.world.item.ArrowItem: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

public class ArrowItem extends Item {
    public ArrowItem(Item.Properties properties) {
        super(properties);
    }

    // Only the mod's arrow subclass is present here; it makes its own arrow entity.
    public AbstractArrow m_6394_(Level level, ItemStack stack, LivingEntity shooter) {
        // Returns null here; Minecraft's makes an arrow.
        return null;
    }
}
