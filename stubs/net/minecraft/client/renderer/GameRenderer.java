// Stand-in for net.minecraft.client.renderer.GameRenderer: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import org.apache.logging.log4j.LogManager;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private PostChain postEffect;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Camera m_109153_() {
        return mainCamera;
    }

    public PostChain m_109149_() {
        return postEffect;
    }

    // Loads a post effect chain from the client resources; a missing or broken one leaves no effect, as the game does.
    public void m_109128_(ResourceLocation location) {
        if (postEffect != null) postEffect.close();
        try {
            postEffect = new PostChain(minecraft.m_91097_(), minecraft.m_91098_(), minecraft.m_91385_(), location);
            postEffect.m_110025_(minecraft.m_91268_().m_85441_(), minecraft.m_91268_().m_85442_());
        } catch (Exception e) {
            LogManager.getLogger().warn("Failed to load shader: {}", location, e);
            postEffect = null;
        }
    }

    public void m_109086_() {
        if (postEffect != null) postEffect.close();
        postEffect = null;
    }
}
