// Stand-in for net.minecraft.client.renderer.texture.TextureAtlas: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.renderer.texture;

public class TextureAtlas {
}
