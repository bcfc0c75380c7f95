/*
 * Contract for the per-entity action animation state under the ACTION_ANIMATOR capability: start
 * an animation with optional transition length, pose snapshot, bone mask and looping, advance it
 * per tick, read its progress and save part of it to NBT. The playAnimation overloads differ only
 * in how many trailing options they take. It also carries a last-known server animation id and
 * time, kept apart from local playback.
 */
package net.melvavex.monsterexpansion.capabilities;

import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.melvavex.monsterexpansion.client.TransformData;

public interface IActionAnimator {
    boolean isPlaying();

    void playAnimation(ResourceLocation animationId, int duration, boolean lockHead, float forcedYaw);

    void stop();

    int getLength();

    ResourceLocation getAnimationID();

    int getTimer();

    /**
     * tickCount identifies the current game tick; the shown implementation counts each distinct
     * value once.
     */
    void decreaseTimer(int tickCount);

    float getForcedYaw();

    boolean shouldLockHead();

    void saveNBT(CompoundTag tag);

    void loadNBT(CompoundTag tag);

    void playAnimation(ResourceLocation animationId, int duration, boolean lockHead, float forcedYaw, int transitionTicks, Map<String, TransformData> snapshot);

    void playAnimation(ResourceLocation animationId, int duration, boolean lockHead, float forcedYaw, int transitionTicks);

    void playAnimation(ResourceLocation animationId, int duration, boolean lockHead, float forcedYaw, int transitionTicks, Map<String, TransformData> snapshot, Set<String> boneMask);
    void playAnimation(ResourceLocation animationId, int duration, boolean lockHead, float forcedYaw, int transitionTicks, Map<String, TransformData> snapshot, Set<String> boneMask, boolean looping);
    void captureSnapshot(Map<String, TransformData> snapshot);
    Map<String, TransformData> getSnapshot();
    Set<String> getBoneMask();
    boolean isLooping();
    float getSpeed();
    void setSpeed(float speed);

    int getTransitionTimer();
    int getTransitionDuration();

    void updateServerAnimationState(ResourceLocation animId, float currentTime);
    ResourceLocation getLastAnimationID();
    float getLastAnimationTime();
}
