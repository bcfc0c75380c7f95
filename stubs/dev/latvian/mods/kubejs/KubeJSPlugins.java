// Stand-in for dev.latvian.mods.kubejs.KubeJSPlugins: plain replacement written from the mod's callers (see README, stubs/).
package dev.latvian.mods.kubejs;

import dev.latvian.mods.kubejs.recipe.schema.RecipeNamespace;
import dev.latvian.mods.kubejs.recipe.schema.RegisterRecipeSchemasEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraftforge.fml.ModList;

/**
 * KubeJS's start in the stand-in: every class named in a kubejs.plugins.txt on the class path
 * (one per line, # starts a comment) is constructed, then each registers its recipe schemas into
 * RecipeNamespace.getAll().
 */
public final class KubeJSPlugins {
    private static final List<KubeJSPlugin> PLUGINS = new ArrayList<>();

    private KubeJSPlugins() {
    }

    public static List<KubeJSPlugin> startIfLoaded() {
        return ModList.get().isLoaded("kubejs") ? start() : List.of();
    }

    public static List<KubeJSPlugin> start() {
        PLUGINS.clear();
        RecipeNamespace.getAll().clear();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = KubeJSPlugins.class.getClassLoader();
        }
        try {
            for (URL url : Collections.list(loader.getResources("kubejs.plugins.txt"))) {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
                    for (String line = in.readLine(); line != null; line = in.readLine()) {
                        String name = line.split("#", 2)[0].trim();
                        if (!name.isEmpty()) {
                            PLUGINS.add((KubeJSPlugin) Class.forName(name, true, loader).getDeclaredConstructor().newInstance());
                        }
                    }
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load KubeJS plugins", e);
        }
        RegisterRecipeSchemasEvent event = new RegisterRecipeSchemasEvent(RecipeNamespace.getAll());
        for (KubeJSPlugin plugin : PLUGINS) {
            plugin.registerRecipeSchemas(event);
        }
        return Collections.unmodifiableList(PLUGINS);
    }
}
