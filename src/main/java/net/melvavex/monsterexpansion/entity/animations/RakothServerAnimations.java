/*
 * Declares the fixed set of Rakoth clips as static constants, built once when the class loads and
 * shared by every caller. Each clip comes from a length in seconds and, for a few, a looping flag.
 * Every entry goes through the hitbox Builder, so no clip carries bone channels. Only charge, idle
 * and roll loop; the rest run once.
 */
package net.melvavex.monsterexpansion.entity.animations;

import net.melvavex.monsterexpansion.entity.animations.hitbox.AnimationDefinition;

/**
 * Server-side clips for the Rakoth part hitboxes: placeholders with length and looping only, no bone
 * channels. A length is the playback speed times the ticks of the goal that plays the clip, over
 * 20, where the goal shows its duration; otherwise one second.
 */
public class RakothServerAnimations {
    /**
     * Under the class rule, 0.8 s means speed times ticks equals 16, for example a 16-tick goal at
     * speed 1. All four flinch clips here use this value.
     */
    public static final AnimationDefinition body_flinch = AnimationDefinition.Builder.withLength(0.8f).build();
    /**
     * charge loops and charge_end runs once. Both hold 1.0, which is also the fallback the class
     * rule names, so these two lengths may not come from a goal duration.
     */
    public static final AnimationDefinition charge = AnimationDefinition.Builder.withLength(1.0f).looping().build();
    public static final AnimationDefinition charge_end = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition enrage = AnimationDefinition.Builder.withLength(2.0f).build();
    public static final AnimationDefinition enraged_head_swipe = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition front_flinch = AnimationDefinition.Builder.withLength(0.8f).build();
    /**
     * front_slam, left_slam and right_slam share 1.25 s, a product of 25 under the class rule.
     */
    public static final AnimationDefinition front_slam = AnimationDefinition.Builder.withLength(1.25f).build();
    public static final AnimationDefinition head_swipe = AnimationDefinition.Builder.withLength(2.0f).build();
    public static final AnimationDefinition idle = AnimationDefinition.Builder.withLength(1.0f).looping().build();
    public static final AnimationDefinition left_claw_break = AnimationDefinition.Builder.withLength(1.3f).build();
    public static final AnimationDefinition left_flinch = AnimationDefinition.Builder.withLength(0.8f).build();
    public static final AnimationDefinition left_slam = AnimationDefinition.Builder.withLength(1.25f).build();
    public static final AnimationDefinition right_claw_break = AnimationDefinition.Builder.withLength(1.3f).build();
    public static final AnimationDefinition right_flinch = AnimationDefinition.Builder.withLength(0.8f).build();
    public static final AnimationDefinition right_slam = AnimationDefinition.Builder.withLength(1.25f).build();
    public static final AnimationDefinition roar = AnimationDefinition.Builder.withLength(2.0f).build();
    public static final AnimationDefinition roll = AnimationDefinition.Builder.withLength(1.0f).looping().build();
    public static final AnimationDefinition roll_end = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition roll_start = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition slide = AnimationDefinition.Builder.withLength(1.85f).build();
    public static final AnimationDefinition smash = AnimationDefinition.Builder.withLength(1.2f).build();
    /**
     * 2.625 s is a product of 52.5, which needs a fractional speed, for example 35 ticks at 1.5.
     */
    public static final AnimationDefinition spin = AnimationDefinition.Builder.withLength(2.625f).build();
    public static final AnimationDefinition stagger = AnimationDefinition.Builder.withLength(1.55f).build();
    public static final AnimationDefinition tail_cut = AnimationDefinition.Builder.withLength(1.8f).build();
    public static final AnimationDefinition tail_slam = AnimationDefinition.Builder.withLength(2.5f).build();
    public static final AnimationDefinition tail_sweep = AnimationDefinition.Builder.withLength(1.95f).build();
    public static final AnimationDefinition tailswipe = AnimationDefinition.Builder.withLength(2.1f).build();
    public static final AnimationDefinition temper = AnimationDefinition.Builder.withLength(4.2f).build();
    /**
     * topple is the longest clip in this class at 4.95 s, a product of 99.
     */
    public static final AnimationDefinition topple = AnimationDefinition.Builder.withLength(4.95f).build();
    public static final AnimationDefinition turn_left = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition turn_right = AnimationDefinition.Builder.withLength(1.0f).build();
}
