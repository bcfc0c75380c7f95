package net.melvavex.monsterexpansion.client;

import net.minecraft.client.renderer.ShaderInstance;

/**
 * Holds the compiled shader instances used for distortion and refraction
 * rendering; each stays null until it has been loaded.
 */
public final class DistortionShader {

    private DistortionShader() {}

    /**
     * Public and mutable; readers must handle null until the loader assigns each instance.
     */
    public static ShaderInstance ENTITY_INSTANCE = null;

    public static ShaderInstance PARTICLE_INSTANCE = null;

    public static ShaderInstance PARTICLE_REFRACTION_INSTANCE = null;

    public static ShaderInstance ENTITY_REFRACTION_INSTANCE = null;
}
