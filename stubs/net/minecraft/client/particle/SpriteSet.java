// Stand-in for net.minecraft.client.particle.SpriteSet: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

public interface SpriteSet {
    // The sprite for a particle aged `age` out of `lifetime`, stepping through the set.
    TextureAtlasSprite m_5819_(int age, int lifetime);

    TextureAtlasSprite m_213979_(RandomSource random);
}
