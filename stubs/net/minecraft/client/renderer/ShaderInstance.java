// Stand-in for net.minecraft.client.renderer.ShaderInstance: plain replacement written from the mod's callers (see README, stubs/). Compiles nothing; uniforms are made on first use.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.io.IOException;
import java.util.LinkedHashMap;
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
    }

    public Uniform m_173348_(String uniform) {
        return uniforms.computeIfAbsent(uniform, Uniform::new);
    }

    @Override
    public void close() {
    }
}
