// Stand-in for net.minecraft.client.renderer.texture.TextureManager: plain replacement written from the mod's callers (see README, stubs/). Loads nothing.
package net.minecraft.client.renderer.texture;

public class TextureManager {
}
