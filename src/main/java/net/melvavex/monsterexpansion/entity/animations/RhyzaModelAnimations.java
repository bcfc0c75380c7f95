/*
 * Holds Rhyza clips built with the client animation type from net.minecraft.client.animation, not
 * the hitbox record the server files use. Every constant is created once at class load from the
 * same chain: m_232275_ with 1.0F, then m_232282_. Only idle, run and walk insert m_232274_
 * between those two calls. The field names match RhyzaServerAnimations one for one, apart from
 * idle, which only this class declares. No other step appears in any chain.
 */
package net.melvavex.monsterexpansion.entity.animations;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Every clip here receives the same 1.0F, while the server set gives Rhyza clips values from 0.7
 * to 3.68 s. Code that pairs a client clip and a server clip by name cannot assume their numbers
 * agree.
 */
public class RhyzaModelAnimations {

	/**
	 * backslash shows the plain form used by most entries: without m_232274_, its chain is only
	 * the two calls.
	 */
	public static final AnimationDefinition backslash = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition body_flinch = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition dash = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition dash_rework_end = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition enrage = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition flash_left = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition flash_right = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition frenzy_left = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition frenzy_left_finish = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition frenzy_left_to_right = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition frenzy_right = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition frenzy_right_finish = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition frenzy_right_to_left = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition frenzy_start = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition front_flinch = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition hug = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * idle is one of the three chains with m_232274_. It has no counterpart in
	 * RhyzaServerAnimations, so nothing on that side mirrors it.
	 */
	public static final AnimationDefinition idle = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	public static final AnimationDefinition invisibility_attack = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition invisibility_start = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition kick = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition kick_end = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition leap = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition left_claw_break = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition left_flinch = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition left_puncture = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition left_puncture_end = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition left_uppercut = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition left_uppercut_end = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition right_claw_break = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition right_flinch = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition right_puncture = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition right_puncture_end = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition right_slash = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition right_uppercut = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition right_uppercut_end = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * run and walk carry m_232274_ here, and they are the same two names the server set builds
	 * with looping().
	 */
	public static final AnimationDefinition run = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	public static final AnimationDefinition run_end = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * run_start, run_end and run differ only in the m_232274_ step, which run alone has.
	 */
	public static final AnimationDefinition run_start = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition rush = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition slam = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition slash = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition stagger = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition tail_cut = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition tailswipe = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition topple = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * walk closes the list with the same three-call chain as idle and run.
	 */
	public static final AnimationDefinition walk = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();

}
