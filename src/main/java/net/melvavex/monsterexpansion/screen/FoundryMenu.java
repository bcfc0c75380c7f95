/*
 * Crafting menu for the foundry block. It holds a 5×5 grid in a private container, one result slot
 * and then the player's inventory. Each change to the grid calls m_6199_, which looks up a
 * matching FoundryRecipe for the grid when the level's f_46443_ flag is false. It then puts the
 * recipe's output, or an empty stack, into the result container, and the result slot takes the
 * grid and result container. When the menu closes, the grid contents go back to the player through
 * m_150411_. Menu indices are 0–24 for the grid, 25 for the result, 26–52 for the main inventory
 * and 53–61 for the hotbar.
 */
package net.melvavex.monsterexpansion.screen;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.melvavex.monsterexpansion.block.ModBlocks;
import net.melvavex.monsterexpansion.recipe.FoundryRecipe;

public class FoundryMenu extends AbstractContainerMenu {
    private final ContainerLevelAccess access;
    private final Player player;
    /**
     * Its slot 0 holds the crafted output, and m_6029_ records the recipe that produced it.
     */
    private final ResultContainer resultContainer = new ResultContainer();
    private final FoundryCraftingContainer craftingContainer;
    /**
     * Refers to CRAFTING_GRID_SIZE before its declaration, but that is a compile-time constant, so
     * this is always 25.
     */
    private final int containerSize = CRAFTING_GRID_SIZE * CRAFTING_GRID_SIZE;
    private static final int CRAFTING_GRID_SIZE = 5;
    /**
     * 25, the menu position of the result slot, which comes right after the 25 grid slots.
     */
    private static final int RESULT_SLOT_INDEX = CRAFTING_GRID_SIZE * CRAFTING_GRID_SIZE;

    public FoundryMenu(int pContainerId, Inventory pPlayerInventory, FriendlyByteBuf pBuffer) {
        // Client-side constructor: reads a block position from the buffer with m_130135_ and
        // builds a level access on the player's level.
        this(pContainerId, pPlayerInventory, ContainerLevelAccess.m_39289_(pPlayerInventory.f_35978_.m_9236_(), pBuffer.m_130135_()));
    }

    public FoundryMenu(int pContainerId, Inventory pPlayerInventory, ContainerLevelAccess pAccess) {
        super(ModBlocks.FOUNDRY_MENU.get(), pContainerId);

        this.access = pAccess;
        this.player = pPlayerInventory.f_35978_;
        // The grid has to exist before the slot loop below, since every grid slot refers to it.
        this.craftingContainer = new FoundryCraftingContainer(CRAFTING_GRID_SIZE, CRAFTING_GRID_SIZE);

        for (int row = 0; row < CRAFTING_GRID_SIZE; ++row) {
            for (int col = 0; col < CRAFTING_GRID_SIZE; ++col) {
                // Row-major, like the JEI layout: col 4, row 4 is grid index 24 at (89, 91).
                this.m_38897_(new Slot(craftingContainer, col + row * CRAFTING_GRID_SIZE, 17 + col * 18, 19 + row * 18));
            }
        }

        this.m_38897_(new FoundryResultSlot(pPlayerInventory.f_35978_, craftingContainer, resultContainer, RESULT_SLOT_INDEX, 147, 56));

        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Player slots start at x 12, y 127; the hotbar is at y 185, below the larger
                // foundry panel.
                this.m_38897_(new Slot(pPlayerInventory, col + row * 9 + 9, 12 + col * 18, 127 + row * 18));
            }
        }

        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(pPlayerInventory, col, 12 + col * 18, 185));
        }
    }

    @Override
    public ItemStack m_7648_(Player pPlayer, int pIndex) {
        ItemStack itemstack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(pIndex);

        if (slot != null && slot.m_6657_()) {
            ItemStack itemstack1 = slot.m_7993_();
            itemstack = itemstack1.m_41777_();

            // The ranges come from containerSize: result at 25, player slots from 26 up to
            // f_38839_.size(), which is 62, exclusive.
            int resultSlot = this.containerSize;
            int playerInvStart = this.containerSize + 1;
            int playerInvEnd = this.f_38839_.size();

            if (pIndex == resultSlot) {
                // For the result slot, m_7836_ is called on the item through the level access,
                // then the whole stack moves into player slots searching from the end. Finally
                // m_40234_ gets the stacks after and before the move.
                this.access.m_39292_((level, pos) -> itemstack1.m_41720_().m_7836_(itemstack1, level, pPlayer));
                if (!this.m_38903_(itemstack1, playerInvStart, playerInvEnd, true)) {
                    return ItemStack.f_41583_;
                }
                slot.m_40234_(itemstack1, itemstack);
            } else if (pIndex >= playerInvStart && pIndex < playerInvEnd) {
                // Player slots move into the grid at 0–24; grid slots move into the player range,
                // searching from the end.
                if (!this.m_38903_(itemstack1, 0, this.containerSize, false)) {
                    return ItemStack.f_41583_;
                }
            } else if (pIndex >= 0 && pIndex < this.containerSize) {
                if (!this.m_38903_(itemstack1, playerInvStart, playerInvEnd, true)) {
                    return ItemStack.f_41583_;
                }
            }

            if (itemstack1.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }

            // An unchanged count means nothing moved, so empty is returned instead of the copy.
            if (itemstack1.m_41613_() == itemstack.m_41613_()) {
                return ItemStack.f_41583_;
            }

            // Runs only after a partial or full move: m_142406_ with what is left, then m_38946_
            // to send the changes.
            slot.m_142406_(pPlayer, itemstack1);
            this.m_38946_();
        }
        return itemstack;
    }

    @Override
    public boolean m_6875_(Player pPlayer) {
        // Checked against ModBlocks.FOUNDRY at the access position.
        return m_38889_(this.access, pPlayer, ModBlocks.FOUNDRY.get());
    }

    @Override
    public void m_6199_(Container pContainer) {
        this.access.m_39292_((level, pos) -> {
            // Recomputes the result through the access; this is the only path from a grid change
            // to the result container.
            updateCraftingResult(this, level, this.player, this.craftingContainer, this.resultContainer);
        });
    }

    protected static void updateCraftingResult(AbstractContainerMenu pMenu, Level pLevel, Player pPlayer, CraftingContainer pCraftingContainer, ResultContainer pResultContainer) {
        // With no match, index 0 is set to empty, so a stale result never stays after the grid
        // changes. m_38946_ is called in both cases.
        if (!pLevel.f_46443_) {
            RecipeManager recipeManager = pLevel.m_7465_();
            Optional<FoundryRecipe> optionalRecipe = recipeManager.m_44015_(
                    ModBlocks.FOUNDRY_RECIPE_TYPE.get(), pCraftingContainer, pLevel);

            if (optionalRecipe.isPresent()) {
                FoundryRecipe foundryRecipe = optionalRecipe.get();
                pResultContainer.m_6029_(foundryRecipe);
                pResultContainer.m_6836_(0, foundryRecipe.m_5874_(pCraftingContainer, pLevel.m_9598_()));
            } else {
                pResultContainer.m_6836_(0, ItemStack.f_41583_);
            }

            pMenu.m_38946_();
        }
    }

    /**
     * A non-static inner class so m_6596_ can call back into the enclosing menu. Every m_6836_,
     * and every m_7407_ that takes something, therefore re-runs the recipe lookup.
     */
    private class FoundryCraftingContainer implements CraftingContainer {
        private final NonNullList<ItemStack> internalInventory;
        private final int width;
        private final int height;

        public FoundryCraftingContainer(int width, int height) {
            this.width = width;
            this.height = height;
            this.internalInventory = NonNullList.m_122780_(width * height, ItemStack.f_41583_);
        }

        @Override
        public int m_6643_() {
            return this.internalInventory.size();
        }

        @Override
        public boolean m_7983_() {
            for (ItemStack stack : this.internalInventory) {
                if (!stack.m_41619_()) return false;
            }
            return true;
        }

        @Override
        public ItemStack m_8020_(int index) {
            return this.internalInventory.get(index);
        }

        @Override
        public ItemStack m_7407_(int index, int count) {
            ItemStack itemstack = ItemStack.f_41583_;
            // A stack of 10 with count 3 splits off 3 and leaves 7; with count 12 the whole 10 is
            // returned and the slot is emptied. Out-of-range indices return empty without
            // notifying.
            if (index >= 0 && index < this.internalInventory.size()) {
                itemstack = this.internalInventory.get(index);
                if (itemstack.m_41613_() > count) {
                    itemstack = itemstack.m_41620_(count);
                } else {
                    this.internalInventory.set(index, ItemStack.f_41583_);
                }
            }
            if (!itemstack.m_41619_()) {
                this.m_6596_();
            }
            return itemstack;
        }

        @Override
        public ItemStack m_8016_(int index) {
            // Unlike m_7407_, this removal does not call m_6596_, so the result is not recomputed.
            ItemStack itemstack = ItemStack.f_41583_;
            if (index >= 0 && index < this.internalInventory.size()) {
                itemstack = this.internalInventory.get(index);
                this.internalInventory.set(index, ItemStack.f_41583_);
            }
            return itemstack;
        }

        @Override
        public void m_6836_(int index, ItemStack itemStack) {
            this.internalInventory.set(index, itemStack);
            this.m_6596_();
        }

        @Override
        public void m_6596_() {
            FoundryMenu.this.m_6199_(this);
        }

        @Override
        public boolean m_6542_(Player player) {
            // Any player is accepted here; the menu's own m_6875_ does the real check.
            return true;
        }

        @Override
        public int m_39347_() {
            return this.width;
        }

        @Override
        public int m_39346_() {
            return this.height;
        }

        @Override
        public List<ItemStack> m_280657_() {
            return this.internalInventory;
        }

        @Override
        public void m_6211_() {
            // Does not call m_6596_, so the result container keeps its current stack.
            this.internalInventory.clear();
        }

        @Override
        public void m_5809_(StackedContents stackedContents) {
            for (ItemStack stack : this.internalInventory) {
                stackedContents.m_36491_(stack);
            }
        }
    }

    @Override
    public void m_6877_(Player pPlayer) {
        super.m_6877_(pPlayer);

        // Through the access, m_150411_ hands the grid contents back to the player once super has
        // run.
        this.access.m_39292_((level, pos) -> {
            this.m_150411_(pPlayer, this.craftingContainer);
        });
    }
}
