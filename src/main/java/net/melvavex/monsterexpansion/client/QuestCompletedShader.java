package net.melvavex.monsterexpansion.client;

import net.minecraft.client.renderer.ShaderInstance;

/**
 * Holds the compiled quest completed shader; it stays null until RegisterShadersEvent has loaded it.
 */
public final class QuestCompletedShader {

    private QuestCompletedShader() {}

    /**
     * Callers must check for null. The field holds nothing until the shader is registered.
     */
    public static ShaderInstance COMPLETED_INSTANCE = null;
}
