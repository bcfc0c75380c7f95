// Stand-in for net.minecraft.client.renderer.RenderStateShard: plain replacement written from the mod's callers (see README, stubs/). States are named only; nothing is set on GL.
package net.minecraft.client.renderer;

import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public abstract class RenderStateShard {
    protected final String f_110133_;
    private final Runnable setupState;
    private final Runnable clearState;

    protected static final TransparencyStateShard f_110134_ = new TransparencyStateShard("no_transparency");
    protected static final TransparencyStateShard f_110135_ = new TransparencyStateShard("additive_transparency");
    protected static final TransparencyStateShard f_110139_ = new TransparencyStateShard("translucent_transparency");
    protected static final DepthTestStateShard f_110113_ = new DepthTestStateShard("<=", 515);
    protected static final CullStateShard f_110110_ = new CullStateShard(false);
    protected static final LightmapStateShard f_110152_ = new LightmapStateShard(true);
    protected static final LightmapStateShard f_110153_ = new LightmapStateShard(false);
    protected static final OverlayStateShard f_110154_ = new OverlayStateShard(true);
    protected static final WriteMaskStateShard f_110115_ = new WriteMaskStateShard(true, false);
    protected static final LayeringStateShard f_110118_ = new LayeringStateShard("polygon_offset_layering");
    /**
     * These supply null here; the game's shader shards supply a core shader.
     */
    protected static final ShaderStateShard f_173073_ = new ShaderStateShard(() -> null);
    protected static final ShaderStateShard f_173104_ = new ShaderStateShard(() -> null);
    protected static final ShaderStateShard f_173108_ = new ShaderStateShard(() -> null);
    protected static final ShaderStateShard f_234323_ = new ShaderStateShard(() -> null);

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.f_110133_ = name;
        this.setupState = setupState;
        this.clearState = clearState;
    }

    public void m_110185_() {
        setupState.run();
    }

    @Override
    public String toString() {
        return f_110133_;
    }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name) {
            super(name, () -> {
            }, () -> {
            });
        }
    }

    public static class DepthTestStateShard extends RenderStateShard {
        /**
         * The function argument is ignored here; the game's shard sets it as the depth test.
         */
        public DepthTestStateShard(String name, int function) {
            super("depth_test_" + name, () -> {
            }, () -> {
            });
        }
    }

    /**
     * toString gives only the name here; the game's adds the enabled flag in brackets.
     */
    public static class BooleanStateShard extends RenderStateShard {
        protected final boolean enabled;

        public BooleanStateShard(String name, boolean enabled) {
            super(name, () -> {
            }, () -> {
            });
            this.enabled = enabled;
        }
    }

    public static class CullStateShard extends BooleanStateShard {
        public CullStateShard(boolean cull) {
            super("cull", cull);
        }
    }

    public static class LightmapStateShard extends BooleanStateShard {
        public LightmapStateShard(boolean lightmap) {
            super("lightmap", lightmap);
        }
    }

    public static class OverlayStateShard extends BooleanStateShard {
        public OverlayStateShard(boolean overlay) {
            super("overlay", overlay);
        }
    }

    public static class WriteMaskStateShard extends RenderStateShard {
        /**
         * Both mask flags are ignored here; the game's shard sets the colour and depth write
         * masks.
         */
        public WriteMaskStateShard(boolean color, boolean depth) {
            super("write_mask_state", () -> {
            }, () -> {
            });
        }
    }

    public static class LayeringStateShard extends RenderStateShard {
        public LayeringStateShard(String name) {
            super(name, () -> {
            }, () -> {
            });
        }
    }

    public static class ShaderStateShard extends RenderStateShard {
        private final Optional<Supplier<ShaderInstance>> shader;

        public ShaderStateShard(Supplier<ShaderInstance> shader) {
            super("shader", () -> {
            }, () -> {
            });
            this.shader = Optional.of(shader);
        }
    }

    public static class EmptyTextureStateShard extends RenderStateShard {
        protected EmptyTextureStateShard(Runnable setup, Runnable clear) {
            super("texture", setup, clear);
        }
    }

    public static class TextureStateShard extends EmptyTextureStateShard {
        private final Optional<ResourceLocation> texture;

        /**
         * Blur and mipmap are ignored and no texture is bound here, unlike the game's shard.
         */
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            super(() -> {
            }, () -> {
            });
            this.texture = Optional.of(texture);
        }
    }
}
