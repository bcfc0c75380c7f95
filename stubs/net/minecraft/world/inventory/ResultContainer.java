// Stand-in for net.minecraft.world.inventory.ResultContainer: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

public class ResultContainer implements Container, RecipeHolder {
    private final NonNullList<ItemStack> itemStacks = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private Recipe<?> recipeUsed;

    @Override
    public int m_6643_() {
        return 1;
    }

    @Override
    public boolean m_7983_() {
        return itemStacks.get(0).m_41619_();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return itemStacks.get(0);
    }

    // Taking from the result always takes the whole stack.
    @Override
    public ItemStack m_7407_(int slot, int count) {
        return m_8016_(slot);
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack stack = itemStacks.get(0);
        itemStacks.set(0, ItemStack.f_41583_);
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        itemStacks.set(0, stack);
    }

    @Override
    public void m_6596_() {
    }

    @Override
    public boolean m_6542_(Player player) {
        return true;
    }

    @Override
    public void m_6211_() {
        itemStacks.clear();
    }

    @Override
    public void m_6029_(Recipe<?> recipe) {
        // Unlike Minecraft's class, the stored recipe can't be read back, because this stub has no
        // getter for it.
        this.recipeUsed = recipe;
    }
}
