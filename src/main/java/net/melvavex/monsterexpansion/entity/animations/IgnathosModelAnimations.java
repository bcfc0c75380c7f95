/*
 * Declares the Ignathos model's animation clips as public static final fields, created once when
 * the class loads. All fifty-nine go through AnimationDefinition.Builder.m_232275_ with 1.0F and
 * end with m_232282_. Only charge, eye_idle, idle, run and walk also call m_232274_ in between;
 * apart from that call and the name, the fields are built identically. The fields are sorted by
 * name, and because they are public, renaming or removing one breaks any code that refers to it.
 */
package net.melvavex.monsterexpansion.entity.animations;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Holds only static fields and declares no methods. eye_idle, idle and walk share names with
 * fields of ArborixModelAnimations but are separate objects.
 */
public class IgnathosModelAnimations {

	public static final AnimationDefinition bite = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition body_flinch = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * charge is the only one of the five charge fields with m_232274_; charge_start, charge_slide,
	 * charge_turn and charge_turn_end are built without it.
	 */
	public static final AnimationDefinition charge = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	public static final AnimationDefinition charge_slide = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition charge_start = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition charge_turn = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition charge_turn_end = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * Each dash direction has a main clip and an _end clip, four fields in all, none with
	 * m_232274_.
	 */
	public static final AnimationDefinition dash_left = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition dash_left_end = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition dash_right = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition dash_right_end = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition enrage = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition eye_idle = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	/**
	 * The four flinch fields (body, front, left and right) are spread through the list only
	 * because of name order.
	 */
	public static final AnimationDefinition front_flinch = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * fuel_eat, fuel_height0 to fuel_height2 and fuel_look make five fuel_ fields, none with
	 * m_232274_. The height clips differ only by the digit in their names.
	 */
	public static final AnimationDefinition fuel_eat = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition fuel_height0 = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition fuel_height1 = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition fuel_height2 = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition fuel_look = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition idle = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	public static final AnimationDefinition ignite = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * left_claw_break, right_claw_break and tail_cut are built the same way as every other clip
	 * without m_232274_.
	 */
	public static final AnimationDefinition left_claw_break = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition left_flinch = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition left_swipe = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition leg_swipes = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition mega_spit = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * The eight multi_spit_ fields run end, front, left, the three mega_ variants, right and start
	 * in name order, and none has m_232274_. mega_spit and spit stand apart as their own fields.
	 */
	public static final AnimationDefinition multi_spit_end = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition multi_spit_front = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition multi_spit_left = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition multi_spit_mega_front = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition multi_spit_mega_left = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition multi_spit_mega_right = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition multi_spit_right = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition multi_spit_start = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * peck_big, peck_end, peck_leap and peck_still are four separate builds with no m_232274_.
	 */
	public static final AnimationDefinition peck_big = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition peck_end = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition peck_leap = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition peck_still = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * reposition_ has front, plus left and right with matching leftend and rightend fields. These
	 * are written without an underscore before end, unlike dash_left_end and turn_left_end.
	 */
	public static final AnimationDefinition reposition_front = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition reposition_left = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition reposition_leftend = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition reposition_right = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition reposition_rightend = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition right_claw_break = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition right_flinch = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition roar = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * run is one of the five fields with m_232274_; walk, at the end of the list, is another.
	 */
	public static final AnimationDefinition run = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	public static final AnimationDefinition spit = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition stagger = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition stomp = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition swipe = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition tail_cut = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition tailswipe = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition topple = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * turn_left and turn_right each have an _end field, like the dash clips.
	 */
	public static final AnimationDefinition turn_left = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition turn_left_end = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition turn_right = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition turn_right_end = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition walk = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();

}
