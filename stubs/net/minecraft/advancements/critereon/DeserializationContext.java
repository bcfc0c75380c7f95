// Stand-in for net.minecraft.advancements.critereon.DeserializationContext: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.advancements.critereon;

import net.minecraft.resources.ResourceLocation;

public class DeserializationContext {
    private final ResourceLocation id;

    public DeserializationContext(ResourceLocation id) {
        this.id = id;
    }

}
