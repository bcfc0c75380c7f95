// Stand-in for net.minecraft.client.renderer.ShaderInstance: plain replacement written from the mod's callers (see README, stubs/). Compiles nothing.
// Reads the shader JSON (uniform names) from the client resources and checks the programs it names are there; a missing file throws.
package net.minecraft.client.renderer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class ShaderInstance implements AutoCloseable {
    private final String name;
    private final VertexFormat format;
    private final Map<String, Uniform> uniforms = new LinkedHashMap<>();

    public ShaderInstance(ResourceManager provider, ResourceLocation location, VertexFormat format) throws IOException {
        this.name = location.toString();
        this.format = format;
        for (String u : uniformNames(provider, name, "shaders/core/")) uniforms.put(u, new Uniform(u));
    }

    /** The uniform names of the program {@code <folder><name>.json}, once it and the vertex and fragment programs it names are found. */
    static List<String> uniformNames(ResourceManager resources, String name, String folder) throws IOException {
        JsonObject root;
        try (Reader reader = resources.m_215593_(file(name, folder, ".json")).m_215508_()) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        }
        // Looked up only so a missing program throws; the game also compiles it.
        resources.m_215593_(file(root.get("vertex").getAsString(), folder, ".vsh"));
        resources.m_215593_(file(root.get("fragment").getAsString(), folder, ".fsh"));
        List<String> names = new ArrayList<>();
        if (root.has("uniforms")) {
            // Only names are read; the game also parses type, count and values.
            for (JsonElement u : root.getAsJsonArray("uniforms")) names.add(u.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    private static ResourceLocation file(String name, String folder, String extension) {
        ResourceLocation id = new ResourceLocation(name);
        return new ResourceLocation(id.m_135827_(), folder + id.m_135815_() + extension);
    }

    public Uniform m_173348_(String uniform) {
        return uniforms.get(uniform);
    }

    @Override
    public void close() {
    }
}
