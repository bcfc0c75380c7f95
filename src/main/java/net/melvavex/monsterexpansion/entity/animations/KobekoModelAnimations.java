/*
 * Builds one Minecraft client AnimationDefinition for each Kobeko move and keeps each in a public
 * static final field, created once when the class initializes and then shared by every reader.
 * Each field runs the same Builder chain: m_232275_ with 1.0F, then m_232282_, whose result is
 * what the field holds. Only heavy_idle, idle and walk chain m_232274_ between the two. No other
 * builder call appears, so the clips differ from one another only in that extra call.
 */
package net.melvavex.monsterexpansion.entity.animations;

import net.minecraft.client.animation.AnimationDefinition;

public class KobekoModelAnimations {

	/**
	 * attack_fast and attack_slow go through identical calls with the same 1.0F argument, so
	 * nothing in this class tells them apart beyond their names.
	 */
	public static final AnimationDefinition attack_fast = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition attack_slow = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition faint_fall = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition faint_recover = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition flash = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition gesture = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition gesture_5 = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition guard = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition guard_hit = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * heal_start, heal_charge and heal_throw share one chain, so none of the three carries data
	 * the others lack.
	 */
	public static final AnimationDefinition heal_charge = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition heal_start = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition heal_throw = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition heavy_attack_charge = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition heavy_attack_hit = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition heavy_attack_start = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * heavy_idle chains m_232274_, while heavy_idle_start and heavy_idle_end on either side of it
	 * do not, so the three heavy idle fields are not built alike.
	 */
	public static final AnimationDefinition heavy_idle = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	public static final AnimationDefinition heavy_idle_end = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition heavy_idle_start = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition horn = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	/**
	 * idle is the second of the three fields that chain m_232274_; walk, the last field, is the
	 * third.
	 */
	public static final AnimationDefinition idle = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
	public static final AnimationDefinition inspect_1 = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition inspect_2 = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition look_around = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition self_heal = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition sit_end = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition sit_start = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition stagger = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition taunt_hit = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition taunt_hold = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition walk = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();

}
