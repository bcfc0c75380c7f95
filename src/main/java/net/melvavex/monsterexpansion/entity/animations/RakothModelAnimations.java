/*
 * Builds one Minecraft client AnimationDefinition for each Rakoth move, each stored in a public
 * static final field created once at class initialization and shared afterwards. Every field calls
 * the Builder's m_232275_ with 1.0F and finishes with m_232282_. Only charge, idle, roll and walk
 * chain m_232274_ between those two calls. With no other builder call, those four differ from the
 * rest only by that call, and the rest are built identically.
 */
package net.melvavex.monsterexpansion.entity.animations;

import net.minecraft.client.animation.AnimationDefinition;

public class RakothModelAnimations {

	public static final AnimationDefinition body_flinch = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * charge chains m_232274_ but charge_end below does not, so the two fields of the charge set
	 * are built differently.
	 */
	public static final AnimationDefinition charge = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	public static final AnimationDefinition charge_end = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition enrage = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition enraged_head_swipe = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * The four flinch fields (front, body, left and right) come from identical calls with 1.0F, so
	 * this class gives them no distinguishing data.
	 */
	public static final AnimationDefinition front_flinch = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition front_slam = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition head_swipe = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * idle is one of the four fields that chain m_232274_.
	 */
	public static final AnimationDefinition idle = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	public static final AnimationDefinition left_claw_break = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition left_flinch = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition left_slam = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition right_claw_break = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition right_flinch = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition right_slam = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition roar = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * roll chains m_232274_, while roll_start and roll_end around it do not.
	 */
	public static final AnimationDefinition roll = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	public static final AnimationDefinition roll_end = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition roll_start = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition slide = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * smash and smash_end share the same chain with 1.0F, so nothing here separates them beyond
	 * their names.
	 */
	public static final AnimationDefinition smash = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition smash_end = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition spin = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition stagger = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition tail_cut = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition tail_slam = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition tail_sweep = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition tailswipe = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition temper = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition topple = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition turn_left = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition turn_left_end = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition turn_right = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition turn_right_end = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * walk is the last of the four fields that chain m_232274_.
	 */
	public static final AnimationDefinition walk = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();

}
