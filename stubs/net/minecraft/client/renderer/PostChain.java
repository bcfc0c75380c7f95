// Stand-in for net.minecraft.client.renderer.PostChain: plain replacement written from the mod's callers (see README, stubs/).
// Reads the chain JSON (passes by program name) and each program JSON (uniform names) from the client resources; draws nothing.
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
            if (root.has("passes")) {
                for (JsonElement e : root.getAsJsonArray("passes")) {
                    String program = e.getAsJsonObject().get("name").getAsString();
                    passes.add(new PostPass(new EffectInstance(program, uniformNames(resources, program))));
                }
            }
        }
    }

    private static List<String> uniformNames(ResourceManager resources, String program) throws IOException {
        ResourceLocation id = new ResourceLocation(program.contains(":") ? program : "minecraft:" + program);
        ResourceLocation json = new ResourceLocation(id.m_135827_(), "shaders/program/" + id.m_135815_() + ".json");
        List<String> names = new ArrayList<>();
        var res = resources.m_213713_(json);
        if (res.isEmpty()) return names;
        try (Reader reader = res.get().m_215508_()) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            if (root.has("uniforms")) {
                for (JsonElement u : root.getAsJsonArray("uniforms")) names.add(u.getAsJsonObject().get("name").getAsString());
            }
        }
        return names;
    }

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
