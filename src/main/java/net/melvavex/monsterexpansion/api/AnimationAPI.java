package net.melvavex.monsterexpansion.api;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.melvavex.monsterexpansion.capabilities.IActionAnimator;
import net.melvavex.monsterexpansion.capabilities.ModCapabilities;
import net.melvavex.monsterexpansion.client.TransformData;
import net.melvavex.monsterexpansion.network.ClientboundAnimationSpeedPacket;
import net.melvavex.monsterexpansion.network.ClientboundPlayAnimationPacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.util.ServerAnimationSnapshot;

/**
 * Public API for playing animations on entities
 */
public class AnimationAPI {

    /**
     * Play an animation on an entity
     *
     * @param player          The entity to play the animation on
     * @param animation       The animation resource location
     * @param durationTicks   Duration in ticks (20 ticks = 1 second)
     * @param lockHead        Whether to lock the head rotation during the animation
     * @param forcedBodyYaw   Body yaw rotation to apply during the animation
     */
    public static void play(Player player, ResourceLocation animation, int durationTicks, boolean lockHead, float forcedBodyYaw) {
        // An empty bone set is passed rather than null, so every caller hands playInternal a
        // non-null mask.
        playInternal(player, animation, durationTicks, lockHead, forcedBodyYaw, 0, new HashSet<>(), false);
    }

    /**
     * Play a looping animation on an entity
     *
     * @param player          The entity to play the animation on
     * @param animation       The animation resource location
     * @param durationTicks   Duration in ticks (20 ticks = 1 second)
     * @param lockHead        Whether to lock the head rotation during the animation
     * @param forcedBodyYaw   Body yaw rotation to apply during the animation
     */
    public static void playLooping(Player player, ResourceLocation animation, int durationTicks, boolean lockHead, float forcedBodyYaw) {
        playInternal(player, animation, durationTicks, lockHead, forcedBodyYaw, 0, new HashSet<>(), true);
    }

    /**
     * Play a partial animation that only affects specific bones
     *
     * @param player          The entity to play the animation on
     * @param animation       The animation resource location
     * @param durationTicks   Duration in ticks (20 ticks = 1 second)
     * @param lockHead        Whether to lock the head rotation during the animation
     * @param forcedBodyYaw   Body yaw rotation to apply during the animation
     * @param bonesToAnimate  Bone names that this animation will affect
     */
    public static void playPartial(Player player, ResourceLocation animation, int durationTicks, boolean lockHead, float forcedBodyYaw, String... bonesToAnimate) {
        // The varargs array is copied into a HashSet, so duplicate bone names collapse and later
        // changes to the array do not reach the mask. With no names given, the mask is empty.
        Set<String> mask = new HashSet<>(Arrays.asList(bonesToAnimate));
        playInternal(player, animation, durationTicks, lockHead, forcedBodyYaw, 0, mask, false);
    }

    /**
     * Play an animation with a smooth transition from the current animation
     *
     * @param player          The entity to play the animation on
     * @param animation       The animation resource location
     * @param durationTicks   Duration in ticks (20 ticks = 1 second)
     * @param lockHead        Whether to lock the head rotation during the animation
     * @param forcedBodyYaw   Body yaw rotation to apply during the animation
     * @param transitionTicks Number of ticks to transition from current animation to this one
     */
    public static void transitionTo(Player player, ResourceLocation animation, int durationTicks, boolean lockHead, float forcedBodyYaw, int transitionTicks) {
        playInternal(player, animation, durationTicks, lockHead, forcedBodyYaw, transitionTicks, new HashSet<>(), false);
    }

    /**
     * Play a looping animation with a smooth transition from the current animation
     *
     * @param player          The entity to play the animation on
     * @param animation       The animation resource location
     * @param durationTicks   Duration in ticks (20 ticks = 1 second)
     * @param lockHead        Whether to lock the head rotation during the animation
     * @param forcedBodyYaw   Body yaw rotation to apply during the animation
     * @param transitionTicks Number of ticks to transition from current animation to this one
     */
    public static void transitionToLooping(Player player, ResourceLocation animation, int durationTicks, boolean lockHead, float forcedBodyYaw, int transitionTicks) {
        playInternal(player, animation, durationTicks, lockHead, forcedBodyYaw, transitionTicks, new HashSet<>(), true);
    }

    /**
     * Transition to a partial animation that only affects specific bones
     *
     * @param player          The entity to play the animation on
     * @param animation       The animation resource location
     * @param durationTicks   Duration in ticks (20 ticks = 1 second)
     * @param lockHead        Whether to lock the head rotation during the animation
     * @param forcedBodyYaw   Body yaw rotation to apply during the animation
     * @param transitionTicks Number of ticks to transition from current animation to this one
     * @param bonesToAnimate  Bone names that this animation will affect
     */
    public static void transitionToPartial(Player player, ResourceLocation animation, int durationTicks, boolean lockHead, float forcedBodyYaw, int transitionTicks, String... bonesToAnimate) {
        Set<String> mask = new HashSet<>(Arrays.asList(bonesToAnimate));
        playInternal(player, animation, durationTicks, lockHead, forcedBodyYaw, transitionTicks, mask, false);
    }

    /**
     * Shared path for all play variants. Order matters: the snapshot must be taken before
     * playAnimation overwrites the last animation id and time it is computed from.
     */
    private static void playInternal(Player player, ResourceLocation animation, int durationTicks, boolean lockHead, float forcedBodyYaw, int transitionTicks, Set<String> boneMask, boolean looping) {
        // If transitioning, compute current animation state on server
        Map<String, TransformData> serverSnapshot = new HashMap<>();
        // A snapshot is only built for a real transition (ticks above zero) and only on the
        // logical server. Otherwise it stays empty and the capability gets nothing to blend from.
        if (transitionTicks > 0 && !player.m_9236_().f_46443_) {
            player.getCapability(ModCapabilities.ACTION_ANIMATOR).ifPresent(capability -> {
                IActionAnimator cap = capability;
                ResourceLocation lastAnimId = cap.getLastAnimationID();
                float lastAnimTime = cap.getLastAnimationTime();

                // With no previous animation there is nothing to blend from, so the snapshot stays
                // empty even when transitionTicks is positive.
                if (lastAnimId != null) {
                    serverSnapshot.putAll(ServerAnimationSnapshot.computeSnapshot(lastAnimId, lastAnimTime));
                }
            });
        }

        // Update server-side capability
        player.getCapability(ModCapabilities.ACTION_ANIMATOR).ifPresent(capability -> {
            IActionAnimator cap = capability;
            // The capability is updated on both sides. Only the server branch below broadcasts, so
            // a client-side call changes just the local state.
            cap.playAnimation(animation, durationTicks, lockHead, forcedBodyYaw, transitionTicks, serverSnapshot, boneMask, looping);
        });

        // Send packet to client
        if (player instanceof ServerPlayer serverPlayer) {
            // Only the server player's entity id travels in the packet. The snapshot is not sent,
            // so receivers must derive their own transition start.
            ClientboundPlayAnimationPacket packet = new ClientboundPlayAnimationPacket(player.m_19879_(), animation, durationTicks, lockHead, forcedBodyYaw, transitionTicks, boneMask, looping);
            // The tracking send and the direct send are both made so that the animated player sees
            // the animation as well as everyone watching them.
            ModNetwork.sendToClientsTracking(packet, serverPlayer);
            ModNetwork.sendToPlayer(packet, serverPlayer);
        }
    }

    /**
     * Set the speed multiplier for the currently playing animation
     *
     * @param player The entity to set the animation speed for
     * @param speed  Speed multiplier
     */
    public static void setSpeed(Player player, float speed) {
        // Update server-side capability
        player.getCapability(ModCapabilities.ACTION_ANIMATOR).ifPresent(capability -> {
            IActionAnimator cap = capability;
            // The speed is stored without a range check, so zero or negative values reach the
            // capability and packet unchanged.
            cap.setSpeed(speed);
        });

        // Send packet to client
        if (player instanceof ServerPlayer serverPlayer) {
            ClientboundAnimationSpeedPacket packet = new ClientboundAnimationSpeedPacket(player.m_19879_(), speed);
            ModNetwork.sendToClientsTracking(packet, serverPlayer);
            ModNetwork.sendToPlayer(packet, serverPlayer);
        }
    }

    /**
     * Stop the currently playing animation
     *
     * @param player The entity to stop animating
     */
    public static void stop(Player player) {
        // Update server-side capability
        player.getCapability(ModCapabilities.ACTION_ANIMATOR).ifPresent(capability -> {
            IActionAnimator cap = capability;
            cap.stop();
        });

        // Send stop packet to client
        if (player instanceof ServerPlayer serverPlayer) {
            // Stopping reuses the play packet type through a dedicated stop form, so receivers
            // tell stop apart from play by that packet's contents.
            ClientboundPlayAnimationPacket packet = ClientboundPlayAnimationPacket.createStopPacket(player.m_19879_());
            ModNetwork.sendToClientsTracking(packet, serverPlayer);
            ModNetwork.sendToPlayer(packet, serverPlayer);
        }
    }
}
