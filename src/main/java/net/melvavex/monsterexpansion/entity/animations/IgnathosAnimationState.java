/*
 * Gives each instance one AnimationBlender, created with the object; every getter call returns
 * that same instance.
 */
package net.melvavex.monsterexpansion.entity.animations;

import net.melvavex.monsterexpansion.entity.util.AnimationBlender;

public class IgnathosAnimationState {
	private final AnimationBlender globalBlender = new AnimationBlender();
	
	public AnimationBlender getGlobalBlender() {
		return globalBlender;
	}
}
