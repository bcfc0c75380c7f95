/*
 * Opens the guidebook screen through ClientAccess when used, and returns the held stack wrapped by
 * m_19090_.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.melvavex.monsterexpansion.util.ClientAccess;

public class GuidebookItem extends Item {

    public GuidebookItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pUsedHand) {
        if (pLevel.m_5776_()) {
            // DistExecutor.unsafeRunWhenOn limits the openGuidebook call to the client
            // distribution, and it runs only when m_5776_ is true.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientAccess::openGuidebook);
        }
        return InteractionResultHolder.m_19090_(pPlayer.m_21120_(pUsedHand));
    }
}
