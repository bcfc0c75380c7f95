// Stand-in for net.minecraft.client.renderer.PostPass: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.renderer;

public class PostPass implements AutoCloseable {
    private final EffectInstance effect;

    public PostPass(EffectInstance effect) {
        this.effect = effect;
    }

    public EffectInstance m_110074_() {
        return effect;
    }

    /**
     * Draws nothing; the game runs the program over its targets.
     */
    public void m_110065_(float partialTick) {
    }

    @Override
    public void close() {
        effect.close();
    }
}
