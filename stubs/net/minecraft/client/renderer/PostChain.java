// Stand-in for net.minecraft.client.renderer.PostChain: plain replacement written from the mod's callers (see README, stubs/).
// Reads the chain JSON (passes by program name) and each program JSON (uniform names) from the client resources; a missing file throws; draws nothing.
package net.minecraft.client.renderer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.pipeline.RenderTarget;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class PostChain implements AutoCloseable {
    private final List<PostPass> passes = new ArrayList<>();
    private final RenderTarget screenTarget;
    private int width;
    private int height;

    public PostChain(TextureManager textures, ResourceManager resources, RenderTarget screenTarget, ResourceLocation location) throws IOException {
        this.screenTarget = screenTarget;
        this.width = screenTarget.f_83915_;
        this.height = screenTarget.f_83916_;
        try (Reader reader = resources.m_215593_(location).m_215508_()) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            // Only pass names are read here; the game also builds framebuffers for the chain's
            // targets.
            if (root.has("passes")) {
                for (JsonElement e : root.getAsJsonArray("passes")) {
                    String program = e.getAsJsonObject().get("name").getAsString();
                    passes.add(new PostPass(new EffectInstance(program, ShaderInstance.uniformNames(resources, program, "shaders/program/"))));
                }
            }
        }
    }

    /**
     * Only stores the size; the game's resize also resizes every pass and target.
     */
    public void m_110025_(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void m_110023_(float partialTick) {
        for (PostPass pass : passes) pass.m_110065_(partialTick);
    }

    @Override
    public void close() {
        passes.forEach(PostPass::close);
    }
}
