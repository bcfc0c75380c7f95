package net.melvavex.monsterexpansion.client;

import net.minecraftforge.fml.ModList;

/**
 * Tells whether a shader pack is in use. Oculus (Iris on Forge) is asked through Iris' public API
 * by reflection, so the mod needs none of its classes; without it no pack can be on.
 */
public final class ShaderPackCompat {

    private ShaderPackCompat() {}

    public static boolean isShaderPackActive() {
        // Checked first, so the reflective lookup is only tried when oculus is loaded.
        if (!ModList.get().isLoaded("oculus")) {
            return false;
        }
        try {
            Class<?> api = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
            Object instance = api.getMethod("getInstance").invoke(null);
            return (Boolean) api.getMethod("isShaderPackInUse").invoke(instance);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return false;
        }
    }
}
