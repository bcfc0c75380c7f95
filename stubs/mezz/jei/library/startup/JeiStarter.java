// Stand-in for JEI's start-up: plain runtime written for the stand-in (see README, stubs/). It finds the @JeiPlugin classes and runs their registrations.
package mezz.jei.library.startup;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;

/**
 * JEI's part of the start: construct every @JeiPlugin, then let each register its categories, its
 * recipes and its screen click areas, in that order. The result answers what JEI would show.
 */
public class JeiStarter implements IRecipeCategoryRegistration, IRecipeRegistration, IGuiHandlerRegistration, IJeiHelpers, IGuiHelper {
    private static final String PLUGIN_DESCRIPTOR = "L" + JeiPlugin.class.getName().replace('.', '/') + ";";
    private static JeiStarter current;

    private final List<IModPlugin> plugins;
    private final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    private final List<ClickArea> clickAreas = new ArrayList<>();

    public record ClickArea(Class<?> screenClass, int x, int y, int width, int height, List<RecipeType<?>> recipeTypes) {
    }

    public record Drawable(ResourceLocation texture, Object ingredient, int u, int v, int width, int height) implements IDrawable {
    }

    private JeiStarter(List<IModPlugin> plugins) {
        this.plugins = plugins;
    }

    /** Starts JEI when the mod list has it (as the game would only run JEI then). */
    public static JeiStarter startIfLoaded() {
        return ModList.get().isLoaded("jei") ? start() : null;
    }

    public static JeiStarter start() {
        JeiStarter jei = new JeiStarter(findPlugins());
        // JEI also runs subtype, ingredient, transfer-handler, catalyst and advanced registrations
        // and then hands over a runtime, but this stub calls only categories, recipes and GUI
        // handlers.
        for (IModPlugin plugin : jei.plugins) {
            plugin.registerCategories(jei);
        }
        for (IModPlugin plugin : jei.plugins) {
            plugin.registerRecipes(jei);
        }
        for (IModPlugin plugin : jei.plugins) {
            plugin.registerGuiHandlers(jei);
        }
        current = jei;
        return jei;
    }

    public static JeiStarter current() {
        return current;
    }

    public Map<RecipeType<?>, IRecipeCategory<?>> getCategories() {
        return Collections.unmodifiableMap(categories);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getRecipes(RecipeType<T> type) {
        return (List<T>) Collections.unmodifiableList(recipes.getOrDefault(type, List.of()));
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added) {
        for (IRecipeCategory<?> category : added) {
            RecipeType<?> type = category.getRecipeType();
            if (categories.containsKey(type)) {
                throw new IllegalArgumentException("Recipe category registered twice: " + type);
            }
            categories.put(type, category);
        }
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> added) {
        if (!categories.containsKey(recipeType)) {
            throw new IllegalArgumentException("No category registered for " + recipeType);
        }
        recipes.computeIfAbsent(recipeType, t -> new ArrayList<>()).addAll(added);
    }

    @Override
    public <T extends AbstractContainerScreen<?>> void addRecipeClickArea(Class<? extends T> screenClass, int x, int y, int width, int height, RecipeType<?>... recipeTypes) {
        clickAreas.add(new ClickArea(screenClass, x, y, width, height, List.of(recipeTypes)));
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return this;
    }

    @Override
    public IDrawable createDrawable(ResourceLocation texture, int u, int v, int width, int height) {
        // JEI returns a drawable that renders this texture region, whereas this stub's record only
        // keeps the arguments and draws nothing.
        return new Drawable(texture, null, u, v, width, height);
    }

    @Override
    public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) {
        return new Drawable(null, ingredient, 0, 0, 16, 16);
    }

    /** Every class on the class path that carries @JeiPlugin, constructed. */
    private static List<IModPlugin> findPlugins() {
        // JEI on Forge takes @JeiPlugin classes from the mod loader's annotation scan data, but
        // this stub instead searches class files on the class path for the annotation's descriptor
        // text.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = JeiStarter.class.getClassLoader();
        }
        Set<Path> roots = new LinkedHashSet<>();
        try {
            Enumeration<URL> dirs = loader.getResources("");
            while (dirs.hasMoreElements()) {
                URL url = dirs.nextElement();
                if ("file".equals(url.getProtocol())) {
                    roots.add(Paths.get(url.toURI()));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot list the class path", e);
        }
        for (String entry : System.getProperty("java.class.path", "").split(java.io.File.pathSeparator)) {
            if (!entry.isEmpty() && !entry.contains(".m2")) {
                roots.add(Paths.get(entry).toAbsolutePath());
            }
        }
        Set<String> names = new LinkedHashSet<>();
        for (Path root : roots) {
            try {
                if (Files.isDirectory(root)) {
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                            if (mentionsPlugin(Files.readAllBytes(file))) {
                                names.add(className(root.relativize(file).toString().replace(java.io.File.separatorChar, '/')));
                            }
                        }
                    }
                } else if (root.toString().endsWith(".jar") && Files.isRegularFile(root)) {
                    try (JarFile jar = new JarFile(root.toFile())) {
                        for (JarEntry entry : Collections.list(jar.entries())) {
                            if (entry.getName().endsWith(".class")) {
                                try (InputStream in = jar.getInputStream(entry)) {
                                    if (mentionsPlugin(in.readAllBytes())) {
                                        names.add(className(entry.getName()));
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + root, e);
            }
        }
        List<IModPlugin> found = new ArrayList<>();
        for (String name : names) {
            try {
                Class<?> cls = Class.forName(name, false, loader);
                if (cls.isAnnotationPresent(JeiPlugin.class) && IModPlugin.class.isAssignableFrom(cls)) {
                    found.add((IModPlugin) cls.getDeclaredConstructor().newInstance());
                }
            } catch (ReflectiveOperationException e) {
                // JEI logs a plugin that fails to construct and goes on with the rest, whereas
                // here one failure stops the whole start.
                throw new IllegalStateException("Cannot construct JEI plugin " + name, e);
            }
        }
        return found;
    }

    private static String className(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }

    private static boolean mentionsPlugin(byte[] bytes) {
        return new String(bytes, StandardCharsets.ISO_8859_1).contains(PLUGIN_DESCRIPTOR);
    }
}
