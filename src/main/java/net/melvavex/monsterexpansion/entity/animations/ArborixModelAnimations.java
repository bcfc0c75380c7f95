/*
 * Declares the Arborix model's animation clips as public static final fields, built once when the
 * class loads and then shared by every user. All fifty are made the same way: through
 * AnimationDefinition.Builder.m_232275_ with 1.0F and a final m_232282_. Fourteen also call
 * m_232274_ between the two; apart from that, the name is the only difference. Because the fields
 * are public, code elsewhere reaches them by name, so renaming or removing one breaks any such
 * reference.
 */
package net.melvavex.monsterexpansion.entity.animations;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Holds only static fields, listed in alphabetical order of name; the class has no instance state
 * and no methods.
 */
public class ArborixModelAnimations {

	/**
	 * boosted_sprint carries m_232274_, as do the five climb_ clips other than climb_jump, and
	 * eye_idle, glide, idle, sit, sprint, swim, swim_idle and walk. Every other field here is
	 * built without it.
	 */
	public static final AnimationDefinition boosted_sprint = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	public static final AnimationDefinition breath = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition call_answer = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * The three call_ride_ clips and call_answer are built identically. Nothing here ties one to
	 * another, so any sequencing between them lives in the code that plays them.
	 */
	public static final AnimationDefinition call_ride_mount1 = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition call_ride_mount2 = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition call_ride_mount2_walk = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition climb_backwards = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	public static final AnimationDefinition climb_forward = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	public static final AnimationDefinition climb_idle = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	/**
	 * climb_jump is the one climb_ clip without m_232274_, unlike the climb_ fields around it.
	 */
	public static final AnimationDefinition climb_jump = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition climb_left = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	public static final AnimationDefinition climb_right = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	/**
	 * emote1 to emote6 are six builds that are identical apart from the number in their names.
	 */
	public static final AnimationDefinition emote1 = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition emote2 = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition emote3 = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition emote4 = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition emote5 = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition emote6 = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition eye_idle = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	/**
	 * Of fall, fall_to_glide, glide and glide_land, only glide has m_232274_.
	 */
	public static final AnimationDefinition fall = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition fall_to_glide = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition glide = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	public static final AnimationDefinition glide_land = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition idle = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	/**
	 * The instant_ clips, jump_to_glide, leap, ledge_crest and the two mount_state_change fields
	 * all lack m_232274_.
	 */
	public static final AnimationDefinition instant_start = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition instant_stop_run = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition instant_stop_sprint = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition jump = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition jump_to_glide = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition leap = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition ledge_crest = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition mount_state_change = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition mount_state_change2 = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * All six pivot clips (run_, sprint_ and walk_, each with left and right) are built without
	 * m_232274_.
	 */
	public static final AnimationDefinition run_pivot_left = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition run_pivot_right = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * sit has m_232274_, while sit_look_start and sit_look_end, declared after it only because of
	 * name order, do not.
	 */
	public static final AnimationDefinition sit = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	public static final AnimationDefinition sit_look_end = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition sit_look_start = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition sprint = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	public static final AnimationDefinition sprint_pivot_left = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition sprint_pivot_right = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition stagger_left = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition stagger_right = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition stand = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition start_climb = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * swim and swim_idle both carry m_232274_, like walk below.
	 */
	public static final AnimationDefinition swim = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	public static final AnimationDefinition swim_idle = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	public static final AnimationDefinition walk = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	public static final AnimationDefinition walk_pivot_left = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition walk_pivot_right = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();

}
