/*
 * Declares two shared keyframe animations, fling and fall, on the tail parts tail5 and tail6, each
 * built once at class load. As in fling elsewhere, m_232274_ is called on the builder before the
 * channels are added; fall has no such call. fall adds both an f_232251_ and an f_232250_ channel
 * for tail5, plus an f_232251_ channel for tail6, all with f_232230_ interpolation.
 */
package net.melvavex.monsterexpansion.entity.animations;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

public class LeivekilthTailModelAnimations {
		/**
		 * tail5's f_232251_ channel uses f_232229_ and runs its first component from 0 at time 0.0
		 * to -720 at 1.0, which equals the m_232275_ argument. That is twice the -360 span used
		 * over 0.5 in the other tail fling. tail6 has a single f_232230_ keyframe at 0.0 with
		 * first component -2.5, so it has no second key to move toward.
		 */
		public static final AnimationDefinition fling = AnimationDefinition.Builder.m_232275_(1.0f)
			.m_232274_()
			.m_232279_("tail5", new AnimationChannel(AnimationChannel.Targets.f_232251_,
				new Keyframe[]{
					new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
					new Keyframe(1f, KeyframeAnimations.m_253186_(-720F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
			}))
			.m_232279_("tail6", new AnimationChannel(AnimationChannel.Targets.f_232251_,
				new Keyframe[]{
					new Keyframe(0.0F, KeyframeAnimations.m_253186_(-2.5f, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
			}))
			.m_232282_();

		/**
		 * Every channel here ends with two equal keys at 0.5 and 1.0, so from 0.5 on each part
		 * holds still: tail5 at -5.0 rotation and -2 offset, and tail6 at -2.5. Before that,
		 * tail5's f_232250_ second component goes -3, 2, -3 at 0.0833, 0.2083 and 0.3333. tail6
		 * alternates between -2.5 and peaks of 10.0 and 12.4912 at those same times. Its key at
		 * 0.3333 is the only one with nonzero second and third components.
		 */
		public static final AnimationDefinition fall = AnimationDefinition.Builder.m_232275_(1.0f)
			.m_232279_("tail5", new AnimationChannel(AnimationChannel.Targets.f_232251_,
				new Keyframe[]{
					new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
					new Keyframe(0.0833F, KeyframeAnimations.m_253186_(-17.5f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
					new Keyframe(0.2083F, KeyframeAnimations.m_253186_(-12.5f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
					new Keyframe(0.3333F, KeyframeAnimations.m_253186_(-12.5f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
					new Keyframe(0.5f, KeyframeAnimations.m_253186_(-5.0f, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
					new Keyframe(1.0f, KeyframeAnimations.m_253186_(-5.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
				}))
			.m_232279_("tail5", new AnimationChannel(AnimationChannel.Targets.f_232250_,
				new Keyframe[]{
					new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
					new Keyframe(0.0833F, KeyframeAnimations.m_253126_(0.0f, -3.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
					new Keyframe(0.2083F, KeyframeAnimations.m_253126_(0.0f, 2.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
					new Keyframe(0.3333F, KeyframeAnimations.m_253126_(0.0f, -3.0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
					new Keyframe(0.5f, KeyframeAnimations.m_253126_(0.0f, -2.0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
					new Keyframe(1.0f, KeyframeAnimations.m_253126_(0.0f, -2.0f, 0.0f), AnimationChannel.Interpolations.f_232230_)
			}))
			.m_232279_("tail6", new AnimationChannel(AnimationChannel.Targets.f_232251_,
				new Keyframe[]{
					new Keyframe(0.0F, KeyframeAnimations.m_253186_(-2.5f, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
					new Keyframe(0.0833F, KeyframeAnimations.m_253186_(10.0f, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
					new Keyframe(0.2083F, KeyframeAnimations.m_253186_(-2.5f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
					new Keyframe(0.3333F, KeyframeAnimations.m_253186_(12.4912f, -0.3761f, 0.3045f), AnimationChannel.Interpolations.f_232230_),
					new Keyframe(0.5F, KeyframeAnimations.m_253186_(-2.5f, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
					new Keyframe(1.0f, KeyframeAnimations.m_253186_(-2.5f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
				}))
			.m_232282_();
}
