/*
 * Builds one Minecraft client AnimationDefinition for each Leivekilth move. Each is held in a
 * public static final field that is created once at class initialization and shared afterwards.
 * Every field calls the Builder's m_232275_ with 1.0F and ends with m_232282_; only aerial,
 * air_bombard_glide, swim, swim_idle and walk chain m_232274_ between them.
 * LeivekilthServerAnimations declares fields under many of the same names, but its lengths are set
 * on their own. Where it gives a value other than 1.0f, this class still passes 1.0F, and nothing
 * in either class ties the two together.
 */
package net.melvavex.monsterexpansion.entity.animations;

import net.minecraft.client.animation.AnimationDefinition;

public class LeivekilthModelAnimations {

	/**
	 * aerial chains m_232274_; the field of the same name in LeivekilthServerAnimations chains
	 * looping().
	 */
	public static final AnimationDefinition aerial = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	/**
	 * air_bombard_glide chains m_232274_, while the start_glide, stop and turn fields of the same
	 * group below do not; its server-side namesake chains looping().
	 */
	public static final AnimationDefinition air_bombard_glide = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	public static final AnimationDefinition air_bombard_start_glide = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition air_bombard_stop = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition air_bombard_turn_left = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition air_bombard_turn_left_end = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition air_bombard_turn_right = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition air_bombard_turn_right_end = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * This field passes 1.0F, while LeivekilthServerAnimations.air_breath is built with 3.15f;
	 * editing one leaves the other unchanged.
	 */
	public static final AnimationDefinition air_breath = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition air_stagger = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition air_tail_cut_crash = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition air_tail_cut_fall = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition air_tail_cut_start = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * LeivekilthServerAnimations.air_tailswipe uses 2.15f, against the 1.0F here.
	 */
	public static final AnimationDefinition air_tailswipe = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition air_topple_crash = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition air_topple_fall = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition air_topple_start = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition air_wing_break_left = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition air_wing_break_right = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition belly_flop_end = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition belly_flop_mega_crash = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition belly_flop_mega_leap = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition belly_flop_mega_turn = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition belly_flop_second = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition belly_flop_start = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition belly_flop_turn = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * belly_slam passes 1.0F here; its server-side namesake uses 1.75f, as does right_slam's.
	 */
	public static final AnimationDefinition belly_slam = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition bite = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition bite_left = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition bite_right = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * The server-side breath_forward and breath_spin use 3.1f and 3.5f; both fields here pass
	 * 1.0F.
	 */
	public static final AnimationDefinition breath_forward = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition breath_spin = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition death = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * enrage passes 1.0F here; LeivekilthServerAnimations.enrage uses 2.65f.
	 */
	public static final AnimationDefinition enrage = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition ground_stagger = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition ground_tail_cut = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition ground_topple = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition ground_wing_break_left = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition ground_wing_break_right = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * head_stab's server-side namesake uses 1.5f.
	 */
	public static final AnimationDefinition head_stab = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition land_membrane_scale = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * left_breath and right_breath both have namesakes built with 2.0f in
	 * LeivekilthServerAnimations, yet pass 1.0F here.
	 */
	public static final AnimationDefinition left_breath = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition left_swipe = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * All three pressure_breath fields pass 1.0F; their server-side namesakes each use 3.25f, the
	 * same as roar's.
	 */
	public static final AnimationDefinition pressure_breath_front = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition pressure_breath_left = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition pressure_breath_right = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition right_breath = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition right_slam = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition right_swipe = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition roar = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * supercool_detonation's server-side namesake uses 3.5f, equal to breath_spin's.
	 */
	public static final AnimationDefinition supercool_detonation = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * swim chains m_232274_, like swim_idle below it.
	 */
	public static final AnimationDefinition swim = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	/**
	 * swim_idle's server-side namesake chains looping(), as do those of aerial and
	 * air_bombard_glide.
	 */
	public static final AnimationDefinition swim_idle = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	/**
	 * tailswipe's server-side namesake uses 1.85f, distinct from air_tailswipe's 2.15f.
	 */
	public static final AnimationDefinition tailswipe = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition turn_left = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition turn_left_end = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition turn_right = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition turn_right_end = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * Both turn_slam fields pass 1.0F here and 2.5f in LeivekilthServerAnimations.
	 */
	public static final AnimationDefinition turn_slam_left = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition turn_slam_right = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * walk is the last of the five fields that chain m_232274_.
	 */
	public static final AnimationDefinition walk = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();

}
