package net.melvavex.monsterexpansion.client;

import net.minecraft.client.renderer.ShaderInstance;

/**
 * Holds the compiled quest ripple shader; it stays null until RegisterShadersEvent has loaded it.
 */
public final class QuestRippleShader {

    private QuestRippleShader() {}

    /**
     * Callers must check for null. The field holds nothing until the shader is registered.
     */
    public static ShaderInstance RIPPLE_INSTANCE = null;
}
