// Stand-in for net.minecraft.world.item.context.BlockPlaceContext: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    protected boolean f_43628_ = true;

    public BlockPlaceContext(Player player, InteractionHand hand, ItemStack stack, BlockHitResult hitResult) {
        super(player.m_9236_(), player, hand, stack, hitResult);
        this.relativePos = hitResult.m_82425_().m_121945_(hitResult.m_82434_());
        this.f_43628_ = m_43725_().m_8055_(hitResult.m_82425_()).m_60629_(this);
    }

    public BlockPlaceContext(UseOnContext context) {
        this(context.m_43723_(), context.m_43724_(), context.m_43722_(), context.m_43718_());
    }

    @Override
    public BlockPos m_8083_() {
        return f_43628_ ? super.m_8083_() : relativePos;
    }

    public boolean m_7059_() {
        return f_43628_ || m_43725_().m_8055_(m_8083_()).m_60629_(this);
    }
}
