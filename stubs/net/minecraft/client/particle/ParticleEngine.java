// Stand-in for net.minecraft.client.particle.ParticleEngine: plain replacement written from the mod's callers (see README, stubs/).
// Providers are registered per particle type; createParticle makes one through its provider and adds it; tick ages and removes them.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.RandomSource;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private final List<Particle> pending = new ArrayList<>();
    protected ClientLevel f_107287_;

    public ParticleEngine(ClientLevel level) {
        this.f_107287_ = level;
    }

    public void m_107342_(ClientLevel level) {
        this.f_107287_ = level;
        particles.clear();
        pending.clear();
    }

    public <T extends ParticleOptions> void m_107381_(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        // Sprites are read at registration from particle JSON on the classpath, not filled from
        // the atlas on a resource reload as in the game.
        providers.put(type, registration.m_107419_(new MutableSpriteSet(loadSprites(type))));
    }

    private static List<TextureAtlasSprite> loadSprites(ParticleType<?> type) {
        List<TextureAtlasSprite> out = new ArrayList<>();
        ResourceLocation key = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        if (key == null) key = new ResourceLocation("minecraft", "missingno");
        var res = ResourceManager.classpath("assets").m_213713_(new ResourceLocation(key.m_135827_(), "particles/" + key.m_135815_() + ".json"));
        if (res.isPresent()) {
            try (Reader reader = res.get().m_215508_()) {
                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                if (root.has("textures")) {
                    for (JsonElement e : root.getAsJsonArray("textures")) out.add(new TextureAtlasSprite(new ResourceLocation(e.getAsString())));
                }
            } catch (Exception ignored) {
            }
        }
        // A missing or unreadable file leaves one sprite named after the type key.
        if (out.isEmpty()) out.add(new TextureAtlasSprite(key));
        return out;
    }

    // Takes the sprite-set providers the client registration event collected.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void registerCollected() {
        ForgeHooksClient.PARTICLE_PROVIDERS.forEach((type, registration) -> m_107381_((ParticleType) type, sprites -> registration.create(sprites)));
    }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle m_107395_(T options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.m_6012_());
        if (provider == null || f_107287_ == null) return null;
        return provider.m_6966_(options, f_107287_, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    public Particle m_107370_(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        Particle particle = m_107395_(options, x, y, z, xSpeed, ySpeed, zSpeed);
        if (particle != null) m_107344_(particle);
        return particle;
    }

    public void m_107344_(Particle particle) {
        pending.add(particle);
    }

    public void m_107388_() {
        particles.addAll(pending);
        pending.clear();
        // One flat list, with no grouping by render type and no cap on particle count, unlike the
        // game's engine.
        for (Particle p : new ArrayList<>(particles)) p.m_5989_();
        particles.removeIf(p -> !p.m_107276_());
    }

    public List<Particle> particles() {
        List<Particle> all = new ArrayList<>(particles);
        all.addAll(pending);
        return all;
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> m_107419_(SpriteSet sprites);
    }

    static class MutableSpriteSet implements SpriteSet {
        private final List<TextureAtlasSprite> sprites;

        MutableSpriteSet(List<TextureAtlasSprite> sprites) {
            this.sprites = sprites;
        }

        @Override
        public TextureAtlasSprite m_5819_(int age, int lifetime) {
            int last = sprites.size() - 1;
            // Clamped here: with 3 sprites, age 10 and lifetime 20 give 10*2/20 = 1; the game's
            // set divides unguarded, so lifetime 0 throws there.
            return sprites.get(lifetime <= 0 ? 0 : Math.max(0, Math.min(last, age * last / lifetime)));
        }

        @Override
        public TextureAtlasSprite m_213979_(RandomSource random) {
            return sprites.get(random.m_188503_(sprites.size()));
        }
    }
}
