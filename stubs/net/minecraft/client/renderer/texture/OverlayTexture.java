// Stand-in for net.minecraft.client.renderer.texture.OverlayTexture: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int f_118083_ = m_118093_(0, 10);

    public static int m_118093_(int u, int v) {
        return u | v << 16;
    }

    public static int m_118088_(float whiteOverlay) {
        return (int) (whiteOverlay * 15.0F);
    }

    public static int m_118096_(boolean hurt) {
        return hurt ? 3 : 10;
    }
}
