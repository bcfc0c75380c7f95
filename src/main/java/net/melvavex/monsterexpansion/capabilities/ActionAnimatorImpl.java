/*
 * Holds per-entity playback state for one action animation at a time: an id, a tick countdown
 * scaled by a speed multiplier, a blend-in transition counter, a captured pose snapshot and a set
 * of bone names. Every playAnimation overload funnels into the eight-argument form, which resets
 * speed and transition progress. Callers then invoke decreaseTimer once per game tick to advance
 * both counters until the animation loops or stops. A separate pair of fields keeps the last
 * animation id and time reported by a server, untouched by play and stop. Only id, timer, length,
 * forced yaw and head lock go through NBT.
 */
package net.melvavex.monsterexpansion.capabilities;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.melvavex.monsterexpansion.client.TransformData;

public class ActionAnimatorImpl implements IActionAnimator {
    private ResourceLocation currentAnim = null;
    private int timer = 0;
    private int length = 0;
    private boolean lockHead = false;
    /**
     * Holds -1 both initially and after stop.
     */
    private float forcedYaw = -1;

    private int transitionDuration = 0;
    private int transitionTimer = 0;
    /**
     * This map and the mask set below are owned here and refilled in place, never replaced, so
     * references handed out by getSnapshot and getBoneMask stay live.
     */
    private Map<String, TransformData> lastSnapshot = new HashMap<>();
    private Set<String> boneMask = new HashSet<>();

    private boolean looping = false;

    // Параметры для контроля скорости анимации
    private float speed = 1.0f;
    /**
     * Fraction of a tick carried between decreaseTimer calls so that non-integer speeds average
     * out over time.
     */
    private float speedRemainder = 0.0f;
    /**
     * Tick number of the last counted decreaseTimer call; -1 means none has been counted yet.
     */
    private int lastUpdateTick = -1;

    // == Последнее состояние анимации с сервера ==
    private ResourceLocation lastServerAnimID = null;
    private float lastServerAnimTime = 0;

    /**
     * With no id it is never playing; with the countdown at zero it still counts as playing until
     * the transition counter reaches its duration.
     */
    @Override
    public boolean isPlaying() {
        if (currentAnim == null) return false;
        if (timer > 0) return true;
        return transitionTimer < transitionDuration;
    }

    @Override
    public void playAnimation(ResourceLocation animationId, int duration, boolean lockHead, float forcedYaw) {
        playAnimation(animationId, duration, lockHead, forcedYaw, 0, new HashMap<>(), new HashSet<>());
    }

    @Override
    public void playAnimation(ResourceLocation animationId, int duration, boolean lockHead, float forcedYaw, int transitionTicks) {
        playAnimation(animationId, duration, lockHead, forcedYaw, transitionTicks, new HashMap<>(), new HashSet<>());
    }

    @Override
    public void playAnimation(ResourceLocation animationId, int duration, boolean lockHead, float forcedYaw, int transitionTicks, Map<String, TransformData> snapshot) {
        playAnimation(animationId, duration, lockHead, forcedYaw, transitionTicks, snapshot, new HashSet<>());
    }

    @Override
    public void playAnimation(ResourceLocation animationId, int duration, boolean lockHead, float forcedYaw, int transitionTicks, Map<String, TransformData> snapshot, Set<String> boneMask) {
        playAnimation(animationId, duration, lockHead, forcedYaw, transitionTicks, snapshot, boneMask, false);
    }

    /**
     * Snapshot and mask are copied into the owned collections, so later edits to the caller's map
     * or set don't reach this animator; a null argument leaves them empty. Speed returns to 1 on
     * every new play.
     */
    @Override
    public void playAnimation(ResourceLocation animationId, int duration, boolean lockHead, float forcedYaw, int transitionTicks, Map<String, TransformData> snapshot, Set<String> boneMask, boolean looping) {
        this.currentAnim = animationId;
        this.timer = duration;
        this.length = duration;
        this.lockHead = lockHead;
        this.forcedYaw = forcedYaw;
        this.looping = looping;
        this.speed = 1.0f;
        this.speedRemainder = 0.0f;

        this.transitionDuration = transitionTicks;
        this.transitionTimer = 0;
        this.lastSnapshot.clear();
        if (snapshot != null) this.lastSnapshot.putAll(snapshot);

        this.boneMask.clear();
        if (boneMask != null) this.boneMask.addAll(boneMask);
    }

    /**
     * Clears everything playback uses, so isPlaying turns false; the last-server fields and
     * lastUpdateTick keep their values.
     */
    @Override
    public void stop() {
        this.timer = 0;
        this.length = 0;
        this.currentAnim = null;
        this.forcedYaw = -1;
        this.lastSnapshot.clear();
        this.boneMask.clear();
        this.looping = false;
        this.speed = 1.0f;
        this.speedRemainder = 0.0f;
        this.transitionTimer = 0;
        this.transitionDuration = 0;
    }

    @Override
    public ResourceLocation getAnimationID() {
        return currentAnim;
    }

    @Override
    public int getTimer() {
        return timer;
    }

    @Override
    public int getLength() {
        return length;
    }

    @Override
    public float getForcedYaw() {
        return forcedYaw;
    }

    @Override
    public boolean shouldLockHead() {
        return lockHead;
    }

    /**
     * Returns the internal set itself, so a caller that changes it changes this animator's mask.
     */
    @Override
    public Set<String> getBoneMask() {
        return boneMask;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public void setSpeed(float speed) { this.speed = speed; }

    /**
     * A second call with the same tickCount is ignored, so several callers in one game tick
     * advance playback only once.
     */
    @Override
    public void decreaseTimer(int tickCount) {
        if (lastUpdateTick == tickCount) return;
        lastUpdateTick = tickCount;

        // Speed plus the carried remainder splits into whole ticks and a new remainder. At speed
        // 0.5 the first call gives 0.5, removes 0 and keeps 0.5; the next gives 1.0 and removes 1,
        // so the timer falls every other tick. At 1.5 the calls remove 1, then 2.
        float decrement = this.speed + this.speedRemainder;
        int whole = (int)decrement;
        this.speedRemainder = decrement - whole;

        if (timer > 0) timer = Math.max(0, timer - whole);

        // The end check runs before the transition counter advances, so an unfinished transition
        // holds the animation at timer zero; once both are done a looping animation restarts from
        // its full length and any other is stopped.
        if (timer <= 0 && transitionTimer >= transitionDuration) {
            if (looping) {
                timer = length;
            } else {
                stop();
            }
        }

        if (transitionTimer < transitionDuration) {
            transitionTimer++;
        }
    }

    @Override
    public void captureSnapshot(Map<String, TransformData> snapshot) {
        this.lastSnapshot.clear();
        this.lastSnapshot.putAll(snapshot);
    }

    /**
     * Returns the live internal map, which playAnimation, captureSnapshot and stop refill or
     * clear.
     */
    @Override
    public Map<String, TransformData> getSnapshot() {
        return lastSnapshot;
    }

    @Override
    public int getTransitionTimer() {
        return transitionTimer;
    }

    @Override
    public int getTransitionDuration() {
        return transitionDuration;
    }

    /**
     * Writes the id only when one is set, then timer, length, forced yaw and head lock.
     */
    @Override
    public void saveNBT(CompoundTag tag) {
        if (currentAnim != null) tag.m_128359_("animID", currentAnim.toString());
        tag.m_128405_("timer", timer);
        tag.m_128405_("length", length);
        tag.m_128350_("forcedYaw", forcedYaw);
        tag.m_128379_("lockHead", lockHead);
    }

    /**
     * When the id key is absent, currentAnim keeps whatever value it already has.
     */
    @Override
    public void loadNBT(CompoundTag tag) {
        if (tag.m_128441_("animID")) currentAnim = new ResourceLocation(tag.m_128461_("animID"));
        timer = tag.m_128451_("timer");
        length = tag.m_128451_("length");
        forcedYaw = tag.m_128457_("forcedYaw");
        lockHead = tag.m_128471_("lockHead");
    }

    @Override
    public void updateServerAnimationState(ResourceLocation animId, float currentTime) {
        this.lastServerAnimID = animId;
        this.lastServerAnimTime = currentTime;
    }

    @Override
    public ResourceLocation getLastAnimationID() {
        return lastServerAnimID;
    }

    @Override
    public float getLastAnimationTime() {
        return lastServerAnimTime;
    }
}
