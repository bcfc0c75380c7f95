// Stand-in for net.minecraft.world.item.BowItem: plain replacement written from the mod's callers (see README, stubs/).
// Drawn while an arrow item is in the inventory; letting go shoots the first one found (the arrow item makes the arrow
// entity), faster the longer it was drawn (full after 20 ticks), and uses that arrow up.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

public class BowItem extends Item {
    public BowItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack bow = player.m_21120_(hand);
        if (arrows(player).m_41619_()) return InteractionResultHolder.m_19100_(bow);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(bow);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) return;
        ItemStack arrows = arrows(player);
        // Linear here; Minecraft uses (f*f + 2f)/3 for f = ticks/20, so 10 ticks give 0.42 rather
        // than 0.5.
        float power = Math.min((m_8105_(stack) - timeLeft) / 20.0F, 1.0F);
        if (arrows.m_41619_() || power < 0.1F) return;
        if (!level.f_46443_) {
            AbstractArrow arrow = ((ArrowItem) arrows.m_41720_()).m_6394_(level, arrows, player);
            arrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, power * 3.0F, 1.0F);
            level.m_7967_(arrow);
            stack.m_41622_(1, player, p -> p.m_21190_(player.m_7655_()));
        }
        arrows.m_41774_(1);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    private static ItemStack arrows(Player player) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack s = player.m_150109_().m_8020_(i);
            if (s.m_41720_() instanceof ArrowItem) return s;
        }
        return ItemStack.f_41583_;
    }
}
