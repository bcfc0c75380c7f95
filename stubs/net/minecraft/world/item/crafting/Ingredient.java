// Stand-in for net.minecraft.world.item.crafting.Ingredient: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item.crafting;

public class Ingredient {
}
