// Stand-in for com.blamejared.crafttweaker.api.item.IItemStack: plain replacement written from the mod's callers (see README, stubs/).
package com.blamejared.crafttweaker.api.item;

import com.blamejared.crafttweaker.api.ingredient.IIngredient;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public interface IItemStack extends IIngredient {
    ItemStack getInternal();

    default boolean isEmpty() {
        return getInternal().m_41619_();
    }

    @Override
    default Ingredient asVanillaIngredient() {
        return isEmpty() ? Ingredient.f_43901_ : Ingredient.m_43929_(new ItemLike[]{getInternal().m_41720_()});
    }

    /** As ZenScript writes it: {@code <item:ns:path>}, with {@code * n} for more than one. */
    @Override
    default String getCommandString() {
        ItemStack stack = getInternal();
        // Unlike CraftTweaker, item NBT is never printed.
        String text = "<item:" + ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + ">";
        return stack.m_41613_() > 1 ? text + " * " + stack.m_41613_() : text;
    }

    static IItemStack of(ItemStack stack) {
        return () -> stack;
    }
}
