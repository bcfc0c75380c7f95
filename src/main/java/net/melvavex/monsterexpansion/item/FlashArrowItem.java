/*
 * Makes an arrow item whose m_6394_ override always returns a new FlashArrowEntity for the shooter
 * and level, never reading the stack.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.melvavex.monsterexpansion.entity.custom.projectile.FlashArrowEntity;

public class FlashArrowItem extends ArrowItem {

    public FlashArrowItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public AbstractArrow m_6394_(Level pLevel, ItemStack pStack, LivingEntity pShooter) {
        return new FlashArrowEntity(pLevel, pShooter);
    }
}
