/*
 * Declares the mod's entity types as lazily built entries of one DeferredRegister tied to the
 * Forge entity-type registry under the namespace monsterexpansion. Each public field holds a
 * RegistryObject whose supplier lambda builds its EntityType only when Forge fires the registry
 * event. The fields can therefore be read as handles when the class loads, but they only resolve
 * after that event. register must be handed the event bus during mod setup; without that call no
 * supplier runs and every RegistryObject stays empty.
 */
package net.melvavex.monsterexpansion.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;
import net.melvavex.monsterexpansion.entity.custom.IgnathosEntity;
import net.melvavex.monsterexpansion.entity.custom.IgnathosPartEntity;
import net.melvavex.monsterexpansion.entity.custom.IgnathosTailEntity;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthPartEntity;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthTailEntity;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;
import net.melvavex.monsterexpansion.entity.custom.RakothPartEntity;
import net.melvavex.monsterexpansion.entity.custom.RakothTailEntity;
import net.melvavex.monsterexpansion.entity.custom.RhyzaEntity;
import net.melvavex.monsterexpansion.entity.custom.RhyzaPartEntity;
import net.melvavex.monsterexpansion.entity.custom.RhyzaTailEntity;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;
import net.melvavex.monsterexpansion.entity.custom.SkrythePartEntity;
import net.melvavex.monsterexpansion.entity.custom.SkrytheTailEntity;
import net.melvavex.monsterexpansion.entity.custom.SoundMineEntity;
import net.melvavex.monsterexpansion.entity.custom.effect.HeavingGroundEffectEntity;
import net.melvavex.monsterexpansion.entity.custom.effect.ShockwaveEntity;
import net.melvavex.monsterexpansion.entity.custom.effect.SmashedGroundEffectEntity;
import net.melvavex.monsterexpansion.entity.custom.effect.YellowLightningMarkerEntity;
import net.melvavex.monsterexpansion.entity.custom.projectile.BigFlameGlobEntity;
import net.melvavex.monsterexpansion.entity.custom.projectile.DistortionOrbProjectile;
import net.melvavex.monsterexpansion.entity.custom.projectile.FlameGlobEntity;
import net.melvavex.monsterexpansion.entity.custom.projectile.FlashArrowEntity;
import net.melvavex.monsterexpansion.entity.custom.projectile.IceSpikeMarkerEntity;
import net.melvavex.monsterexpansion.entity.custom.projectile.SoundSphereProjectile;
import net.melvavex.monsterexpansion.entity.custom.projectile.SupercooledOrbEntity;
import net.melvavex.monsterexpansion.entity.custom.projectile.TarSlugMarkerEntity;
import net.melvavex.monsterexpansion.entity.custom.projectile.VolatileGlobEntity;

public class ModEntities {

    /**
     * This field must stay above every entry, because static fields initialise in source order.
     * The fields below call ENTITIES.register during that initialisation and would hit a null
     * ENTITIES if this line moved beneath them. Ids given here are joined to the monsterexpansion
     * namespace, so "kobeko" becomes monsterexpansion:kobeko, and each id must be unique within
     * this register.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "monsterexpansion");

    /**
     * Each entry follows one shape: the id string, then a supplier that starts a builder from the
     * entity's constructor reference and a MobCategory, applies options, and ends with m_20712_
     * given the same id. Forge runs the lambda during registration, not when this field
     * initialises, so edits to the chain show up only at that point.
     */
    public static final RegistryObject<EntityType<KobekoEntity>> KOBEKO =
            ENTITIES.register("kobeko", () -> EntityType.Builder.m_20704_(KobekoEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.5f, 1.0f)
                    .m_20712_("kobeko"));

    public static final RegistryObject<EntityType<ArborixEntity>> ARBORIX =
            ENTITIES.register("arborix", () -> EntityType.Builder.m_20704_(ArborixEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.75f, 1.9f)
                    .m_20712_("arborix"));

    /**
     * Skrythe opens the first of five groups of three types, a main body plus a _TAIL and a _PART,
     * repeated for Rhyza, Leivekilth, Rakoth and Ignathos. Kobeko and Arborix have no such
     * companions. Each of these five main bodies adds m_20719_, which Kobeko and Arborix lack.
     */
    public static final RegistryObject<EntityType<SkrytheEntity>> SKRYTHE =
            ENTITIES.register("skrythe", () -> EntityType.Builder.m_20704_(SkrytheEntity::new, MobCategory.CREATURE)
                    .m_20699_(3.5f, 5.0f)
                    .m_20719_()
                    .m_20712_("skrythe"));

    /**
     * All five tail types use MobCategory.MISC and the same 1.0, 1.0 arguments to m_20699_. This
     * keeps them outside the CREATURE and MONSTER categories used by the main bodies.
     */
    public static final RegistryObject<EntityType<SkrytheTailEntity>> SKRYTHE_TAIL =
            ENTITIES.register("skrythe_tail", () -> EntityType.Builder.m_20704_(SkrytheTailEntity::new, MobCategory.MISC)
                    .m_20699_(1.0f, 1.0f)
                    .m_20712_("skrythe_tail"));

    /**
     * Rhyza is the only type registered under MobCategory.MONSTER, while every other main body
     * uses CREATURE. Changing this moves it into the category vanilla counts against the monster
     * spawn cap instead of the creature cap.
     */
    public static final RegistryObject<EntityType<RhyzaEntity>> RHYZA =
            ENTITIES.register("rhyza", () -> EntityType.Builder.m_20704_(RhyzaEntity::new, MobCategory.MONSTER)
                    .m_20699_(2.0f, 3.0f)
                    .m_20719_()
                    .m_20712_("rhyza"));

    public static final RegistryObject<EntityType<RhyzaTailEntity>> RHYZA_TAIL =
            ENTITIES.register("rhyza_tail", () -> EntityType.Builder.m_20704_(RhyzaTailEntity::new, MobCategory.MISC)
                    .m_20699_(1.0f, 1.0f)
                    .m_20712_("rhyza_tail"));

    /**
     * Leivekilth passes the largest pair to m_20699_ of any entry, 5.5 and 7.0, against 3.5 and
     * 5.0 for Skrythe.
     */
    public static final RegistryObject<EntityType<LeivekilthEntity>> LEIVEKILTH =
            ENTITIES.register("leivekilth", () -> EntityType.Builder.m_20704_(LeivekilthEntity::new, MobCategory.CREATURE)
                    .m_20699_(5.5f, 7.0f)
                    .m_20719_()
                    .m_20712_("leivekilth"));

    public static final RegistryObject<EntityType<LeivekilthTailEntity>> LEIVEKILTH_TAIL =
            ENTITIES.register("leivekilth_tail", () -> EntityType.Builder.m_20704_(LeivekilthTailEntity::new, MobCategory.MISC)
                    .m_20699_(1.0f, 1.0f)
                    .m_20712_("leivekilth_tail"));

    public static final RegistryObject<EntityType<RakothEntity>> RAKOTH =
            ENTITIES.register("rakoth", () -> EntityType.Builder.m_20704_(RakothEntity::new, MobCategory.CREATURE)
                    .m_20699_(3.5f, 4.0f)
                    .m_20719_()
                    .m_20712_("rakoth"));

    public static final RegistryObject<EntityType<RakothTailEntity>> RAKOTH_TAIL =
            ENTITIES.register("rakoth_tail", () -> EntityType.Builder.m_20704_(RakothTailEntity::new, MobCategory.MISC)
                    .m_20699_(1.0f, 1.0f)
                    .m_20712_("rakoth_tail"));

    public static final RegistryObject<EntityType<IgnathosEntity>> IGNATHOS =
            ENTITIES.register("ignathos", () -> EntityType.Builder.m_20704_(IgnathosEntity::new, MobCategory.CREATURE)
                    .m_20699_(2.0f, 3.0f)
                    .m_20719_()
                    .m_20712_("ignathos"));

    public static final RegistryObject<EntityType<IgnathosTailEntity>> IGNATHOS_TAIL =
            ENTITIES.register("ignathos_tail", () -> EntityType.Builder.m_20704_(IgnathosTailEntity::new, MobCategory.MISC)
                    .m_20699_(1.0f, 1.0f)
                    .m_20712_("ignathos_tail"));

    /**
     * Every projectile, marker and effect from here down uses MobCategory.MISC. m_20702_ and
     * m_20717_ carry per-type integers: the sound mine takes 8 and 1, while the orb and glob
     * projectiles share 4 and 10.
     */
    public static final RegistryObject<EntityType<SoundMineEntity>> SOUND_MINE =
            ENTITIES.register("sound_mine", () -> EntityType.Builder.m_20704_(SoundMineEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(8)
                    .m_20717_(1)
                    .m_20712_("sound_mine"));

    /**
     * DISTORTION_ORB and SUPERCOOLED_ORB take identical builder arguments, 2 and 2 to m_20699_,
     * then 4 and 10. A change meant for both must be made on each entry.
     */
    public static final RegistryObject<EntityType<DistortionOrbProjectile>> DISTORTION_ORB =
            ENTITIES.register("distortion_orb", () -> EntityType.Builder.m_20704_(DistortionOrbProjectile::new, MobCategory.MISC)
                    .m_20699_(2f, 2f)
                    .m_20702_(4)
                    .m_20717_(10)
                    .m_20712_("distortion_orb"));

    public static final RegistryObject<EntityType<SupercooledOrbEntity>> SUPERCOOLED_ORB =
            ENTITIES.register("supercooled_orb", () -> EntityType.Builder.m_20704_(SupercooledOrbEntity::new, MobCategory.MISC)
                    .m_20699_(2f, 2f)
                    .m_20702_(4)
                    .m_20717_(10)
                    .m_20712_("supercooled_orb"));

    /**
     * Shockwave has no m_20702_ or m_20717_ call, so it keeps whatever the builder holds for
     * those. Instead it chains m_20719_ and m_20716_, the pair also found on the ground effects
     * and the part types.
     */
    public static final RegistryObject<EntityType<ShockwaveEntity>> SHOCKWAVE =
            ENTITIES.register("shockwave", () -> EntityType.Builder.m_20704_(ShockwaveEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20719_()
                    .m_20716_()
                    .m_20712_("shockwave"));

    /**
     * The sound sphere passes 1 and 1 to m_20699_, four times the globs' 0.25 and half the orbs'
     * 2. It keeps the same 4 and 10 integers as the orbs.
     */
    public static final RegistryObject<EntityType<SoundSphereProjectile>> SOUND_SPHERE =
            ENTITIES.register("sound_sphere", () -> EntityType.Builder.m_20704_(SoundSphereProjectile::new, MobCategory.MISC)
                    .m_20699_(1f, 1f)
                    .m_20702_(4)
                    .m_20717_(10)
                    .m_20712_("sound_shere"));

    /**
     * The three glob types share one chain: 0.25 and 0.25, then 4 and 10. BIG_FLAME_GLOB differs
     * from FLAME_GLOB only in its constructor and id, not in any of these arguments.
     */
    public static final RegistryObject<EntityType<VolatileGlobEntity>> VOLATILE_GLOB =
            ENTITIES.register("volatile_glob", () -> EntityType.Builder.m_20704_(VolatileGlobEntity::new, MobCategory.MISC)
                    .m_20699_(0.25f, 0.25f)
                    .m_20702_(4)
                    .m_20717_(10)
                    .m_20712_("volatile_glob"));

    public static final RegistryObject<EntityType<FlameGlobEntity>> FLAME_GLOB =
            ENTITIES.register("flame_glob", () -> EntityType.Builder.m_20704_(FlameGlobEntity::new, MobCategory.MISC)
                    .m_20699_(0.25f, 0.25f)
                    .m_20702_(4)
                    .m_20717_(10)
                    .m_20712_("flame_glob"));

    public static final RegistryObject<EntityType<BigFlameGlobEntity>> BIG_FLAME_GLOB =
            ENTITIES.register("big_flame_glob", () -> EntityType.Builder.m_20704_(BigFlameGlobEntity::new, MobCategory.MISC)
                    .m_20699_(0.25f, 0.25f)
                    .m_20702_(4)
                    .m_20717_(10)
                    .m_20712_("big_flame_glob"));

    /**
     * Both marker types set m_20702_ to 8 and, unlike the projectiles, skip m_20717_.
     */
    public static final RegistryObject<EntityType<IceSpikeMarkerEntity>> ICE_SPIKE_MARKER =
            ENTITIES.register("ice_spike_marker", () -> EntityType.Builder.m_20704_(IceSpikeMarkerEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(8)
                    .m_20712_("ice_spike_marker"));

    public static final RegistryObject<EntityType<TarSlugMarkerEntity>> TAR_SLUG_MARKER =
            ENTITIES.register("tar_slug_marker", () -> EntityType.Builder.m_20704_(TarSlugMarkerEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(8)
                    .m_20712_("tar_slug_marker"));

    /**
     * Flash arrow is the only entry passing 20 to m_20717_, double the 10 used by the orbs, globs
     * and sound sphere.
     */
    public static final RegistryObject<EntityType<FlashArrowEntity>> FLASH_ARROW =
            ENTITIES.register("flash_arrow", () -> EntityType.Builder.m_20704_(FlashArrowEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(4)
                    .m_20717_(20)
                    .m_20712_("flash_arrow"));

    /**
     * The ground-effect types pass 128 to m_20702_. That is sixteen times the markers' 8 and
     * thirty-two times the projectiles' 4.
     */
    public static final RegistryObject<EntityType<HeavingGroundEffectEntity>> HEAVING_GROUND_EFFECT =
            ENTITIES.register("heaving_ground_effect", () -> EntityType.Builder.m_20704_(HeavingGroundEffectEntity::new, MobCategory.MISC)
                    .m_20699_(0.1f, 0.1f)
                    .m_20719_()
                    .m_20716_()
                    .m_20702_(128)
                    .m_20712_("heaving_ground_effect"));

    /**
     * Besides the chain shared with HEAVING_GROUND_EFFECT, this entry calls Forge's builder option
     * setTrackingRange with 128 and passes 1 to m_20717_.
     */
    public static final RegistryObject<EntityType<SmashedGroundEffectEntity>> SMASHED_GROUND_EFFECT =
            ENTITIES.register("smashed_ground_effect", () -> EntityType.Builder.m_20704_(SmashedGroundEffectEntity::new, MobCategory.MISC)
                    .m_20699_(0.1f, 0.1f)
                    .m_20719_()
                    .m_20716_()
                    .setTrackingRange(128)
                    .m_20717_(1)
                    .m_20702_(128)
                    .m_20712_("smashed_ground_effect"));


    /**
     * Part types differ from tails by adding m_20716_, m_20698_ and m_20719_. The five part
     * entries are otherwise identical apart from constructor and id, so keeping them aligned means
     * editing each entry separately.
     */
    public static final RegistryObject<EntityType<SkrythePartEntity>> SKRYTHE_PART =
            ENTITIES.register("skrythe_part", () -> EntityType.Builder.m_20704_(SkrythePartEntity::new, MobCategory.MISC)
                    .m_20699_(1.0f, 1.0f)
                    .m_20716_()
                    .m_20698_()
                    .m_20719_()
                    .m_20712_("skrythe_part"));

    public static final RegistryObject<EntityType<RhyzaPartEntity>> RHYZA_PART =
            ENTITIES.register("rhyza_part", () -> EntityType.Builder.m_20704_(RhyzaPartEntity::new, MobCategory.MISC)
                    .m_20699_(1.0f, 1.0f)
                    .m_20716_()
                    .m_20698_()
                    .m_20719_()
                    .m_20712_("rhyza_part"));

    public static final RegistryObject<EntityType<LeivekilthPartEntity>> LEIVEKILTH_PART =
            ENTITIES.register("leivekilth_part", () -> EntityType.Builder.m_20704_(LeivekilthPartEntity::new, MobCategory.MISC)
                    .m_20699_(1.0f, 1.0f)
                    .m_20716_()
                    .m_20698_()
                    .m_20719_()
                    .m_20712_("leivekilth_part"));

    public static final RegistryObject<EntityType<RakothPartEntity>> RAKOTH_PART =
            ENTITIES.register("rakoth_part", () -> EntityType.Builder.m_20704_(RakothPartEntity::new, MobCategory.MISC)
                    .m_20699_(1.0f, 1.0f)
                    .m_20716_()
                    .m_20698_()
                    .m_20719_()
                    .m_20712_("rakoth_part"));

    public static final RegistryObject<EntityType<IgnathosPartEntity>> IGNATHOS_PART =
            ENTITIES.register("ignathos_part", () -> EntityType.Builder.m_20704_(IgnathosPartEntity::new, MobCategory.MISC)
                    .m_20699_(1.0f, 1.0f)
                    .m_20716_()
                    .m_20698_()
                    .m_20719_()
                    .m_20712_("ignathos_part"));

    /**
     * Yellow lightning marker pairs 16 for m_20702_ with 1 for m_20717_. It uses the same 0.1, 0.1
     * arguments to m_20699_ as the ground effects.
     */
    public static final RegistryObject<EntityType<YellowLightningMarkerEntity>> YELLOW_LIGHTNING_MARKER =
            ENTITIES.register("yellow_lightning_marker", () -> EntityType.Builder.m_20704_(YellowLightningMarkerEntity::new, MobCategory.MISC)
                    .m_20699_(0.1f, 0.1f)
                    .m_20702_(16)
                    .m_20717_(1)
                    .m_20712_("yellow_lightning_marker"));
    /**
     * This attaches ENTITIES to the given bus so Forge runs every supplier above when entity types
     * register. It has to be called with the bus that fires that event, before the event is
     * posted. A later call means the event has already passed, leaving every RegistryObject
     * unfilled.
     */
    public static void register(IEventBus eventBus) {
        ENTITIES.register(eventBus);
    }
}
