/*
 * Builds one hitbox-package AnimationDefinition for each Leivekilth move, each kept in a public
 * static final field that is created once at class initialization and shared by every reader. All
 * fields run Builder.withLength with a float, an optional looping(), then build(), with no other
 * call, so length and the looping flag are all that separate them. Only aerial, air_bombard_glide
 * and swim_idle loop, and each of those keeps 1.0f. Every name here also appears in
 * LeivekilthModelAnimations, yet the lengths are set in this class alone, so changing one class
 * leaves the other as it was.
 */
package net.melvavex.monsterexpansion.entity.animations;

import net.melvavex.monsterexpansion.entity.animations.hitbox.AnimationDefinition;

/**
 * Server-side clips for the Leivekilth part hitboxes: placeholders with length and looping only, no bone
 * channels. A length is the playback speed times the ticks of the goal that plays the clip, over
 * 20, where the goal shows its duration; otherwise one second.
 */
public class LeivekilthServerAnimations {
    /**
     * aerial loops with a length of 1.0f, the fallback value of the class rule.
     */
    public static final AnimationDefinition aerial = AnimationDefinition.Builder.withLength(1.0f).looping().build();
    /**
     * air_bombard_glide loops, while the start_glide, stop and turn clips of the same group below
     * are built without looping().
     */
    public static final AnimationDefinition air_bombard_glide = AnimationDefinition.Builder.withLength(1.0f).looping().build();
    public static final AnimationDefinition air_bombard_start_glide = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition air_bombard_stop = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition air_bombard_turn_left = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition air_bombard_turn_left_end = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition air_bombard_turn_right = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition air_bombard_turn_right_end = AnimationDefinition.Builder.withLength(1.0f).build();
    /**
     * 3.15f × 20 = 63, so the playing goal's ticks times its speed come to 63: 63 ticks at speed
     * 1.0, or 126 at speed 0.5.
     */
    public static final AnimationDefinition air_breath = AnimationDefinition.Builder.withLength(3.15f).build();
    public static final AnimationDefinition air_stagger = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition air_tail_cut_crash = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition air_tail_cut_fall = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition air_tail_cut_start = AnimationDefinition.Builder.withLength(1.0f).build();
    /**
     * 2.15f × 20 = 43 ticks at speed 1.0.
     */
    public static final AnimationDefinition air_tailswipe = AnimationDefinition.Builder.withLength(2.15f).build();
    public static final AnimationDefinition air_topple_crash = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition air_topple_fall = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition air_topple_start = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition air_wing_break_left = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition air_wing_break_right = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition belly_flop_end = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition belly_flop_mega_crash = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition belly_flop_mega_leap = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition belly_flop_mega_turn = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition belly_flop_second = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition belly_flop_start = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition belly_flop_turn = AnimationDefinition.Builder.withLength(1.0f).build();
    /**
     * 1.75f × 20 = 35 ticks at speed 1.0; right_slam below uses the same length.
     */
    public static final AnimationDefinition belly_slam = AnimationDefinition.Builder.withLength(1.75f).build();
    public static final AnimationDefinition bite = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition bite_left = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition bite_right = AnimationDefinition.Builder.withLength(1.0f).build();
    /**
     * 3.1f × 20 = 62 ticks at speed 1.0.
     */
    public static final AnimationDefinition breath_forward = AnimationDefinition.Builder.withLength(3.1f).build();
    /**
     * 3.5f × 20 = 70 ticks at speed 1.0, tied with supercool_detonation as the longest length
     * here.
     */
    public static final AnimationDefinition breath_spin = AnimationDefinition.Builder.withLength(3.5f).build();
    /**
     * 2.65f × 20 = 53 ticks at speed 1.0.
     */
    public static final AnimationDefinition enrage = AnimationDefinition.Builder.withLength(2.65f).build();
    public static final AnimationDefinition ground_stagger = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition ground_tail_cut = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition ground_topple = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition ground_wing_break_left = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition ground_wing_break_right = AnimationDefinition.Builder.withLength(1.0f).build();
    /**
     * 1.5f × 20 = 30 ticks at speed 1.0, or 60 ticks at speed 0.5.
     */
    public static final AnimationDefinition head_stab = AnimationDefinition.Builder.withLength(1.5f).build();
    /**
     * 2.0f × 20 = 40 ticks at speed 1.0; right_breath uses the same value.
     */
    public static final AnimationDefinition left_breath = AnimationDefinition.Builder.withLength(2.0f).build();
    public static final AnimationDefinition left_swipe = AnimationDefinition.Builder.withLength(1.0f).build();
    /**
     * 3.25f × 20 = 65 ticks at speed 1.0, a length shared by all three pressure_breath clips and
     * by roar.
     */
    public static final AnimationDefinition pressure_breath_front = AnimationDefinition.Builder.withLength(3.25f).build();
    public static final AnimationDefinition pressure_breath_left = AnimationDefinition.Builder.withLength(3.25f).build();
    public static final AnimationDefinition pressure_breath_right = AnimationDefinition.Builder.withLength(3.25f).build();
    public static final AnimationDefinition right_breath = AnimationDefinition.Builder.withLength(2.0f).build();
    public static final AnimationDefinition right_slam = AnimationDefinition.Builder.withLength(1.75f).build();
    public static final AnimationDefinition right_swipe = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition roar = AnimationDefinition.Builder.withLength(3.25f).build();
    /**
     * 3.5f equals breath_spin's length: 70 ticks at speed 1.0.
     */
    public static final AnimationDefinition supercool_detonation = AnimationDefinition.Builder.withLength(3.5f).build();
    /**
     * swim_idle is the third and last looping field, again at 1.0f.
     */
    public static final AnimationDefinition swim_idle = AnimationDefinition.Builder.withLength(1.0f).looping().build();
    /**
     * 1.85f × 20 = 37 ticks at speed 1.0.
     */
    public static final AnimationDefinition tailswipe = AnimationDefinition.Builder.withLength(1.85f).build();
    public static final AnimationDefinition turn_left = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition turn_left_end = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition turn_right = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition turn_right_end = AnimationDefinition.Builder.withLength(1.0f).build();
    /**
     * 2.5f × 20 = 50 ticks at speed 1.0; turn_slam_right below uses the same value.
     */
    public static final AnimationDefinition turn_slam_left = AnimationDefinition.Builder.withLength(2.5f).build();
    public static final AnimationDefinition turn_slam_right = AnimationDefinition.Builder.withLength(2.5f).build();
}
