// Stand-in for net.minecraft.client.renderer.MultiBufferSource: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    static BufferSource m_109898_(BufferBuilder builder) {
        return new BufferSource(builder);
    }

    class BufferSource implements MultiBufferSource {
        protected final BufferBuilder f_109904_;

        protected BufferSource(BufferBuilder builder) {
            this.f_109904_ = builder;
        }

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return f_109904_;
        }

        /**
         * Does nothing here; the game's endBatch draws the buffered vertices.
         */
        public void m_109911_() {
        }
    }
}
