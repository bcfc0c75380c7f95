package net.melvavex.monsterexpansion.screen;

import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.melvavex.monsterexpansion.block.ModBlocks;
import net.melvavex.monsterexpansion.recipe.FoundryRecipe;
import net.melvavex.monsterexpansion.recipe.FoundryTriggers;

/**
 * The Foundry's output slot. Nothing can be placed in it; taking the result uses up one of each
 * grid ingredient, leaving what the recipe says remains, and fires the crafted trigger.
 */
public class FoundryResultSlot extends Slot {
    private final CraftingContainer craftSlots;

    public FoundryResultSlot(Player pPlayer, CraftingContainer pCraftSlots, ResultContainer pContainer, int pSlot, int pX, int pY) {
        super(pContainer, pSlot, pX, pY);
        this.craftSlots = pCraftSlots;
    }

    @Override
    public boolean m_5857_(ItemStack pStack) {
        return false;
    }

    @Override
    public void m_142406_(Player pPlayer, ItemStack pStack) {
        Level level = pPlayer.m_9236_();
        // The recipe is looked up again from the grid as it stands when the item is taken. If none
        // matches, the grid is left alone and no trigger fires, but the base take still runs.
        Optional<FoundryRecipe> recipe = level.m_7465_().m_44015_(ModBlocks.FOUNDRY_RECIPE_TYPE.get(), this.craftSlots, level);

        if (recipe.isPresent()) {
            // FoundryRecipe gives, per grid slot, what is left there once one item is used: the
            // stack less one, or the item's crafting remainder.
            NonNullList<ItemStack> remaining = recipe.get().m_7457_(this.craftSlots);
            for (int i = 0; i < remaining.size(); ++i) {
                // Each grid slot is overwritten with its remaining stack rather than shrunk in
                // place, so remaining has to be indexed like craftSlots.
                this.craftSlots.m_6836_(i, remaining.get(i));
            }
            // The trigger needs a ServerPlayer, so it fires only on the server side.
            if (pPlayer instanceof ServerPlayer serverPlayer) {
                FoundryTriggers.FOUNDRY_CRAFTED.trigger(serverPlayer, recipe.get().m_6423_());
            }
        }
        super.m_142406_(pPlayer, pStack);
    }
}
