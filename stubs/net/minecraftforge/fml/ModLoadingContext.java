// Stand-in for net.minecraftforge.fml.ModLoadingContext: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Configs are tracked by ModLoader for its single mod, not per mod container.
 */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        String modId = ModLoader.activeModId();
        registerConfig(type, spec, modId + "-" + type.extension() + ".toml");
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        ModLoader.addConfig(new ModConfig(type, spec, fileName));
    }
}
