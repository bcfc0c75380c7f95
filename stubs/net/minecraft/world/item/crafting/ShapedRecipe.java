// Stand-in for net.minecraft.world.item.crafting.ShapedRecipe: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

// Only the JSON helpers the mod's recipes use.
public class ShapedRecipe {
    public static Item m_151278_(JsonObject json) {
        if (!json.has("item")) {
            throw new JsonSyntaxException("Missing item, expected to find a string");
        }
        String id = json.get("item").getAsString();
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        // No air check is made in this stub, while vanilla rejects minecraft:air with an invalid
        // item error.
        if (item == null || !ForgeRegistries.ITEMS.containsKey(new ResourceLocation(id))) {
            throw new JsonSyntaxException("Unknown item '" + id + "'");
        }
        return item;
    }

    public static ItemStack m_151274_(JsonObject json) {
        Item item = m_151278_(json);
        int count = json.has("count") ? json.get("count").getAsInt() : 1;
        if (count < 1) {
            throw new JsonSyntaxException("Invalid output count: " + count);
        }
        return new ItemStack(item, count);
    }
}
