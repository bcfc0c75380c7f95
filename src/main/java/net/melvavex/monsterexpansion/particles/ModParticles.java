/*
 * Declares every particle type of the mod in one DeferredRegister under the namespace
 * "monsterexpansion"; the types are created once register hooks it to an event bus. Types that
 * carry no data are SimpleParticleType instances. The others each get an anonymous ParticleType
 * subclass that takes the deserializer and returns the codec of an options class, so how their
 * data is read and written lives wholly in that class. Each RegistryObject field is the handle
 * other code uses to reach a type.
 */
package net.melvavex.monsterexpansion.particles;

import com.mojang.serialization.Codec;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.melvavex.monsterexpansion.particles.options.BigDustParticleOptions;
import net.melvavex.monsterexpansion.particles.options.ColorParticleOptions;
import net.melvavex.monsterexpansion.particles.options.DebrisParticleOptions;
import net.melvavex.monsterexpansion.particles.options.DustParticleOptions;

public class ModParticles {
    /**
     * Entries hold only suppliers until register below runs. Each string passed to
     * PARTICLES.register becomes the path of the id in this namespace and must be unique, so a new
     * entry needs a fresh path.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "monsterexpansion");

    /**
     * Parameterless types are each built as a SimpleParticleType with true, while every
     * parameterized type below passes false to its constructor.
     */
    public static final RegistryObject<SimpleParticleType> SHOCKWAVE = PARTICLES.register("shockwave_ring_particle", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> SOUND_RIPPLE = PARTICLES.register("sound_ripple_particle", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> SOUND_MINE_SPHERE = PARTICLES.register("sound_mine_sphere_particle", () -> new SimpleParticleType(true));

    // Сложные частицы (с параметрами)
    public static final RegistryObject<ParticleType<DebrisParticleOptions>> DEBRIS = PARTICLES.register(
            "debris_particle",
            () -> new ParticleType<>(false, DebrisParticleOptions.DESERIALIZER) {
                // For DEBRIS, the deserializer given to the constructor and the codec returned
                // here both come from DebrisParticleOptions, keeping both forms of its data in one
                // class.
                @Override
                public Codec<DebrisParticleOptions> m_7652_() {
                    return DebrisParticleOptions.CODEC;
                }
            }
    );

    /**
     * DUST and BIG_DUST follow the same pattern with their own options classes; only the class and
     * the registry path change.
     */
    public static final RegistryObject<ParticleType<DustParticleOptions>> DUST = PARTICLES.register(
            "dust_particle",
            () -> new ParticleType<>(false, DustParticleOptions.DESERIALIZER) {
                @Override
                public Codec<DustParticleOptions> m_7652_() {
                    return DustParticleOptions.CODEC;
                }
            }
    );

    public static final RegistryObject<ParticleType<BigDustParticleOptions>> BIG_DUST = PARTICLES.register(
            "big_dust_particle",
            () -> new ParticleType<>(false, BigDustParticleOptions.DESERIALIZER) {
                @Override
                public Codec<BigDustParticleOptions> m_7652_() {
                    return BigDustParticleOptions.CODEC;
                }
            }
    );

    /**
     * CORE_MIST is the first of nine types sharing ColorParticleOptions: CORE_MIST, DRIVING_WIND,
     * ICE_SHARD, VOLATILE_GLOB, FROST_MOTE, BREATH, SMOKE, TRACKFLY and TRACKFLY_GOLD. They carry
     * the same kind of data and are told apart only by their registry path.
     */
    public static final RegistryObject<ParticleType<ColorParticleOptions>> CORE_MIST = PARTICLES.register(
            "core_mist_particle",
            () -> new ParticleType<>(false, ColorParticleOptions.DESERIALIZER) {
                // Each supplier makes a fresh instance, since one ParticleType object cannot be
                // registered under two ids, even when the subclass bodies are identical.
                @Override
                public Codec<ColorParticleOptions> m_7652_() {
                    return ColorParticleOptions.CODEC;
                }
            }
    );

    public static final RegistryObject<ParticleType<ColorParticleOptions>> DRIVING_WIND = PARTICLES.register(
            "driving_wind_particle",
            () -> new ParticleType<>(false, ColorParticleOptions.DESERIALIZER) {
                @Override
                public Codec<ColorParticleOptions> m_7652_() {
                    return ColorParticleOptions.CODEC;
                }
            }
    );

    public static final RegistryObject<ParticleType<ColorParticleOptions>> ICE_SHARD = PARTICLES.register(
            "ice_shard_particle",
            () -> new ParticleType<>(false, ColorParticleOptions.DESERIALIZER) {
                @Override
                public Codec<ColorParticleOptions> m_7652_() {
                    return ColorParticleOptions.CODEC;
                }
            }
    );

    public static final RegistryObject<ParticleType<ColorParticleOptions>> VOLATILE_GLOB = PARTICLES.register(
            "volatile_glob_particle",
            () -> new ParticleType<>(false, ColorParticleOptions.DESERIALIZER) {
                @Override
                public Codec<ColorParticleOptions> m_7652_() {
                    return ColorParticleOptions.CODEC;
                }
            }
    );

    public static final RegistryObject<ParticleType<ColorParticleOptions>> FROST_MOTE = PARTICLES.register(
            "frost_mote_particle",
            () -> new ParticleType<>(false, ColorParticleOptions.DESERIALIZER) {
                @Override
                public Codec<ColorParticleOptions> m_7652_() {
                    return ColorParticleOptions.CODEC;
                }
            }
    );

    public static final RegistryObject<ParticleType<ColorParticleOptions>> BREATH = PARTICLES.register(
            "breath_particle",
            () -> new ParticleType<>(false, ColorParticleOptions.DESERIALIZER) {
                @Override
                public Codec<ColorParticleOptions> m_7652_() {
                    return ColorParticleOptions.CODEC;
                }
            }
    );

    /**
     * FLAME_GLOB and the entries after it, up to BIG_FLAME_BALL, take no parameters.
     */
    public static final RegistryObject<SimpleParticleType> FLAME_GLOB = PARTICLES.register("flame_glob_particle", () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> FLASH = PARTICLES.register("flash_particle", () -> new SimpleParticleType(true));
    /**
     * The path here is "stun_star", without the "_particle" suffix the other ids use, so any
     * lookup by id must use that exact string.
     */
    public static final RegistryObject<SimpleParticleType> STUN_STAR = PARTICLES.register("stun_star", () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> FLAME_BALL = PARTICLES.register("flame_ball_particle", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> BIG_FLAME_BALL = PARTICLES.register("big_flame_ball_particle", () -> new SimpleParticleType(true));

    /**
     * SMOKE returns to ColorParticleOptions, sharing its data layout with the color types above.
     */
    public static final RegistryObject<ParticleType<ColorParticleOptions>> SMOKE = PARTICLES.register(
            "smoke_particle",
            () -> new ParticleType<>(false, ColorParticleOptions.DESERIALIZER) {
                @Override
                public Codec<ColorParticleOptions> m_7652_() {
                    return ColorParticleOptions.CODEC;
                }
            }
    );

    public static final RegistryObject<ParticleType<ColorParticleOptions>> TRACKFLY = PARTICLES.register(
            "trackfly_particle",
            () -> new ParticleType<>(false, ColorParticleOptions.DESERIALIZER) {
                @Override
                public Codec<ColorParticleOptions> m_7652_() {
                    return ColorParticleOptions.CODEC;
                }
            }
    );

    /**
     * The field is TRACKFLY_GOLD, but the registry path is "trackflygold_particle" with no
     * underscore; lookups by id must use the path.
     */
    public static final RegistryObject<ParticleType<ColorParticleOptions>> TRACKFLY_GOLD = PARTICLES.register(
            "trackflygold_particle",
            () -> new ParticleType<>(false, ColorParticleOptions.DESERIALIZER) {
                @Override
                public Codec<ColorParticleOptions> m_7652_() {
                    return ColorParticleOptions.CODEC;
                }
            }
    );

    /**
     * Must be called once with the mod event bus during mod setup. Until then, none of the
     * RegistryObject fields above holds a type.
     */
    public static void register(IEventBus eventBus) {
        PARTICLES.register(eventBus);
    }

}
