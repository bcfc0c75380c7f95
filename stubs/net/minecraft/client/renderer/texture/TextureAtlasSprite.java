// Stand-in for net.minecraft.client.renderer.texture.TextureAtlasSprite: plain replacement written from the mod's callers (see README, stubs/). A named sprite with its UV box.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final ResourceLocation name;

    public TextureAtlasSprite(ResourceLocation name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Sprite{" + name + "}";
    }
}
