// Stand-in for net.minecraft.world.item.crafting.Ingredient: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(List.of(), List.of());

    private final List<ItemStack> stacks;
    private final List<TagKey<Item>> tags;
    private ItemStack[] resolved;

    protected Ingredient(List<ItemStack> stacks, List<TagKey<Item>> tags) {
        this.stacks = stacks;
        this.tags = tags;
    }

    public static Ingredient m_43929_(ItemLike... items) {
        return m_43927_(Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new));
    }

    public static Ingredient m_43927_(ItemStack... stacks) {
        List<ItemStack> list = new ArrayList<>();
        for (ItemStack stack : stacks) {
            if (!stack.m_41619_()) {
                list.add(stack);
            }
        }
        return list.isEmpty() ? f_43901_ : new Ingredient(list, List.of());
    }

    public static Ingredient m_204132_(TagKey<Item> tag) {
        return new Ingredient(List.of(), List.of(tag));
    }

    /**
     * Tag entries resolve in registry iteration order and come after all item entries, whereas the
     * game keeps each entry in its listed place and follows the tag's own member order.
     */
    public ItemStack[] m_43908_() {
        if (resolved == null) {
            List<ItemStack> all = new ArrayList<>(stacks);
            for (TagKey<Item> tag : tags) {
                for (Item item : ForgeRegistries.ITEMS.getValues()) {
                    if (item.m_204114_().m_203656_(tag)) {
                        all.add(new ItemStack(item));
                    }
                }
            }
            resolved = all.toArray(new ItemStack[0]);
        }
        return resolved;
    }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (m_43947_()) {
            return stack.m_41619_();
        }
        for (ItemStack candidate : stacks) {
            if (stack.m_150930_(candidate.m_41720_())) {
                return true;
            }
        }
        for (TagKey<Item> tag : tags) {
            if (stack.m_204117_(tag)) {
                return true;
            }
        }
        return false;
    }

    public boolean m_43947_() {
        return stacks.isEmpty() && tags.isEmpty();
    }

    public void m_43923_(FriendlyByteBuf buffer) {
        ItemStack[] items = m_43908_();
        buffer.m_130130_(items.length);
        for (ItemStack item : items) {
            buffer.m_130055_(item);
        }
    }

    public static Ingredient m_43940_(FriendlyByteBuf buffer) {
        int size = buffer.m_130242_();
        ItemStack[] items = new ItemStack[size];
        for (int i = 0; i < size; i++) {
            items[i] = buffer.m_130267_();
        }
        return m_43927_(items);
    }

    /**
     * Unlike Forge, an object's "type" key is never read to pick a custom ingredient serializer;
     * the key is ignored and the object is read as a plain item or tag entry.
     */
    public static Ingredient m_43917_(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            throw new JsonSyntaxException("Item cannot be null");
        }
        if (json.isJsonObject()) {
            return valueFromJson(json.getAsJsonObject());
        }
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            if (array.size() == 0) {
                throw new JsonSyntaxException("Item array cannot be empty, at least one item must be defined");
            }
            List<ItemStack> stacks = new ArrayList<>();
            List<TagKey<Item>> tags = new ArrayList<>();
            for (JsonElement element : array) {
                Ingredient part = valueFromJson(element.getAsJsonObject());
                stacks.addAll(part.stacks);
                tags.addAll(part.tags);
            }
            return new Ingredient(stacks, tags);
        }
        throw new JsonSyntaxException("Expected item to be object or array of objects");
    }

    private static Ingredient valueFromJson(JsonObject json) {
        if (json.has("item") && json.has("tag")) {
            throw new JsonParseException("An ingredient entry is either a tag or an item, not both");
        }
        if (json.has("item")) {
            return new Ingredient(List.of(new ItemStack(ShapedRecipe.m_151278_(json))), List.of());
        }
        if (json.has("tag")) {
            return m_204132_(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(json.get("tag").getAsString())));
        }
        throw new JsonParseException("An ingredient entry needs either a tag or an item");
    }
}
