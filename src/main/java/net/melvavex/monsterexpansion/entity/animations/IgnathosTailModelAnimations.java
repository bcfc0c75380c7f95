/*
 * Declares two shared keyframe animations, fling and fall, on the tail parts tail4, tail5 and
 * tail6, each built once at class load. fling calls m_232274_ on its builder before adding
 * channels and uses the f_232229_ interpolation. fall leaves out that call and uses f_232230_
 * throughout. Both end with m_232282_, which yields the finished AnimationDefinition.
 */
package net.melvavex.monsterexpansion.entity.animations;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

public class IgnathosTailModelAnimations {
	/**
	 * tail4's f_232251_ channel runs its first component from 0 at time 0.0 to -360 at 0.5, the
	 * same value passed to m_232275_. tail5 and tail6 each get a single keyframe at 0.0, with
	 * first components 2.5 and 5.0. With one key there is no second value to move toward.
	 */
	public static final AnimationDefinition fling = AnimationDefinition.Builder.m_232275_(0.5f)
		.m_232274_()
		.m_232279_("tail4", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe[]{
				new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
				new Keyframe(0.5f, KeyframeAnimations.m_253186_(-360f, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
		}))
		.m_232279_("tail5", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe[]{
				new Keyframe(0.0F, KeyframeAnimations.m_253186_(2.5f, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
		}))
		.m_232279_("tail6", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe[]{
				new Keyframe(0.0F, KeyframeAnimations.m_253186_(5.0f, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
		}))
		.m_232282_();

	/**
	 * tail4 has both an f_232251_ and an f_232250_ channel. Its f_232251_ keys stop at 0.625 and
	 * its f_232250_ keys stop at 0.5, while tail5 and tail6 run to 0.9583, matching the m_232275_
	 * argument. tail4's first key (-17.4395, -1.0624, -0.8509) is the only one with nonzero second
	 * or third components. Its f_232250_ channel lowers the second component from 0 to -1 by
	 * 0.0833, then to -4 by 0.5. tail6 swings from 20.0 at 0.3333 to -3.91 at 0.4583 and back up
	 * to 12.5 at 0.5833, then reaches 0 from 0.75 on.
	 */
	public static final AnimationDefinition fall = AnimationDefinition.Builder.m_232275_(0.9583f)
		.m_232279_("tail4", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe[]{
				new Keyframe(0.0F, KeyframeAnimations.m_253186_(-17.4395F, -1.0624F, -0.8509F), AnimationChannel.Interpolations.f_232230_),
				new Keyframe(0.0833F, KeyframeAnimations.m_253186_(12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
				new Keyframe(0.25F, KeyframeAnimations.m_253186_(-10.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
				new Keyframe(0.5F, KeyframeAnimations.m_253186_(2.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
				new Keyframe(0.625F, KeyframeAnimations.m_253186_(5.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		}))
		.m_232279_("tail4", new AnimationChannel(AnimationChannel.Targets.f_232250_,
			new Keyframe[]{
				new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
				new Keyframe(0.0833F, KeyframeAnimations.m_253126_(0.0F, -1.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
				new Keyframe(0.5F, KeyframeAnimations.m_253126_(0.0F, -4.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		}))
		.m_232279_("tail5", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe[]{
				new Keyframe(0.0F, KeyframeAnimations.m_253186_(2.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
				new Keyframe(0.125F, KeyframeAnimations.m_253186_(10.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
				new Keyframe(0.2917F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
				new Keyframe(0.5F, KeyframeAnimations.m_253186_(7.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
				new Keyframe(0.625F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
				new Keyframe(0.75F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
				new Keyframe(0.9583F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		}))
		.m_232279_("tail6", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe[]{
				new Keyframe(0.0F, KeyframeAnimations.m_253186_(17.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
				new Keyframe(0.1667F, KeyframeAnimations.m_253186_(22.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
				new Keyframe(0.3333F, KeyframeAnimations.m_253186_(20.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
				new Keyframe(0.4583F, KeyframeAnimations.m_253186_(-3.91F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
				new Keyframe(0.5833F, KeyframeAnimations.m_253186_(12.5F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
				new Keyframe(0.75F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
				new Keyframe(0.9583F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
		}))
		.m_232282_();
}
