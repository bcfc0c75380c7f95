// Stand-in for net.minecraft.client.renderer.EffectInstance: plain replacement written from the mod's callers (see README, stubs/). Holds the program's uniforms; compiles nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.Uniform;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.IntSupplier;

public class EffectInstance implements AutoCloseable {
    private final String name;
    private final Map<String, Uniform> uniforms = new LinkedHashMap<>();
    private final Map<String, IntSupplier> samplers = new LinkedHashMap<>();

    public EffectInstance(String name, Iterable<String> uniformNames) {
        this.name = name;
        for (String u : uniformNames) uniforms.put(u, new Uniform(u));
    }

    public String m_172571_() {
        return name;
    }

    public Uniform m_108952_(String uniform) {
        return uniforms.get(uniform);
    }

    public void m_108954_(String sampler, IntSupplier texture) {
        samplers.put(sampler, texture);
    }

    /**
     * Frees nothing here; the game's effect instance releases its GL program and shaders on close.
     */
    @Override
    public void close() {
    }
}
