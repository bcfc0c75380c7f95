// Stand-in for net.minecraft.world.item.crafting.RecipeManager: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item.crafting;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

// Loads data/<ns>/recipes/*.json: each file's "type" names the serializer that reads it.
public class RecipeManager extends SimpleJsonResourceReloadListener {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final Logger LOGGER = LogManager.getLogger();
    private Map<ResourceLocation, Recipe<?>> byName = new LinkedHashMap<>();

    public RecipeManager() {
        super(GSON, "recipes");
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> jsons, ResourceManager manager, ProfilerFiller profiler) {
        Map<ResourceLocation, Recipe<?>> loaded = new LinkedHashMap<>();
        for (Map.Entry<ResourceLocation, JsonElement> e : jsons.entrySet()) {
            ResourceLocation id = e.getKey();
            try {
                Recipe<?> recipe = m_44045_(id, e.getValue().getAsJsonObject());
                if (recipe != null) {
                    loaded.put(id, recipe);
                }
            } catch (RuntimeException ex) {
                LOGGER.error("Parsing error loading recipe {}", id, ex);
            }
        }
        this.byName = loaded;
        LOGGER.info("Loaded {} recipes", loaded.size());
    }

    public static Recipe<?> m_44045_(ResourceLocation id, JsonObject json) {
        if (!json.has("type")) {
            throw new IllegalArgumentException("Recipe " + id + " has no type");
        }
        ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
        RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(type);
        // The game throws for an unknown type, so the recipe is logged as a parsing error; this
        // stub skips it with only a debug line.
        if (serializer == null) {
            LOGGER.debug("Skipping recipe {}: serializer {} is not present", id, type);
            return null;
        }
        return serializer.m_6729_(id, json);
    }

    // Used by the CraftTweaker stand-in to add a recipe at run time.
    public void addRecipe(Recipe<?> recipe) {
        byName.put(recipe.m_6423_(), recipe);
    }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) {
        List<T> result = new ArrayList<>();
        for (Recipe<?> recipe : byName.values()) {
            if (recipe.m_6671_() == type) {
                result.add((T) recipe);
            }
        }
        return result;
    }

    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        for (T recipe : this.<C, T>m_44013_(type)) {
            if (recipe.m_5818_(container, level)) {
                return Optional.of(recipe);
            }
        }
        return Optional.empty();
    }
}
