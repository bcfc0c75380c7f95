// Stand-in for net.minecraft.client.renderer.RenderType: plain replacement written from the mod's callers (see README, stubs/). A named render state; drawing does nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

public abstract class RenderType extends RenderStateShard {
    private static final Map<String, RenderType> CACHE = new ConcurrentHashMap<>();
    private final VertexFormat format;
    private final VertexFormat.Mode mode;

    /**
     * bufferSize, affectsCrumbling and sortOnUpload are dropped here; the game's render type keeps
     * them.
     */
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
        this.format = format;
        this.mode = mode;
    }

    public static CompositeRenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new CompositeRenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
    }

    /**
     * Each entity type built here holds only a texture shard; the game's also set shader, lightmap
     * and overlay states.
     */
    private static RenderType named(String name, ResourceLocation texture) {
        return CACHE.computeIfAbsent(name + "[" + texture + "]", key -> new CompositeRenderType(key, DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, true, false, CompositeState.m_110628_().m_173290_(new TextureStateShard(texture, false, false)).m_110691_(true)));
    }

    /**
     * No texture or shader shard here; the game's cutout binds the block atlas and uses the cutout
     * shader.
     */
    private static RenderType named(String name) {
        return CACHE.computeIfAbsent(name, key -> new CompositeRenderType(key, DefaultVertexFormat.f_85811_, VertexFormat.Mode.QUADS, 256, true, false, CompositeState.m_110628_().m_110691_(true)));
    }

    public static RenderType m_110457_() {
        return named("cutout");
    }

    public static RenderType m_110452_(ResourceLocation texture) {
        return named("entity_cutout", texture);
    }

    public static RenderType m_110458_(ResourceLocation texture) {
        return named("entity_cutout_no_cull", texture);
    }

    public static RenderType m_110467_(ResourceLocation texture) {
        return named("entity_translucent_cull", texture);
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        return named("entity_translucent", texture);
    }

    public static RenderType m_234338_(ResourceLocation texture) {
        return named("entity_translucent_emissive", texture);
    }

    public static final class CompositeState {
        private final Map<String, RenderStateShard> states;
        private final boolean outline;

        private CompositeState(Map<String, RenderStateShard> states, boolean outline) {
            this.states = states;
            this.outline = outline;
        }

        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }
    }

    public static class CompositeStateBuilder {
        private final Map<String, RenderStateShard> states = new ConcurrentHashMap<>();

        private CompositeStateBuilder set(String key, RenderStateShard shard) {
            states.put(key, shard);
            return this;
        }

        public CompositeStateBuilder m_173290_(EmptyTextureStateShard texture) {
            return set("texture", texture);
        }

        public CompositeStateBuilder m_173292_(ShaderStateShard shader) {
            return set("shader", shader);
        }

        public CompositeStateBuilder m_110685_(TransparencyStateShard transparency) {
            return set("transparency", transparency);
        }

        public CompositeStateBuilder m_110663_(DepthTestStateShard depth) {
            return set("depth", depth);
        }

        public CompositeStateBuilder m_110661_(CullStateShard cull) {
            return set("cull", cull);
        }

        public CompositeStateBuilder m_110671_(LightmapStateShard lightmap) {
            return set("lightmap", lightmap);
        }

        public CompositeStateBuilder m_110677_(OverlayStateShard overlay) {
            return set("overlay", overlay);
        }

        public CompositeStateBuilder m_110669_(LayeringStateShard layering) {
            return set("layering", layering);
        }

        public CompositeStateBuilder m_110687_(WriteMaskStateShard mask) {
            return set("write_mask", mask);
        }

        public CompositeState m_110691_(boolean outline) {
            return new CompositeState(Map.copyOf(states), outline);
        }
    }

    public static final class CompositeRenderType extends RenderType {
        private final CompositeState state;

        CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
            // Setup runs nothing here; the game's composite type sets up each of its state shards
            // in turn.
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> {
            }, () -> {
            });
            this.state = state;
        }
    }
}
