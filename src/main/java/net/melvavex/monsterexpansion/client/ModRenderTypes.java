/*
 * Defines the custom render states used by the mod's effects. Static factories build entity and
 * effect RenderTypes from inherited state shards, and four ParticleRenderType constants set and
 * reset GL state around particle batches. The refraction paths read scene texture ids from
 * DistortionFboManager and bind them to extra texture units, skipping the bind when the manager
 * returns -1. The distortion and refraction shaders are taken from DistortionShader through
 * suppliers. Each particle type's m_6505_ changes depth writes and blending before opening the
 * buffer, and its m_6294_ calls the tesselator before undoing those changes, so the two run as a
 * pair.
 */
package net.melvavex.monsterexpansion.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;

/**
 * Extends RenderType so the static factories can call m_173215_ and use the inherited shard
 * constants by their simple names.
 */
public class ModRenderTypes extends RenderType {
    /**
     * Only forwards every argument to the RenderType constructor and adds no state.
     */
    public ModRenderTypes(String pName, VertexFormat pFormat, VertexFormat.Mode pMode, int pBufferSize, boolean pAffectsCrumbling, boolean pSortOnUpload, Runnable pSetupState, Runnable pClearState) {
        super(pName, pFormat, pMode, pBufferSize, pAffectsCrumbling, pSortOnUpload, pSetupState, pClearState);


    }

    // Шейдер для отрисовки слоев сущностей
    private static final ShaderStateShard DISTORTION_ENTITY_SHADER =
            new ShaderStateShard(() -> DistortionShader.ENTITY_INSTANCE);

    // Шейдер преломления: дополнительно привязывает текстуру сцены к юниту 3
    private static final ShaderStateShard REFRACTION_ENTITY_SHADER =
            new ShaderStateShard(() -> DistortionShader.ENTITY_REFRACTION_INSTANCE) {
                @Override
                public void m_110185_() {
                    // The inherited setup runs before the extra binding, so the scene texture is
                    // bound after the shard's normal state is in place.
                    super.m_110185_();

                    int sceneTex = DistortionFboManager.getSceneTextureId();

                    // When the manager returns -1 the bind is skipped, and unit 3 keeps whatever
                    // texture it held before.
                    if(sceneTex != -1) {
                        RenderSystem.setShaderTexture(3, sceneTex);
                    }
                }
            };

    /**
     * Each call builds a new RenderType named additive_glow, using quads, a 256 buffer and both
     * boolean flags false. Its shard chain is the same as additiveGlowTriangles and differs from
     * solidBolt only in the m_110685_ argument.
     */
    public static RenderType additiveGlow() {
        return m_173215_("additive_glow", DefaultVertexFormat.f_85815_,
                VertexFormat.Mode.QUADS, 256, false, false,
                RenderType.CompositeState.m_110628_()
                        .m_173292_(f_173104_)
                        .m_110685_(f_110135_)
                        .m_110663_(f_110113_)
                        .m_110661_(f_110110_)
                        .m_110671_(f_110153_)
                        .m_110687_(f_110115_)
                        .m_110691_(false));

    }

    /**
     * Uses the same state chain as additiveGlow, but with triangle mode and a 2048 buffer.
     */
    public static RenderType additiveGlowTriangles() {
        return RenderType.m_173215_("additive_glow_triangles", DefaultVertexFormat.f_85815_,
                VertexFormat.Mode.TRIANGLES, 2048, false, false,
                RenderType.CompositeState.m_110628_()
                        .m_173292_(f_173104_)
                        .m_110685_(f_110135_)
                        .m_110663_(f_110113_)
                        .m_110661_(f_110110_)
                        .m_110671_(f_110153_)
                        .m_110687_(f_110115_)
                        .m_110691_(false));
    }

    /**
     * Identical to additiveGlow except that m_110685_ receives f_110134_ instead of f_110135_.
     */
    public static RenderType solidBolt() {
        return m_173215_("solid_bolt", DefaultVertexFormat.f_85815_,
                VertexFormat.Mode.QUADS, 256, false, false,
                RenderType.CompositeState.m_110628_()
                        .m_173292_(f_173104_)
                        .m_110685_(f_110134_)
                        .m_110663_(f_110113_)
                        .m_110661_(f_110110_)
                        .m_110671_(f_110153_)
                        .m_110687_(f_110115_)
                        .m_110691_(false));

    }

    /**
     * Unlike the other factories, it binds InventoryMenu.f_39692_ through a TextureStateShard
     * built with (false, true) and uses vertex format f_85811_. It also adds an m_110669_ shard
     * and passes true to the final m_110691_ call.
     */
    public static RenderType smashedGround() {
        return RenderType.m_173215_("smashed_ground_decal", DefaultVertexFormat.f_85811_,
            VertexFormat.Mode.QUADS, 256, false, true,
            RenderType.CompositeState.m_110628_()
                .m_173292_(f_173108_)
                .m_173290_(new TextureStateShard(InventoryMenu.f_39692_, false, true))
                .m_110685_(f_110139_)
                .m_110663_(f_110113_)
                .m_110661_(f_110110_)
                .m_110671_(f_110152_)
                .m_110677_(f_110154_)
                .m_110687_(f_110115_)
                .m_110669_(f_110118_)
                .m_110691_(true));
    }

    /**
     * A new TextureStateShard is made from the given location on every call, so each texture gets
     * its own RenderType. This is the only factory here whose first boolean flag is true.
     */
    public static RenderType getGlowingTranslucent(ResourceLocation texture) {
        return RenderType.m_173215_("glowing_translucent", DefaultVertexFormat.f_85812_,
                VertexFormat.Mode.QUADS, 256, true, true,
                RenderType.CompositeState.m_110628_()
                        .m_173292_(f_173073_)
                        .m_173290_(new TextureStateShard(texture, false, false))
                        .m_110685_(f_110139_)
                        .m_110661_(f_110110_)
                        .m_110671_(f_110153_)
                        .m_110677_(f_110154_)
                        .m_110687_(f_110115_)
                        .m_110691_(true));
    }

    /**
     * Uses REFRACTION_ENTITY_SHADER, so drawing with this type also binds the scene texture to
     * unit 3 when one exists. Apart from the name, the chain otherwise matches getDistortion.
     */
    public static RenderType getRefraction(ResourceLocation texture) {
        return RenderType.m_173215_("entity_refraction", DefaultVertexFormat.f_85812_,
                VertexFormat.Mode.QUADS, 256, false, true,
                RenderType.CompositeState.m_110628_()
                        .m_173292_(REFRACTION_ENTITY_SHADER)
                        .m_173290_(new TextureStateShard(texture, false, false))
                        .m_110685_(f_110139_)
                        .m_110661_(f_110110_)
                        .m_110671_(f_110152_)
                        .m_110677_(f_110154_)
                        .m_110687_(f_110115_)      // Позволяем игроку рисовать поверх
                        .m_110691_(false));
    }

    /**
     * Uses the same shards as getRefraction, but with DISTORTION_ENTITY_SHADER, which binds no
     * extra texture.
     */
    public static RenderType getDistortion(ResourceLocation texture) {
        return RenderType.m_173215_("distortion_entity", DefaultVertexFormat.f_85812_,
                VertexFormat.Mode.QUADS, 256, false, true,
                RenderType.CompositeState.m_110628_()
                        .m_173292_(DISTORTION_ENTITY_SHADER) // Используем кастомный шейдер
                        .m_173290_(new TextureStateShard(texture, false, false))
                        .m_110685_(f_110139_)
                        .m_110661_(f_110110_)
                        .m_110671_(f_110152_)
                        .m_110677_(f_110154_)
                        .m_110687_(f_110115_)      // Позволяем игроку рисовать поверх
                        .m_110691_(false));
    }

    /**
     * Uses the inherited f_234323_ shader shard and has no m_110671_ call. Unlike getRefraction
     * and getDistortion, it passes true to m_110691_.
     */
    public static RenderType getColoredEntityGlow(ResourceLocation texture) {
        return RenderType.m_173215_("colored_entity_glow", DefaultVertexFormat.f_85812_,
                VertexFormat.Mode.QUADS, 256, false, true,
                RenderType.CompositeState.m_110628_()
                        .m_173292_(f_234323_)
                        .m_173290_(new TextureStateShard(texture, false, false))
                        .m_110685_(f_110139_)
                        .m_110661_(f_110110_)
                        .m_110687_(f_110115_)
                        .m_110677_(f_110154_)
                        .m_110691_(true));
    }

    /**
     * Turns off depth writes and enables standard alpha blending (770, 771) before the distortion
     * shader is selected, with the atlas on unit 0.
     */
    public static final ParticleRenderType DISTORTION_PARTICLE = new ParticleRenderType() {
        public void m_6505_(BufferBuilder bufferBuilder, TextureManager textureManager) {
            RenderSystem.depthMask(false);
            RenderSystem.setShaderTexture(0, TextureAtlas.f_118260_); // Обычная текстура блоков
            RenderSystem.enableBlend();
            RenderSystem.blendFunc(770, 771);

            // Passed as a supplier, so DistortionShader.PARTICLE_INSTANCE is read when the
            // supplier is invoked, not when this constant is initialised.
            RenderSystem.setShader(() -> DistortionShader.PARTICLE_INSTANCE);

            // The buffer is opened only after all the state above is set; f_85813_ is the vertex
            // format every particle type here uses.
            bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
        }

        // The tesselator call comes before the resets, so anything it draws still sees the blend
        // and depth settings from m_6505_. Afterwards, blending returns to the default function
        // and is disabled, and depth writes are restored.
        public void m_6294_(Tesselator tesselator) {
            tesselator.m_85914_();
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableBlend();
            RenderSystem.depthMask(true);
        }

        // Returns a fixed label so the type is readable when printed.
        public String toString() {
            return "DISTORTION_PARTICLE";
        }
    };

    /**
     * Has the same state as DISTORTION_PARTICLE except for the shader and one extra texture
     * binding on unit 1.
     */
    public static final ParticleRenderType REFRACTION_PARTICLE = new ParticleRenderType() {
        public void m_6505_(BufferBuilder bufferBuilder, TextureManager textureManager) {
            RenderSystem.depthMask(false);
            RenderSystem.setShaderTexture(0, TextureAtlas.f_118260_);
            RenderSystem.enableBlend();
            RenderSystem.blendFunc(770, 771);

            // ВАЖНО: Используем PARTICLE_REFRACTION_INSTANCE
            RenderSystem.setShader(() -> DistortionShader.PARTICLE_REFRACTION_INSTANCE);

            // Сцена вместе с сущностями привязывается к юниту 1
            int sceneTex = DistortionFboManager.getSceneWithEntitiesTextureId();
            // When the manager returns -1, unit 1 is left untouched, so the shader samples
            // whatever texture was bound there before.
            if (sceneTex != -1) {
                RenderSystem.setShaderTexture(1, sceneTex);
            }

            bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
        }

        // Unit 1 is not unbound here; only blend and depth state are reset, as in
        // DISTORTION_PARTICLE.
        public void m_6294_(Tesselator tesselator) {
            tesselator.m_85914_();
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableBlend();
            RenderSystem.depthMask(true);
        }

        public String toString() {
            return "REFRACTION_PARTICLE";
        }
    };

    /**
     * Sets no shader of its own, so particles are drawn with whichever shader is current when
     * m_6505_ runs.
     */
    public static final ParticleRenderType ADDITIVE_TRANSLUCENT = new ParticleRenderType() {
        public void m_6505_(BufferBuilder bufferBuilder, TextureManager textureManager) {
            RenderSystem.depthMask(false);
            RenderSystem.setShaderTexture(0, TextureAtlas.f_118260_);
            RenderSystem.enableBlend();
            // Аддитив (SRC_ALPHA + ONE) для полупрозрачных частиц
            RenderSystem.blendFunc(770, 1);
            bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
        }

        // Resetting to the default blend function keeps the additive function set in m_6505_ from
        // carrying over to later draws.
        public void m_6294_(Tesselator tesselator) {
            tesselator.m_85914_();
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableBlend();
            RenderSystem.depthMask(true);
        }

        public String toString() {
            return "ADDITIVE_TRANSLUCENT";
        }
    };

    /**
     * Opens like DISTORTION_PARTICLE but without a custom shader. With depth writes off,
     * overlapping particles do not hide each other through the depth buffer.
     */
    public static final ParticleRenderType TRANSLUCENT_NO_DEPTH_MASK = new ParticleRenderType() {
        public void m_6505_(BufferBuilder bufferBuilder, TextureManager textureManager) {
            RenderSystem.depthMask(false);
            RenderSystem.setShaderTexture(0, TextureAtlas.f_118260_);
            RenderSystem.enableBlend();
            // Обычная прозрачность (SRC_ALPHA + ONE_MINUS_SRC_ALPHA)
            RenderSystem.blendFunc(770, 771);
            bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
        }

        public void m_6294_(Tesselator tesselator) {
            tesselator.m_85914_();
            RenderSystem.disableBlend();
            RenderSystem.depthMask(true);
        }

        public String toString() {
            return "TRANSLUCENT_NO_DEPTH_MASK";
        }
    };
}
