// Stand-in for com.blamejared.crafttweaker.api.CraftTweakerConstants: plain replacement written from the mod's callers (see README, stubs/).
package com.blamejared.crafttweaker.api;

import net.minecraft.resources.ResourceLocation;

public final class CraftTweakerConstants {
    public static final String MOD_ID = "crafttweaker";

    private CraftTweakerConstants() {
    }

    public static ResourceLocation rl(String path) {
        return new ResourceLocation(MOD_ID, path);
    }
}
