/*
 * Defines the mod's additive particle render type as a pair of calls around a particle batch.
 * m_6505_ turns off depth writes, binds the particle atlas, enables blending with additive factors
 * and opens a quad buffer in the particle vertex format. m_6294_ hands the buffer to the
 * tesselator and then puts blending and the depth mask back to their defaults.
 */
package net.melvavex.monsterexpansion.particles.options;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureManager;

/**
 * Particle render types of the mod's own particles.
 */
public class ModParticleRenderTypes {

    /**
     * Additive blending (SRC_ALPHA, ONE) over the particle atlas with depth writes off, so
     * overlapping particles brighten each other.
     */
    public static final ParticleRenderType ADDITIVE_PARTICLE = new ParticleRenderType() {
        public void m_6505_(BufferBuilder bufferBuilder, TextureManager textureManager) {
            // With depth writes off, a particle drawn first does not hide those behind it, so
            // overlapping ones all add their light.
            RenderSystem.depthMask(false);
            RenderSystem.setShaderTexture(0, TextureAtlas.f_118260_);
            RenderSystem.enableBlend();
            // 770 and 1 are OpenGL's SRC_ALPHA and ONE factors: each fragment adds its colour,
            // scaled by its alpha, to what is already drawn.
            RenderSystem.blendFunc(770, 1);
            bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
        }

        public void m_6294_(Tesselator tesselator) {
            // The tesselator call comes before the resets so the buffered quads are handled while
            // the additive state is still set.
            tesselator.m_85914_();
            // Restoring the default blend function, blend flag and depth mask keeps later
            // rendering from inheriting the additive state.
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableBlend();
            RenderSystem.depthMask(true);
        }

        public String toString() {
            return "ADDITIVE_PARTICLE";
        }
    };
}
