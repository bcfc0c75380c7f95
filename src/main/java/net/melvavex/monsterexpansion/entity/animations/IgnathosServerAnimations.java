/*
 * Builds one hitbox-package AnimationDefinition for each Ignathos move and keeps each in a public
 * static final field. The object is created once, when the class first initializes, and every
 * reader then shares it. Each field runs the same chain: Builder.withLength with a float, an
 * optional looping(), then build(). No other builder call appears, so two clips can differ only in
 * that length and in whether looping() was chained. Of the 52 fields, 40 keep a length of 1.0f,
 * twelve set another value, and only charge and idle loop.
 */
package net.melvavex.monsterexpansion.entity.animations;

import net.melvavex.monsterexpansion.entity.animations.hitbox.AnimationDefinition;

/**
 * Server-side clips for the Ignathos part hitboxes: placeholders with length and looping only, no bone
 * channels. A length is the playback speed times the ticks of the goal that plays the clip, over
 * 20, where the goal shows its duration; otherwise one second.
 */
public class IgnathosServerAnimations {
    /**
     * bite's 1.0f equals the one-second fallback named in the class rule, as do the other 39
     * fields here that pass 1.0f.
     */
    public static final AnimationDefinition bite = AnimationDefinition.Builder.withLength(1.0f).build();
    /**
     * charge is one of the two fields that chain looping() before build(); charge_start,
     * charge_turn, charge_turn_end and charge_slide do not, so only this step of the charge set is
     * built as a loop.
     */
    public static final AnimationDefinition charge = AnimationDefinition.Builder.withLength(1.0f).looping().build();
    public static final AnimationDefinition charge_slide = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition charge_start = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition charge_turn = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition charge_turn_end = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition dash_left = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition dash_left_end = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition dash_right = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition dash_right_end = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition enrage = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition fuel_eat = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition fuel_height0 = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition fuel_height1 = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition fuel_height2 = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition fuel_look = AnimationDefinition.Builder.withLength(1.0f).build();
    /**
     * idle is the other field that chains looping(); like charge, it keeps a length of 1.0f.
     */
    public static final AnimationDefinition idle = AnimationDefinition.Builder.withLength(1.0f).looping().build();
    /**
     * 3.25f times 20 gives 65, so under the class rule the playing goal's ticks times its speed
     * come to 65, for instance 65 ticks at speed 1.0.
     */
    public static final AnimationDefinition ignite = AnimationDefinition.Builder.withLength(3.25f).build();
    public static final AnimationDefinition left_claw_break = AnimationDefinition.Builder.withLength(1.0f).build();
    /**
     * 1.25f × 20 = 25, for example a 25-tick goal at speed 1.0.
     */
    public static final AnimationDefinition left_swipe = AnimationDefinition.Builder.withLength(1.25f).build();
    /**
     * 1.3f × 20 = 26 ticks at speed 1.0; a 52-tick goal at speed 0.5 yields the same length.
     */
    public static final AnimationDefinition leg_swipes = AnimationDefinition.Builder.withLength(1.3f).build();
    /**
     * 3.15f × 20 = 63 ticks at speed 1.0.
     */
    public static final AnimationDefinition mega_spit = AnimationDefinition.Builder.withLength(3.15f).build();
    public static final AnimationDefinition multi_spit_end = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition multi_spit_front = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition multi_spit_left = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition multi_spit_mega_front = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition multi_spit_mega_left = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition multi_spit_mega_right = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition multi_spit_right = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition multi_spit_start = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition peck_big = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition peck_end = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition peck_leap = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition peck_still = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition reposition_front = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition reposition_left = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition reposition_leftend = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition reposition_right = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition reposition_rightend = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition right_claw_break = AnimationDefinition.Builder.withLength(1.0f).build();
    /**
     * 1.9f × 20 = 38 ticks at speed 1.0.
     */
    public static final AnimationDefinition roar = AnimationDefinition.Builder.withLength(1.9f).build();
    /**
     * 1.15f × 20 = 23 ticks at speed 1.0.
     */
    public static final AnimationDefinition spit = AnimationDefinition.Builder.withLength(1.15f).build();
    /**
     * 1.65f × 20 = 33 ticks at speed 1.0.
     */
    public static final AnimationDefinition stagger = AnimationDefinition.Builder.withLength(1.65f).build();
    /**
     * 2.0f × 20 = 40 ticks at speed 1.0.
     */
    public static final AnimationDefinition stomp = AnimationDefinition.Builder.withLength(2.0f).build();
    /**
     * 0.85f × 20 = 17 ticks at speed 1.0; this is the only length below 1.0f in the class.
     */
    public static final AnimationDefinition swipe = AnimationDefinition.Builder.withLength(0.85f).build();
    /**
     * 2.25f × 20 = 45 ticks at speed 1.0.
     */
    public static final AnimationDefinition tail_cut = AnimationDefinition.Builder.withLength(2.25f).build();
    /**
     * 1.2f × 20 = 24 ticks at speed 1.0, slightly shorter than left_swipe's 25.
     */
    public static final AnimationDefinition tailswipe = AnimationDefinition.Builder.withLength(1.2f).build();
    /**
     * 4.5f × 20 = 90 ticks at speed 1.0, the longest length in the class.
     */
    public static final AnimationDefinition topple = AnimationDefinition.Builder.withLength(4.5f).build();
    public static final AnimationDefinition turn_left = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition turn_left_end = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition turn_right = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition turn_right_end = AnimationDefinition.Builder.withLength(1.0f).build();
}
