// Stand-in for net.minecraft.core.particles.ParticleTypes: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.core.particles;

import com.mojang.serialization.Codec;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla particle types the mod names, registered in Forge's particle registry. */
public class ParticleTypes {
    /**
     * The game's class declares every vanilla particle type; this stub declares only these nine.
     */
    public static final SimpleParticleType f_123744_ = register("flame", new SimpleParticleType(false));
    public static final SimpleParticleType f_123747_ = register("explosion_emitter", new SimpleParticleType(true));
    public static final SimpleParticleType f_123755_ = register("smoke", new SimpleParticleType(false));
    public static final SimpleParticleType f_123759_ = register("portal", new SimpleParticleType(false));
    public static final SimpleParticleType f_123762_ = register("note", new SimpleParticleType(false));
    public static final SimpleParticleType f_123797_ = register("crit", new SimpleParticleType(false));
    public static final SimpleParticleType f_123812_ = register("item_snowball", new SimpleParticleType(false));
    public static final SimpleParticleType f_175830_ = register("electric_spark", new SimpleParticleType(false));
    public static final ParticleType<BlockParticleOption> f_123794_ = register("block", new ParticleType<>(false, BlockParticleOption.f_123628_) {
        @Override
        public Codec<BlockParticleOption> m_7652_() {
            return net.minecraft.world.level.block.state.BlockState.f_61039_.xmap(s -> new BlockParticleOption(this, s), BlockParticleOption::m_123804_);
        }
    });

    private static <T extends ParticleType<?>> T register(String name, T type) {
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation("minecraft", name), type);
        return type;
    }
}
