// Stand-in for net.minecraft.client.renderer.texture.TextureAtlas: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    public static final ResourceLocation f_118260_ = new ResourceLocation("minecraft", "textures/atlas/particles.png");
}
