/*
 * Lists every Rhyza clip the hitbox side can play, as static constants made once at class load and
 * shared by all users. Each comes from Builder.withLength with one length. Only run and walk add
 * looping(), so every other clip runs once and ends at its length. Because build() always supplies
 * an empty bone map, the values differ only in those two fields.
 */
package net.melvavex.monsterexpansion.entity.animations;

import net.melvavex.monsterexpansion.entity.animations.hitbox.AnimationDefinition;

/**
 * Server-side clips for the Rhyza part hitboxes: placeholders with length and looping only, no bone
 * channels. A length is the playback speed times the ticks of the goal that plays the clip, over
 * 20, where the goal shows its duration; otherwise one second.
 */
public class RhyzaServerAnimations {
    /**
     * backslash and slash share 1.1 s, a product of 22 under the class rule, for example 22 ticks
     * at speed 1.
     */
    public static final AnimationDefinition backslash = AnimationDefinition.Builder.withLength(1.1f).build();
    public static final AnimationDefinition body_flinch = AnimationDefinition.Builder.withLength(0.8f).build();
    public static final AnimationDefinition dash = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition dash_rework_end = AnimationDefinition.Builder.withLength(1.0f).build();
    /**
     * enrage at 2.3 s gives a product of 46.
     */
    public static final AnimationDefinition enrage = AnimationDefinition.Builder.withLength(2.3f).build();
    /**
     * flash_left and flash_right mirror each other at 1.5 s. The other left and right pairs match
     * too: claw breaks at 1.25, flinches at 0.8, punctures at 0.85 and uppercuts at 1.45.
     */
    public static final AnimationDefinition flash_left = AnimationDefinition.Builder.withLength(1.5f).build();
    public static final AnimationDefinition flash_right = AnimationDefinition.Builder.withLength(1.5f).build();
    /**
     * The seven frenzy clips all hold 1.0, the value the class rule also gives clips whose goal
     * shows no duration, so a 1.0 here does not by itself show a measured length.
     */
    public static final AnimationDefinition frenzy_left = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition frenzy_left_finish = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition frenzy_left_to_right = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition frenzy_right = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition frenzy_right_finish = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition frenzy_right_to_left = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition frenzy_start = AnimationDefinition.Builder.withLength(1.0f).build();
    /**
     * front_flinch is 0.85 while the other flinches are 0.8, a product of 17 against 16.
     */
    public static final AnimationDefinition front_flinch = AnimationDefinition.Builder.withLength(0.85f).build();
    public static final AnimationDefinition hug = AnimationDefinition.Builder.withLength(1.7f).build();
    public static final AnimationDefinition invisibility_attack = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition invisibility_start = AnimationDefinition.Builder.withLength(1.0f).build();
    /**
     * kick is the shortest clip at 0.7 s, a product of 14; kick_end keeps 1.0.
     */
    public static final AnimationDefinition kick = AnimationDefinition.Builder.withLength(0.7f).build();
    public static final AnimationDefinition kick_end = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition leap = AnimationDefinition.Builder.withLength(1.5f).build();
    public static final AnimationDefinition left_claw_break = AnimationDefinition.Builder.withLength(1.25f).build();
    public static final AnimationDefinition left_flinch = AnimationDefinition.Builder.withLength(0.8f).build();
    public static final AnimationDefinition left_puncture = AnimationDefinition.Builder.withLength(0.85f).build();
    public static final AnimationDefinition left_puncture_end = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition left_uppercut = AnimationDefinition.Builder.withLength(1.45f).build();
    public static final AnimationDefinition left_uppercut_end = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition right_claw_break = AnimationDefinition.Builder.withLength(1.25f).build();
    public static final AnimationDefinition right_flinch = AnimationDefinition.Builder.withLength(0.8f).build();
    public static final AnimationDefinition right_puncture = AnimationDefinition.Builder.withLength(0.85f).build();
    public static final AnimationDefinition right_puncture_end = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition right_slash = AnimationDefinition.Builder.withLength(0.85f).build();
    public static final AnimationDefinition right_uppercut = AnimationDefinition.Builder.withLength(1.45f).build();
    public static final AnimationDefinition right_uppercut_end = AnimationDefinition.Builder.withLength(1.0f).build();
    /**
     * run loops, while run_start and run_end next to it run once.
     */
    public static final AnimationDefinition run = AnimationDefinition.Builder.withLength(1.0f).looping().build();
    public static final AnimationDefinition run_end = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition run_start = AnimationDefinition.Builder.withLength(1.0f).build();
    public static final AnimationDefinition rush = AnimationDefinition.Builder.withLength(1.5f).build();
    public static final AnimationDefinition slam = AnimationDefinition.Builder.withLength(1.25f).build();
    public static final AnimationDefinition slash = AnimationDefinition.Builder.withLength(1.1f).build();
    /**
     * stagger at 1.32 s is a product of 26.4, which needs a fractional speed or tick count, for
     * example 24 ticks at 1.1.
     */
    public static final AnimationDefinition stagger = AnimationDefinition.Builder.withLength(1.32f).build();
    public static final AnimationDefinition tail_cut = AnimationDefinition.Builder.withLength(1.12f).build();
    public static final AnimationDefinition tailswipe = AnimationDefinition.Builder.withLength(1.5f).build();
    /**
     * topple is the longest at 3.68 s, a product of 73.6, for example 46 ticks at 1.6.
     */
    public static final AnimationDefinition topple = AnimationDefinition.Builder.withLength(3.68f).build();
    public static final AnimationDefinition walk = AnimationDefinition.Builder.withLength(1.0f).looping().build();
}
