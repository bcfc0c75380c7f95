/*
 * Pairs a clip's length and looping flag with per-bone channels. The Builder sets only the first
 * two, so every built clip carries an empty bone map.
 */
package net.melvavex.monsterexpansion.entity.animations.hitbox;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A server-side animation clip: its length in seconds, whether it loops, and the channels of each bone.
 */
public record AnimationDefinition(float lengthInSeconds, boolean looping, Map<String, List<AnimationChannel>> boneAnimations) {

    public static class Builder {
        private final float length;
        private boolean looping;

        private Builder(float lengthInSeconds) {
            this.length = lengthInSeconds;
        }

        public static Builder withLength(float lengthInSeconds) {
            return new Builder(lengthInSeconds);
        }

        /**
         * looping starts false and can only be switched on; no Builder call turns it back off.
         */
        public Builder looping() {
            this.looping = true;
            return this;
        }

        /**
         * Collections.emptyMap() returns the shared immutable empty map, so the bone map of a
         * built clip rejects any put.
         */
        public AnimationDefinition build() {
            return new AnimationDefinition(this.length, this.looping, Collections.emptyMap());
        }
    }
}
