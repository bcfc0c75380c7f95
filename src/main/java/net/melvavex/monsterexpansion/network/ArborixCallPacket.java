/*
 * Recalls the sender's owned Arborix when the client sends an empty call packet. initiateRecall
 * reads the Arborix's last recorded dimension and block position from the player's persistent data
 * and teleports it at once if it can be found there. Otherwise it loads chunks around that spot
 * and starts a chain of delayed attempts through scheduleRecursiveSearch and
 * attemptFindAndTeleport, which reschedule each other until the Arborix is found or a newer call,
 * an ownership change or another stop check ends the chain. teleportArborix either moves the
 * Arborix near the player or, if it is already close, only plays the call. The static lastCallPos
 * and searchGeneration maps are shared by every call.
 */
package net.melvavex.monsterexpansion.network;

import java.util.Collections;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.MonsterExpansion;
import net.melvavex.monsterexpansion.api.AnimationAPI;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;
import net.melvavex.monsterexpansion.sounds.ModSounds;
import net.melvavex.monsterexpansion.util.ServerDelayedTasks;

public class ArborixCallPacket {

    /**
     * Whistle animation played on the caller's torso, left arm and head by call().
     */
    public static final ResourceLocation CALL_ANIM = new ResourceLocation("monsterexpansion", "animations/whistle.json");

    // Server-side tracking of player positions between packets to detect movement
    private static final java.util.Map<java.util.UUID, double[]> lastCallPos = new java.util.HashMap<>();

    // Generation counter per Arborix UUID. Each new initiateRecall() call for the
    // same Arborix increments this counter, so any older recursive search chains
    // immediately stop themselves — they only ever proceed while they're still
    // the most recent generation.
    private static final java.util.Map<java.util.UUID, Integer> searchGeneration = new java.util.HashMap<>();

    public ArborixCallPacket() {
    }

    /**
     * The packet has no payload, so nothing is read here and toBytes writes nothing.
     */
    public ArborixCallPacket(FriendlyByteBuf buf) {
    }

    public void toBytes(FriendlyByteBuf buf) {
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                initiateRecall(player);
            }
        });
        return true;
    }

    private void initiateRecall(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // The owned Arborix comes from the server-wide ownership data rather than the player tag,
        // so recall fails when ownership has been cleared even if a position is still stored.
        java.util.UUID arborixId = net.melvavex.monsterexpansion.data.PetOwnershipSavedData.get(player.f_8924_).getOwnedArborix(player.m_20148_());

        if (arborixId == null || !data.m_128441_("ArborixLastDim") || !data.m_128441_("ArborixLastPos")) {
            return;
        }

        String dimStr = data.m_128461_("ArborixLastDim");
        long posLong = data.m_128454_("ArborixLastPos");
        // The position is stored as one long and unpacked with BlockPos.m_122022_.
        BlockPos lastKnownPos = BlockPos.m_122022_(posLong);

        net.minecraft.resources.ResourceLocation dimLoc = new net.minecraft.resources.ResourceLocation(dimStr);
        net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> targetDimKey = net.minecraft.resources.ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_256858_, dimLoc);

        net.minecraft.server.level.ServerLevel targetLevel = player.f_8924_.m_129880_(targetDimKey);

        // Fast path: if the dimension is loaded and the Arborix entity is already present under
        // its UUID, it is teleported without starting any search.
        if (targetLevel != null) {
            net.minecraft.world.entity.Entity existingEntity = targetLevel.m_8791_(arborixId);
            if (existingEntity instanceof ArborixEntity arborix) {
                teleportArborix(player, arborix);
                return;
            }
        }

        // Claim a new generation. Any search chain running for an older call
        // will see its generation mismatch and stop, preventing two independent
        // chains from both finding the Arborix and teleporting.
        int generation = searchGeneration.merge(arborixId, 1, Integer::sum);
        MonsterExpansion.LOGGER.debug("Arborix call from {}: starting search #{} for {} in {} near {}",
                player.m_6302_(), generation, arborixId, dimStr, lastKnownPos);

        // Chunks are requested before the first scheduled attempt so the entity has a chance to
        // load by then.
        forceLoadChunk(player, targetDimKey, lastKnownPos);
        scheduleRecursiveSearch(player, arborixId, targetDimKey, lastKnownPos, generation, 0);
    }

    private void forceLoadChunk(ServerPlayer player, net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> dimKey, BlockPos pos) {
        net.minecraft.server.level.ServerLevel targetLevel = player.f_8924_.m_129880_(dimKey);
        if (targetLevel == null) return;

        // The 3x3 loop below covers the centre chunk and its eight neighbours, nine chunks in all.
        net.minecraft.world.level.ChunkPos centerChunk = new net.minecraft.world.level.ChunkPos(pos);

        // Ticket keeping the chunks around the last known position loaded.
        targetLevel.m_7726_().m_8387_(TicketType.f_9447_, centerChunk, 2, pos);

        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                targetLevel.m_6522_(centerChunk.f_45578_ + x, centerChunk.f_45579_ + z, net.minecraft.world.level.chunk.ChunkStatus.f_62326_, true);
            }
        }
    }

    /**
     * attempt counts finished tries; it decides only the wait before the next one, with no upper
     * bound on the number of tries.
     */
    private void scheduleRecursiveSearch(ServerPlayer player, java.util.UUID entityUUID, net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> dimKey, BlockPos lastPos, int generation, int attempt) {
        int delay;
        // The wait is 3 for attempts 0 to 9, 10 for attempts 10 to 99 and 200 from attempt 100 on,
        // in ServerDelayedTasks units; the first hundred tries therefore span 10×3 + 90×10 = 930.
        if (attempt < 10) {
            delay = 3;
        } else if (attempt < 100) {
            delay = 10;
        } else {
            delay = 200;
        }

        ServerDelayedTasks.schedule(player.f_8924_.m_129921_(), delay, () -> {
            // The counter is raised here, so each attempt receives the next number and passes it
            // back to the scheduler when it fails.
            attemptFindAndTeleport(player, entityUUID, dimKey, lastPos, generation, attempt + 1);
        });
    }

    /**
     * Each check below returns without rescheduling, which is the only way the chain ends besides
     * finding the Arborix.
     */
    private void attemptFindAndTeleport(ServerPlayer player, java.util.UUID entityUUID, net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> dimKey, BlockPos lastPos, int generation, int attempt) {
        try {
            // Stop immediately if a newer call has superseded this search chain.
            if (!Integer.valueOf(generation).equals(searchGeneration.get(entityUUID))) return;

            if (player.m_9232_()) return;

            java.util.UUID currentOwnedId = net.melvavex.monsterexpansion.data.PetOwnershipSavedData.get(player.f_8924_).getOwnedArborix(player.m_20148_());
            if (!entityUUID.equals(currentOwnedId)) return;

            net.minecraft.server.level.ServerLevel targetLevel = player.f_8924_.m_129880_(dimKey);
            if (targetLevel == null) return;

            net.minecraft.world.entity.Entity entity = targetLevel.m_8791_(entityUUID);

            if (entity == null) {
                // Not found by UUID; search the area around the last known
                // position if its chunk is loaded.
                net.minecraft.world.level.ChunkPos cp = new net.minecraft.world.level.ChunkPos(lastPos);
                // The 64-block box search runs only when the last known chunk is loaded, catching
                // an Arborix that is present but was not found through the UUID lookup.
                if (targetLevel.m_7232_(cp.f_45578_, cp.f_45579_)) {
                    AABB searchBox = new AABB(lastPos).m_82400_(64.0);
                    java.util.List<ArborixEntity> nearby = targetLevel.m_6443_(
                            ArborixEntity.class, searchBox,
                            e -> e.m_20148_().equals(entityUUID));
                    if (!nearby.isEmpty()) {
                        entity = nearby.get(0);
                    }
                }
            }

            if (entity instanceof ArborixEntity arborix) {
                MonsterExpansion.LOGGER.debug("Arborix call: found {} for {} after {} attempts",
                        entityUUID, player.m_6302_(), attempt);
                teleportArborix(player, arborix);
            } else {
                // With the counter starting at 1, this logs at attempts 20, 40, 60 and so on.
                if (attempt % 20 == 0) {
                    MonsterExpansion.LOGGER.debug("Arborix call: still searching for {} near {} in {} ({} attempts so far)",
                            entityUUID, lastPos, dimKey.m_135782_(), attempt);
                }
                net.minecraft.world.level.ChunkPos centerChunk = new net.minecraft.world.level.ChunkPos(lastPos);
                // The ticket is added again on every failed try so the area around the last
                // position keeps being held while the search continues.
                targetLevel.m_7726_().m_8387_(TicketType.f_9447_, centerChunk, 2, lastPos);
                scheduleRecursiveSearch(player, entityUUID, dimKey, lastPos, generation, attempt);
            }
        } catch (Exception e) {
            // Log the error and keep the search chain alive.
            MonsterExpansion.LOGGER.error("Arborix call: search for {} hit an unexpected error on attempt {}",
                    entityUUID, attempt, e);
            // Rescheduling on an exception keeps one bad tick from ending the recall; the
            // generation and ownership checks still stop the chain later.
            scheduleRecursiveSearch(player, entityUUID, dimKey, lastPos, generation, attempt);
        }
    }

    private void teleportArborix(ServerPlayer player, ArborixEntity arborix) {
        net.minecraft.server.level.ServerLevel playerLevel = player.m_284548_();
        net.minecraft.server.level.ServerLevel entityLevel = (net.minecraft.server.level.ServerLevel) arborix.m_9236_();

        // Nothing is done when m_20160_ holds and m_146895_ is the calling player.
        if (arborix.m_20160_() && arborix.m_146895_() == player) return;

        if (arborix.getBehaviorState() == ArborixEntity.BehaviorState.SIT) {
            arborix.setBehaviorState(ArborixEntity.BehaviorState.WANDER);
        }

        // Within the same dimension, a squared distance under 1600 (40 blocks) plays the call and
        // sets mount state without moving the Arborix.
        if (entityLevel.m_46472_() == playerLevel.m_46472_() && arborix.m_20280_(player) < 40 * 40) {
            performCallAnimation(player, arborix);
            return;
        }

        BlockPos targetPos = findSafeTeleportPos(playerLevel, player);
        // When all random samples fail, the Arborix is placed on the player's own block position.
        if (targetPos == null) {
            targetPos = player.m_20183_();
        }

        if (entityLevel.m_46472_() != playerLevel.m_46472_()) {
            arborix.m_20153_();
            // The teleporter keeps the repositioning step off by passing false, and the exact spot
            // is set by the teleport call below; the returned entity replaces the old reference
            // because the dimension change can yield a new instance.
            Entity newEntity = arborix.changeDimension(playerLevel, new ITeleporter() {
                @Override
                public Entity placeEntity(Entity entity, ServerLevel currentWorld, ServerLevel destWorld, float yaw, Function<Boolean, Entity> repositionEntity) {
                    return repositionEntity.apply(false);
                }
            });
            if (newEntity instanceof ArborixEntity movedArborix) {
                arborix = movedArborix;
            }
        }

        // Adding 0.5 centres the Arborix on the chosen block in X and Z while keeping its current
        // rotations.
        arborix.m_264318_(playerLevel, targetPos.m_123341_() + 0.5, targetPos.m_123342_(), targetPos.m_123343_() + 0.5, Collections.emptySet(), arborix.m_146908_(), arborix.m_146909_());
        performCallAnimation(player, arborix);
    }

    private void performCallAnimation(ServerPlayer player, ArborixEntity arborix) {
        java.util.UUID pid = player.m_20148_();
        double curX = player.m_20185_(), curZ = player.m_20189_();
        // The first call from a player defaults the previous position to the current one, so it
        // never counts as moving; later calls compare against the position stored on the previous
        // call.
        double[] prev = lastCallPos.getOrDefault(pid, new double[]{curX, curZ});
        lastCallPos.put(pid, new double[]{curX, curZ});
        double ddx = curX - prev[0], ddz = curZ - prev[1];
        // Movement means horizontal displacement whose square exceeds 0.001, about 0.032 blocks
        // since the last call.
        boolean isMoving = (ddx*ddx + ddz*ddz) > 0.001;

        // Both branches set mount state the same way: 2 when m_20142_ holds, otherwise 1 when
        // moving unless it is already 2; the flag is only set on the first call.
        if (arborix.isOwnerCalling()) {
            if (player.m_20142_()) arborix.setMountState(2);
            else if (isMoving && arborix.getMountState() != 2) arborix.setMountState(1);
            call(player, player.m_284548_(), arborix);
            return;
        }

        if (player.m_20142_()) arborix.setMountState(2);
        else if (isMoving && arborix.getMountState() != 2) arborix.setMountState(1);

        arborix.setOwnerCalling(true);
        call(player, player.m_284548_(), arborix);
    }

    private BlockPos findSafeTeleportPos(ServerLevel level, ServerPlayer player) {
        BlockPos playerPos = player.m_20183_();
        float playerYaw = player.m_146908_();

        // Up to 10 random directions are tried, each with 9 heights from 4 above to 4 below the
        // player, so at most 90 positions are checked.
        for (int i = 0; i < 10; i++) {
            // Distance is 15 plus ten times a random draw, so a draw of 0.5 gives 20 blocks.
            double distance = 15.0 + level.f_46441_.m_188500_() * 10.0;
            // The angle is the player's yaw turned by 180 degrees plus up to 60 either way; with
            // the -sin/cos offsets below this points away from the yaw direction within a
            // 120-degree arc.
            float angleRad = (float) Math.toRadians(playerYaw + 180.0F + (level.f_46441_.m_188501_() * 120.0F - 60.0F));

            double xOffset = -Math.sin(angleRad) * distance;
            double zOffset = Math.cos(angleRad) * distance;

            // The int cast truncates toward zero, so a negative coordinate such as -3.7 becomes
            // -3, not -4.
            int targetX = (int) (player.m_20185_() + xOffset);
            int targetZ = (int) (player.m_20189_() + zOffset);

            // Heights are tried from highest to lowest, so the first safe one found is the highest
            // in that column.
            for (int yOffset = 4; yOffset >= -4; yOffset--) {
                BlockPos candidatePos = new BlockPos(targetX, playerPos.m_123342_() + yOffset, targetZ);
                if (isSafeLocation(level, candidatePos)) {
                    return candidatePos;
                }
            }
        }
        return null;
    }

    private boolean isSafeLocation(ServerLevel level, BlockPos pos) {
        // A position passes only when every check holds: the m_46739_ test, the m_60804_ test on
        // the block below, empty shapes at the candidate and the block above it, and the m_76178_
        // test on m_6425_ for both the candidate and the block below.
        if (!level.m_46739_(pos)) return false;
        BlockPos below = pos.m_7495_();
        if (!level.m_8055_(below).m_60804_(level, below)) return false;
        if (!level.m_8055_(pos).m_60812_(level, pos).m_83281_()) return false;
        if (!level.m_8055_(pos.m_7494_()).m_60812_(level, pos.m_7494_()).m_83281_()) return false;
        if (!level.m_6425_(pos).m_76178_()) return false;
        if (!level.m_6425_(below).m_76178_()) return false;
        return true;
    }

    private void call(ServerPlayer player, Level level, ArborixEntity arborix) {
        AnimationAPI.playPartial(player, CALL_ANIM, 20, false, -1f, "torso", "left_arm", "head");
        // Pitch is 0.9 plus a fifth of the random draw; a draw of 0.5 gives 1.0.
        double pitch = player.m_217043_().m_188500_() / 5.0;
        level.m_5594_(null, player.m_20183_(), ModSounds.ARBORIX_CALL.get(), player.m_5720_(), 1.0f, 0.9f + (float)pitch);
    }
}
