/*
 * Defines a five-second spawn animation on the root bone, built once at class load. Its first and
 * third values grow from 0 to 1.2 within 0.125 seconds and hold for the remaining 4.875, while the
 * middle value stays 1 throughout.
 */
package net.melvavex.monsterexpansion.entity.animations;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

public class TarSlugMarkerModelAnimations {


	/**
	 * 1.2000000476837158 is the float value nearest 1.2, written out as a double.
	 */
	public static final AnimationDefinition spawn = AnimationDefinition.Builder.m_232275_(5.0F)
			.m_232279_("root", new AnimationChannel(AnimationChannel.Targets.f_232252_,
					new Keyframe(0.0F, KeyframeAnimations.m_253004_(0.0, 1.0, 0.0),
							AnimationChannel.Interpolations.f_232230_),
					new Keyframe(0.125F, KeyframeAnimations.m_253004_(1.2000000476837158, 1.0, 1.2000000476837158),
							AnimationChannel.Interpolations.f_232230_),
					new Keyframe(5.0F, KeyframeAnimations.m_253004_(1.2000000476837158, 1.0, 1.2000000476837158),
							AnimationChannel.Interpolations.f_232230_)))
			.m_232282_();


}
