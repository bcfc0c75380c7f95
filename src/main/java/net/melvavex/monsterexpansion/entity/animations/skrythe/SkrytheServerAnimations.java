/*
 * Defines the Skrythe clip set as static constants, each created once at class load from a
 * Builder.withLength value. Six of them also add looping(): charge, flapping, fly, hover, sit and
 * walk. Every other clip runs once. Most entries hold 1.0, the same figure the class rule names as
 * its fallback, so a 1.0 does not on its own show a measured goal duration. Names come in air_ and
 * ground_ pairs and in staged series such as aerial_assault_rise, _dive and _crash, each its own
 * constant.
 */
package net.melvavex.monsterexpansion.entity.animations.skrythe;

import net.melvavex.monsterexpansion.entity.animations.hitbox.AnimationDefinition;

/**
 * Server-side clips for the Skrythe part hitboxes: placeholders with length and looping only, no bone
 * channels. A length is the playback speed times the ticks of the goal that plays the clip, over
 * 20, where the goal shows its duration; otherwise one second.
 */
public class SkrytheServerAnimations {
    /**
     * The four aerial_assault stages are separate one-shot clips of 1.0 each, so any order among
     * them is set by the code that plays them, not here.
     */
    public static final AnimationDefinition aerial_assault_crash = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition aerial_assault_dive = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition aerial_assault_rise = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition aerial_assault_transition = AnimationDefinition.Builder.withLength(1.0f).build();
    /**
     * air_bite at 1.25 s is a product of 25 under the class rule, and air_claw at 1.5 s is a
     * product of 30.
     */
    public static final AnimationDefinition air_bite = AnimationDefinition.Builder.withLength(1.25f).build();
    public static final AnimationDefinition air_claw = AnimationDefinition.Builder.withLength(1.5f).build();
    public static final AnimationDefinition air_dash_move = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition air_dash_stop_left = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition air_dash_stop_right = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition air_dash_turn_left = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition air_dash_turn_right = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition air_enrage = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition air_halt = AnimationDefinition.Builder.withLength(1.0f).build();
    /**
     * air_kick at 0.72 s gives a product of 14.4, for example 12 ticks at speed 1.2.
     */
    public static final AnimationDefinition air_kick = AnimationDefinition.Builder.withLength(0.72f).build();
    public static final AnimationDefinition air_left_wing_break = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition air_orb = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition air_right_wing_break = AnimationDefinition.Builder.withLength(1.0f).build();
    /**
     * air_roar at 1.6 s is a product of 32. roar_front, roar_left and roar_right hold 1.0, and
     * seismic_roar holds 3.5 s.
     */
    public static final AnimationDefinition air_roar = AnimationDefinition.Builder.withLength(1.6f).build();
    public static final AnimationDefinition air_stagger = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition air_tail_cut_crash = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition air_tail_cut_fall = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition air_tail_cut_start = AnimationDefinition.Builder.withLength(1.0f).build();
    /**
     * air_tail_slam is 1.64 s, a product of 32.8, while the ground tail_slam is 1.3, a product of
     * 26, so the two variants differ in length.
     */
    public static final AnimationDefinition air_tail_slam = AnimationDefinition.Builder.withLength(1.64f).build();
    /**
     * air_tailswipe is 1.4 s against tailswipe at 1.8 s, products of 28 and 36.
     */
    public static final AnimationDefinition air_tailswipe = AnimationDefinition.Builder.withLength(1.4f).build();
    public static final AnimationDefinition air_topple_crash = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition air_topple_fall = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition air_topple_start = AnimationDefinition.Builder.withLength(1.0f).build();
    /**
     * body_flinch, left_flinch and right_flinch share 1.05 s, a product of 21, for example 21
     * ticks at speed 1. front_flinch alone is 0.9, a product of 18.
     */
    public static final AnimationDefinition body_flinch = AnimationDefinition.Builder.withLength(1.05f).build();
    /**
     * charge loops; charge_start and charge_end are one-shot clips of 1.0.
     */
    public static final AnimationDefinition charge = AnimationDefinition.Builder.withLength(1.0f).looping().build();
    public static final AnimationDefinition charge_end = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition charge_start = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition end_sit = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition enraged_air_orb = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition enraged_front_bite_base = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition enraged_front_bite_fail = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition enraged_front_bite_success = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition enraged_rush_base = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition enraged_rush_end = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition enraged_rush_rerush = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition enraged_rush_slide = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition enraged_rush_turn = AnimationDefinition.Builder.withLength(1.0f).build();
    /**
     * flapping, fly and hover are three of the six loops. The transitions flying_to_hover and
     * hover_to_flying are one-shot clips.
     */
    public static final AnimationDefinition flapping = AnimationDefinition.Builder.withLength(1.0f).looping().build();
    public static final AnimationDefinition fly = AnimationDefinition.Builder.withLength(1.0f).looping().build();
    public static final AnimationDefinition flying_to_hover = AnimationDefinition.Builder.withLength(1.0f).build();
    /**
     * front_bite and walk_bite share the shortest length in the class, 0.7 s, a product of 14.
     */
    public static final AnimationDefinition front_bite = AnimationDefinition.Builder.withLength(0.7f).build();
    public static final AnimationDefinition front_flinch = AnimationDefinition.Builder.withLength(0.9f).build();
    public static final AnimationDefinition ground_enrage = AnimationDefinition.Builder.withLength(1.0f).build();
    /**
     * ground_halt is 1.62 s, a product of 32.4, for example 27 ticks at 1.2, while air_halt keeps
     * 1.0, so the halt pair differs in length.
     */
    public static final AnimationDefinition ground_halt = AnimationDefinition.Builder.withLength(1.62f).build();
    public static final AnimationDefinition ground_left_wing_break = AnimationDefinition.Builder.withLength(1.0f).build();
    /**
     * ground_orb at 0.8 s is a product of 16, while air_orb, enraged_air_orb and orb_fly stay at
     * 1.0.
     */
    public static final AnimationDefinition ground_orb = AnimationDefinition.Builder.withLength(0.8f).build();
    public static final AnimationDefinition ground_right_wing_break = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition ground_stagger = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition ground_tail_cut = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition ground_topple = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition hover = AnimationDefinition.Builder.withLength(1.0f).looping().build();
    public static final AnimationDefinition hover_to_flying = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition left_flinch = AnimationDefinition.Builder.withLength(1.05f).build();
    /**
     * leg_stomp at 1.495 s is a product of 29.9, for example 23 ticks at speed 1.3.
     */
    public static final AnimationDefinition leg_stomp = AnimationDefinition.Builder.withLength(1.495f).build();
    public static final AnimationDefinition orb_fly = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition right_flinch = AnimationDefinition.Builder.withLength(1.05f).build();
    public static final AnimationDefinition roar_front = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition roar_left = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition roar_right = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition rush = AnimationDefinition.Builder.withLength(1.0f).build();
    /**
     * seismic_roar is the longest clip here at 3.5 s, a product of 70, for example 70 ticks at
     * speed 1 or 35 at speed 2.
     */
    public static final AnimationDefinition seismic_roar = AnimationDefinition.Builder.withLength(3.5f).build();
    /**
     * sit loops, with start_sit and end_sit as one-shot 1.0 clips beside it.
     */
    public static final AnimationDefinition sit = AnimationDefinition.Builder.withLength(1.0f).looping().build();
    public static final AnimationDefinition start_fly_fail = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition start_flying = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition start_sit = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition stomp = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition stomp_end = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition stomp_start = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition stop_flying = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition tail_slam = AnimationDefinition.Builder.withLength(1.3f).build();
    public static final AnimationDefinition tailswipe = AnimationDefinition.Builder.withLength(1.8f).build();
    public static final AnimationDefinition turn_left = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition turn_right = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition walk = AnimationDefinition.Builder.withLength(1.0f).looping().build();
    public static final AnimationDefinition walk_bite = AnimationDefinition.Builder.withLength(0.7f).build();
    /**
     * wing_slap at 1.2 s is a product of 24, for example 24 ticks at speed 1.
     */
    public static final AnimationDefinition wing_slap = AnimationDefinition.Builder.withLength(1.2f).build();
}
