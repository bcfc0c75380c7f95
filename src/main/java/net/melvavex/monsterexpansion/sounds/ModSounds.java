/*
 * Registers the mod's sound events on one Forge DeferredRegister under the monsterexpansion
 * namespace, and exposes each one as a RegistryObject handle that other code can play. All the
 * fields are static initializers, so loading the class queues every entry in declaration order
 * before any method here runs. register then attaches that DeferredRegister to an event bus. Forge
 * calls each supplier when it fills the sound-event registry, and the handles hold real SoundEvent
 * instances only after that. The register is the only shared state, and nothing here changes after
 * class initialization.
 */
package net.melvavex.monsterexpansion.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * A static holder that is never instantiated. To add a sound, declare one more static final field
 * in the same pattern. No separate list needs updating, because the DeferredRegister keeps track
 * of every entry queued through it.
 */
public class ModSounds {

    /**
     * The single register that collects every entry below, bound to the sound-event registry and
     * the monsterexpansion namespace. Entries are only queued here; nothing is created until the
     * register is attached to a bus and the registry event fires. Forge rejects entries added
     * after that event has fired. That is why every register call sits in a static field
     * initializer, which runs during class loading and so before register(IEventBus) can attach
     * the listener.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "monsterexpansion");

    /**
     * Every entry follows the same pattern. The first argument is the registry path, and the
     * supplier builds the SoundEvent from a ResourceLocation with the same namespace and path, so
     * here both give monsterexpansion:generic_large_stomp. The supplier is a lambda, so
     * SoundEvent.m_262824_ runs only when Forge fills the registry, not when the class loads. Keep
     * the two strings identical: with a path of a and a location of b, the registry key would be
     * monsterexpansion:a, while the event itself would carry monsterexpansion:b.
     */
    public static final RegistryObject<SoundEvent> GENERIC_LARGE_STOMP = SOUND_EVENTS.register(
            "generic_large_stomp",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "generic_large_stomp"))
    );

    /**
     * DeferredRegister builds its key from the namespace and the first argument. A path with
     * characters ResourceLocation rejects, such as uppercase letters or spaces, therefore throws
     * as soon as the class loads, and that stops every other sound from being queued. A bad path
     * that appears only inside the supplier fails later, during registration, instead.
     */
    public static final RegistryObject<SoundEvent> GENERIC_PART_BREAK = SOUND_EVENTS.register(
            "generic_part_break",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "generic_part_break"))
    );

    /**
     * Paths must be unique within this register. Reusing generic_large_whoosh for another field
     * would make DeferredRegister throw a duplicate-registration error during class
     * initialization, and none of the sounds in this class would load.
     */
    public static final RegistryObject<SoundEvent> GENERIC_LARGE_WHOOSH = SOUND_EVENTS.register(
            "generic_large_whoosh",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "generic_large_whoosh"))
    );

    /**
     * The large and short whoosh entries are separate ids with separate handles. Nothing in this
     * class links them, so the code that plays them decides which one to use.
     */
    public static final RegistryObject<SoundEvent> GENERIC_SHORT_WHOOSH = SOUND_EVENTS.register(
            "generic_short_whoosh",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "generic_short_whoosh"))
    );
    /**
     * The drag, short drag and tiny drag entries are three independent ids, and the registry keeps
     * no size or ordering relation among them. Each one needs its own entry in the
     * monsterexpansion sounds.json for the client to have audio to play; registering the event
     * alone supplies no sound file.
     */
    public static final RegistryObject<SoundEvent> GENERIC_DRAG = SOUND_EVENTS.register(
            "generic_drag",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "generic_drag"))
    );

    public static final RegistryObject<SoundEvent> GENERIC_SHORT_DRAG = SOUND_EVENTS.register(
            "generic_short_drag",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "generic_short_drag"))
    );
    public static final RegistryObject<SoundEvent> GENERIC_TINY_DRAG = SOUND_EVENTS.register(
            "generic_tiny_drag",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "generic_tiny_drag"))
    );

    /**
     * Calling get() on this or any other handle before the registry event has run fails, because
     * the handle stays empty until Forge invokes its supplier. Resolve handles when a sound is
     * played, rather than copying them into static fields elsewhere during class loading.
     */
    public static final RegistryObject<SoundEvent> GENERIC_LARGE_EXPLOSION = SOUND_EVENTS.register(
            "generic_large_explosion",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "generic_large_explosion"))
    );

    /**
     * The skrythe_ entries run from here down to SKRYTHE_THEME, and each keeps the path equal to
     * the ResourceLocation path. Their order here is only the order in which they are queued;
     * nothing in this class depends on that order.
     */
    public static final RegistryObject<SoundEvent> SKRYTHE_AIR_BITE = SOUND_EVENTS.register(
            "skrythe_air_bite",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_air_bite"))
    );
    public static final RegistryObject<SoundEvent> SKRYTHE_AIR_KICK = SOUND_EVENTS.register(
            "skrythe_air_kick",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_air_kick"))
    );
    public static final RegistryObject<SoundEvent> SKRYTHE_AIR_TAILSWIPE = SOUND_EVENTS.register(
            "skrythe_air_tailswipe",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_air_tailswipe"))
    );

    /**
     * The front bite and the enraged front bite are two unrelated registry ids. The enraged entry
     * is not derived from the plain one, so renaming or removing either leaves the other
     * untouched.
     */
    public static final RegistryObject<SoundEvent> SKRYTHE_FRONT_BITE = SOUND_EVENTS.register(
            "skrythe_front_bite",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_front_bite"))
    );
    public static final RegistryObject<SoundEvent> SKRYTHE_ENRAGED_FRONT_BITE = SOUND_EVENTS.register(
            "skrythe_enraged_front_bite",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_enraged_front_bite"))
    );

    public static final RegistryObject<SoundEvent> SKRYTHE_LEFT_KICK = SOUND_EVENTS.register(
            "skrythe_left_kick",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_left_kick"))
    );

    public static final RegistryObject<SoundEvent> SKRYTHE_RIGHT_BITE = SOUND_EVENTS.register(
            "skrythe_right_bite",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_right_bite"))
    );

    public static final RegistryObject<SoundEvent> SKRYTHE_LEG_STOMP = SOUND_EVENTS.register(
            "skrythe_leg_stomp",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_leg_stomp"))
    );

    public static final RegistryObject<SoundEvent> SKRYTHE_TAILSWIPE = SOUND_EVENTS.register(
            "skrythe_tailswipe",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_tailswipe"))
    );

    public static final RegistryObject<SoundEvent> SKRYTHE_RUSH = SOUND_EVENTS.register(
            "skrythe_rush",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_rush"))
    );
    /**
     * The rerush and slide entries carry the enraged_rush prefix only in their names. The register
     * treats them as flat, unrelated paths with no grouping under the plain SKRYTHE_RUSH entry
     * above.
     */
    public static final RegistryObject<SoundEvent> SKRYTHE_ENRAGED_RUSH_RERUSH = SOUND_EVENTS.register(
            "skrythe_enraged_rush_rerush",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_enraged_rush_rerush"))
    );

    public static final RegistryObject<SoundEvent> SKRYTHE_ENRAGED_RUSH_SLIDE = SOUND_EVENTS.register(
            "skrythe_enraged_rush_slide",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_enraged_rush_slide"))
    );

    /**
     * The plain and enraged air orb entries are a separate pair of ids, registered in the same
     * way. Which one plays is decided entirely by the caller.
     */
    public static final RegistryObject<SoundEvent> SKRYTHE_AIR_ORB = SOUND_EVENTS.register(
            "skrythe_air_orb",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_air_orb"))
    );

    public static final RegistryObject<SoundEvent> SKRYTHE_ENRAGED_AIR_ORB = SOUND_EVENTS.register(
            "skrythe_enraged_air_orb",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_enraged_air_orb"))
    );

    public static final RegistryObject<SoundEvent> SKRYTHE_ROAR = SOUND_EVENTS.register(
            "skrythe_roar",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_roar"))
    );
    public static final RegistryObject<SoundEvent> SKRYTHE_ROAR_ENRAGE = SOUND_EVENTS.register(
            "skrythe_roar_enrage",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_roar_enrage"))
    );

    public static final RegistryObject<SoundEvent> SKRYTHE_AERIAL_ASSAULT_RISE = SOUND_EVENTS.register(
            "skrythe_aerial_assault_rise",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_aerial_assault_rise"))
    );
    public static final RegistryObject<SoundEvent> SKRYTHE_AERIAL_ASSAULT_CRASH = SOUND_EVENTS.register(
            "skrythe_aerial_assault_crash",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_aerial_assault_crash"))
    );

    public static final RegistryObject<SoundEvent> SKRYTHE_SEISMIC_ROAR = SOUND_EVENTS.register(
            "skrythe_seismic_roar",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_seismic_roar"))
    );

    /**
     * The stagger and topple entries come in ground and air variants, four ids in all. Each path
     * repeats its word order exactly, so a swapped word such as stagger_ground would create a
     * different id that no sounds.json entry matches.
     */
    public static final RegistryObject<SoundEvent> SKRYTHE_GROUND_STAGGER = SOUND_EVENTS.register(
            "skrythe_ground_stagger",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_ground_stagger"))
    );
    public static final RegistryObject<SoundEvent> SKRYTHE_AIR_STAGGER = SOUND_EVENTS.register(
            "skrythe_air_stagger",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_air_stagger"))
    );
    public static final RegistryObject<SoundEvent> SKRYTHE_GROUND_TOPPLE = SOUND_EVENTS.register(
            "skrythe_ground_topple",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_ground_topple"))
    );
    public static final RegistryObject<SoundEvent> SKRYTHE_AIR_TOPPLE = SOUND_EVENTS.register(
            "skrythe_air_topple",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_air_topple"))
    );

    public static final RegistryObject<SoundEvent> SKRYTHE_STRUGGLE = SOUND_EVENTS.register(
            "skrythe_struggle",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_struggle"))
    );

    /**
     * The tail cut and tail cut recover entries share a prefix, but they are distinct paths. Keep
     * both in sounds.json if either is renamed here.
     */
    public static final RegistryObject<SoundEvent> SKRYTHE_TAIL_CUT = SOUND_EVENTS.register(
            "skrythe_tail_cut",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_tail_cut"))
    );
    public static final RegistryObject<SoundEvent> SKRYTHE_TAIL_CUT_RECOVER = SOUND_EVENTS.register(
            "skrythe_tail_cut_recover",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_tail_cut_recover"))
    );

    public static final RegistryObject<SoundEvent> SKRYTHE_AIR_CLAW = SOUND_EVENTS.register(
            "skrythe_air_claw",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_air_claw"))
    );

    public static final RegistryObject<SoundEvent> SKRYTHE_WING_BREAK = SOUND_EVENTS.register(
            "skrythe_wing_break",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_wing_break"))
    );

    public static final RegistryObject<SoundEvent> SKRYTHE_TAIL_SLAM = SOUND_EVENTS.register(
            "skrythe_tail_slam",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_tail_slam"))
    );

    /**
     * The theme is registered exactly like the short effects. Registration carries no category,
     * length or looping flag, so the caller and sounds.json decide how it is played and on which
     * channel.
     */
    public static final RegistryObject<SoundEvent> SKRYTHE_THEME = SOUND_EVENTS.register(
            "skrythe_theme",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "skrythe_theme"))
    );

    /**
     * The horn_of_the_shattercry_ entries are the roar, charge and fire ids. They use the same
     * namespace as everything else here, so their keys share the monsterexpansion: prefix with the
     * other entries' keys.
     */
    public static final RegistryObject<SoundEvent> HORN_OF_THE_SHATTERCRY_ROAR = SOUND_EVENTS.register(
            "horn_of_the_shattercry_roar",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "horn_of_the_shattercry_roar"))
    );
    public static final RegistryObject<SoundEvent> HORN_OF_THE_SHATTERCRY_CHARGE = SOUND_EVENTS.register(
            "horn_of_the_shattercry_charge",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "horn_of_the_shattercry_charge"))
    );
    public static final RegistryObject<SoundEvent> HORN_OF_THE_SHATTERCRY_FIRE = SOUND_EVENTS.register(
            "horn_of_the_shattercry_fire",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "horn_of_the_shattercry_fire"))
    );

    /**
     * The rhyza_ entries begin here and continue through RHYZA_THEME, each with its path repeated
     * in its ResourceLocation.
     */
    public static final RegistryObject<SoundEvent> RHYZA_ROAR_ENRAGE = SOUND_EVENTS.register(
            "rhyza_roar_enrage",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "rhyza_roar_enrage"))
    );

    public static final RegistryObject<SoundEvent> RHYZA_BACKSLASH = SOUND_EVENTS.register(
            "rhyza_backslash",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "rhyza_backslash"))
    );
    public static final RegistryObject<SoundEvent> RHYZA_CLAW_UNSTUCK = SOUND_EVENTS.register(
            "rhyza_claw_unstuck",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "rhyza_claw_unstuck"))
    );

    public static final RegistryObject<SoundEvent> RHYZA_DRAG = SOUND_EVENTS.register(
            "rhyza_drag",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "rhyza_drag"))
    );

    public static final RegistryObject<SoundEvent> RHYZA_LEAP = SOUND_EVENTS.register(
            "rhyza_leap",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "rhyza_leap"))
    );
    public static final RegistryObject<SoundEvent> RHYZA_RUSH = SOUND_EVENTS.register(
            "rhyza_rush",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "rhyza_rush"))
    );
    public static final RegistryObject<SoundEvent> RHYZA_SLASH = SOUND_EVENTS.register(
            "rhyza_slash",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "rhyza_slash"))
    );

    public static final RegistryObject<SoundEvent> RHYZA_SLAM = SOUND_EVENTS.register(
            "rhyza_slam",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "rhyza_slam"))
    );

    public static final RegistryObject<SoundEvent> RHYZA_CLAW = SOUND_EVENTS.register(
            "rhyza_claw",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "rhyza_claw"))
    );

    public static final RegistryObject<SoundEvent> RHYZA_DASH = SOUND_EVENTS.register(
            "rhyza_dash",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "rhyza_dash"))
    );
    /**
     * The flashbang, flashbang hum and flashbang ring entries are three separate ids. Playing one
     * does not trigger the others; any sequencing between them is up to the code that plays them.
     */
    public static final RegistryObject<SoundEvent> RHYZA_FLASHBANG = SOUND_EVENTS.register(
            "rhyza_flashbang",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "rhyza_flashbang"))
    );

    public static final RegistryObject<SoundEvent> RHYZA_FLASHBANG_HUM = SOUND_EVENTS.register(
            "rhyza_flashbang_hum",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "rhyza_flashbang_hum"))
    );

    public static final RegistryObject<SoundEvent> RHYZA_FLASHBANG_RING = SOUND_EVENTS.register(
            "rhyza_flashbang_ring",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "rhyza_flashbang_ring"))
    );

    public static final RegistryObject<SoundEvent> RHYZA_STAGGER = SOUND_EVENTS.register(
            "rhyza_stagger",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "rhyza_stagger"))
    );

    public static final RegistryObject<SoundEvent> RHYZA_THEME = SOUND_EVENTS.register(
            "rhyza_theme",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "rhyza_theme"))
    );

    /**
     * The leivekilth_ entries begin here and continue through LEIVEKILTH_THEME. The charge and ice
     * charge entries are independent ids despite their shared word.
     */
    public static final RegistryObject<SoundEvent> LEIVEKILTH_STAGGER = SOUND_EVENTS.register(
            "leivekilth_stagger",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "leivekilth_stagger"))
    );
    public static final RegistryObject<SoundEvent> LEIVEKILTH_CHARGE = SOUND_EVENTS.register(
            "leivekilth_charge",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "leivekilth_charge"))
    );
    public static final RegistryObject<SoundEvent> LEIVEKILTH_ICE_CHARGE = SOUND_EVENTS.register(
            "leivekilth_ice_charge",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "leivekilth_ice_charge"))
    );
    public static final RegistryObject<SoundEvent> LEIVEKILTH_GROWL = SOUND_EVENTS.register(
            "leivekilth_growl",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "leivekilth_growl"))
    );

    public static final RegistryObject<SoundEvent> LEIVEKILTH_BELLY_FLOP = SOUND_EVENTS.register(
            "leivekilth_belly_flop",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "leivekilth_belly_flop"))
    );

    public static final RegistryObject<SoundEvent> LEIVEKILTH_BELLY_FLOP_FAST = SOUND_EVENTS.register(
            "leivekilth_belly_flop_fast",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "leivekilth_belly_flop_fast"))
    );

    public static final RegistryObject<SoundEvent> LEIVEKILTH_TAIL_CUT = SOUND_EVENTS.register(
            "leivekilth_tail_cut",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "leivekilth_tail_cut"))
    );
    /**
     * The two ice breath loop entries differ only by the trailing 2, in both the field name and
     * the path. That suffix is part of the id, so the first argument and the ResourceLocation must
     * both carry it or the key and the event's location diverge. Registration does not make either
     * one repeat.
     */
    public static final RegistryObject<SoundEvent> LEIVEKILTH_ICE_BREATH_LOOP = SOUND_EVENTS.register(
            "leivekilth_ice_breath_loop",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "leivekilth_ice_breath_loop"))
    );

    public static final RegistryObject<SoundEvent> LEIVEKILTH_ICE_BREATH_LOOP2 = SOUND_EVENTS.register(
            "leivekilth_ice_breath_loop2",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "leivekilth_ice_breath_loop2"))
    );
    public static final RegistryObject<SoundEvent> LEIVEKILTH_ROAR = SOUND_EVENTS.register(
            "leivekilth_roar",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "leivekilth_roar"))
    );
    public static final RegistryObject<SoundEvent> LEIVEKILTH_BITE = SOUND_EVENTS.register(
            "leivekilth_bite",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "leivekilth_bite"))
    );
    public static final RegistryObject<SoundEvent> LEIVEKILTH_PRESSURE_BREATH = SOUND_EVENTS.register(
            "leivekilth_pressure_breath",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "leivekilth_pressure_breath"))
    );

    public static final RegistryObject<SoundEvent> LEIVEKILTH_THEME = SOUND_EVENTS.register(
            "leivekilth_theme",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "leivekilth_theme"))
    );

    /**
     * The rakoth_ entries begin here and continue through RAKOTH_THEME.
     */
    public static final RegistryObject<SoundEvent> RAKOTH_ENRAGE = SOUND_EVENTS.register(
            "rakoth_enrage",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "rakoth_enrage"))
    );

    public static final RegistryObject<SoundEvent> RAKOTH_ROAR = SOUND_EVENTS.register(
            "rakoth_roar",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "rakoth_roar"))
    );

    public static final RegistryObject<SoundEvent> RAKOTH_GROWL = SOUND_EVENTS.register(
            "rakoth_growl",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "rakoth_growl"))
    );

    public static final RegistryObject<SoundEvent> RAKOTH_GALLOP = SOUND_EVENTS.register(
            "rakoth_gallop",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "rakoth_gallop"))
    );
    /**
     * The short and long growls sit beside the plain RAKOTH_GROWL above as three distinct ids.
     * None of them falls back to another if its sounds.json entry is missing.
     */
    public static final RegistryObject<SoundEvent> RAKOTH_GROWL_SHORT = SOUND_EVENTS.register(
            "rakoth_growl_short",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "rakoth_growl_short"))
    );
    public static final RegistryObject<SoundEvent> RAKOTH_GROWL_LONG = SOUND_EVENTS.register(
            "rakoth_growl_long",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "rakoth_growl_long"))
    );

    public static final RegistryObject<SoundEvent> RAKOTH_ROLL = SOUND_EVENTS.register(
            "rakoth_roll",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "rakoth_roll"))
    );
    public static final RegistryObject<SoundEvent> RAKOTH_STAGGER = SOUND_EVENTS.register(
            "rakoth_stagger",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "rakoth_stagger"))
    );

    public static final RegistryObject<SoundEvent> RAKOTH_THEME = SOUND_EVENTS.register(
            "rakoth_theme",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "rakoth_theme"))
    );

    /**
     * The three greatsword charge entries are numbered in their paths. Each number is part of its
     * id, so code that picks one by level must map to these exact fields; nothing here computes
     * them from an index.
     */
    public static final RegistryObject<SoundEvent> GREATSWORD_CHARGE_1 = SOUND_EVENTS.register(
            "greatsword_charge_1",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "greatsword_charge_1"))
    );

    public static final RegistryObject<SoundEvent> GREATSWORD_CHARGE_2 = SOUND_EVENTS.register(
            "greatsword_charge_2",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "greatsword_charge_2"))
    );
    public static final RegistryObject<SoundEvent> GREATSWORD_CHARGE_3 = SOUND_EVENTS.register(
            "greatsword_charge_3",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "greatsword_charge_3"))
    );
    public static final RegistryObject<SoundEvent> GREATSWORD_HIT = SOUND_EVENTS.register(
            "greatsword_hit",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "greatsword_hit"))
    );
    public static final RegistryObject<SoundEvent> GREATSWORD_SWING = SOUND_EVENTS.register(
            "greatsword_swing",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "greatsword_swing"))
    );

    /**
     * true_charged_slash has no group prefix, and its key is simply
     * monsterexpansion:true_charged_slash.
     */
    public static final RegistryObject<SoundEvent> TRUE_CHARGED_SLASH = SOUND_EVENTS.register(
            "true_charged_slash",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "true_charged_slash"))
    );
    /**
     * The arborix_ entries are the call, call answer and vocal ids. Pairing the call with its
     * answer, if anything does, happens outside this registration.
     */
    public static final RegistryObject<SoundEvent> ARBORIX_CALL = SOUND_EVENTS.register(
            "arborix_call",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "arborix_call"))
    );
    public static final RegistryObject<SoundEvent> ARBORIX_CALL_ANSWER = SOUND_EVENTS.register(
            "arborix_call_answer",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "arborix_call_answer"))
    );
    public static final RegistryObject<SoundEvent> ARBORIX_VOCAL = SOUND_EVENTS.register(
            "arborix_vocal",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "arborix_vocal"))
    );
    /**
     * The ignathos_ entries begin here and continue through IGNATHOS_THEME. The blank lines
     * between some of them carry no meaning for registration.
     */
    public static final RegistryObject<SoundEvent> IGNATHOS_ROAR = SOUND_EVENTS.register(
            "ignathos_roar",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "ignathos_roar"))
    );

    public static final RegistryObject<SoundEvent> IGNATHOS_IGNITE = SOUND_EVENTS.register(
            "ignathos_ignite",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "ignathos_ignite"))
    );


    public static final RegistryObject<SoundEvent> IGNATHOS_STAGGER = SOUND_EVENTS.register(
            "ignathos_stagger",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "ignathos_stagger"))
    );

    public static final RegistryObject<SoundEvent> IGNATHOS_GROWL1 = SOUND_EVENTS.register(
            "ignathos_growl1",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "ignathos_growl1"))
    );

    public static final RegistryObject<SoundEvent> IGNATHOS_GROWL2 = SOUND_EVENTS.register(
            "ignathos_growl2",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "ignathos_growl2"))
    );
    public static final RegistryObject<SoundEvent> IGNATHOS_FIREBALL_SPIT = SOUND_EVENTS.register(
            "ignathos_fireball_spit",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "ignathos_fireball_spit"))
    );
    public static final RegistryObject<SoundEvent> IGNATHOS_FIREBALL_IMPACT = SOUND_EVENTS.register(
            "ignathos_fireball_impact",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "ignathos_fireball_impact"))
    );

    /**
     * The three numbered sound entries are separate ids whose paths end in 1, 2 and 3. Choosing
     * among them, for example at random, is left to the caller.
     */
    public static final RegistryObject<SoundEvent> IGNATHOS_SOUND1 = SOUND_EVENTS.register(
            "ignathos_sound1",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "ignathos_sound1"))
    );

    public static final RegistryObject<SoundEvent> IGNATHOS_SOUND2 = SOUND_EVENTS.register(
            "ignathos_sound2",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "ignathos_sound2"))
    );

    public static final RegistryObject<SoundEvent> IGNATHOS_SOUND3 = SOUND_EVENTS.register(
            "ignathos_sound3",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "ignathos_sound3"))
    );
    public static final RegistryObject<SoundEvent> IGNATHOS_THEME = SOUND_EVENTS.register(
            "ignathos_theme",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "ignathos_theme"))
    );
    /**
     * sound_ripple and the quest_ entries after it have no group prefix in common with the entries
     * above. They are registered the same way on the same register.
     */
    public static final RegistryObject<SoundEvent> SOUND_RIPPLE = SOUND_EVENTS.register(
            "sound_ripple",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "sound_ripple"))
    );
    /**
     * The quest start, fail, abandon and complete entries are four separate ids. Nothing here ties
     * them to any quest state; callers choose which one to play.
     */
    public static final RegistryObject<SoundEvent> QUEST_START = SOUND_EVENTS.register(
            "quest_start",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "quest_start"))
    );
    public static final RegistryObject<SoundEvent> QUEST_FAIL = SOUND_EVENTS.register(
            "quest_fail",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "quest_fail"))
    );
    public static final RegistryObject<SoundEvent> QUEST_ABANDON = SOUND_EVENTS.register(
            "quest_abandon",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "quest_abandon"))
    );
    public static final RegistryObject<SoundEvent> QUEST_COMPLETE = SOUND_EVENTS.register(
            "quest_complete",
            () -> SoundEvent.m_262824_(new ResourceLocation("monsterexpansion", "quest_complete"))
    );
    /**
     * Attaches the DeferredRegister to the given bus, so Forge calls every supplier above when the
     * sound-event registry is filled. Call it once, during mod setup with the mod event bus,
     * before registration starts. The static fields initialize before this body runs, so every
     * entry is already queued when the listener is attached. If this is never called, no handle
     * ever resolves and every get() on them fails.
     */
    public static void register(IEventBus eventBus) {
        // Only the register itself is handed to the bus. The individual RegistryObject fields need
        // no separate wiring, because this same register created them and fills them when the
        // event fires.
        SOUND_EVENTS.register(eventBus);
    }
}
