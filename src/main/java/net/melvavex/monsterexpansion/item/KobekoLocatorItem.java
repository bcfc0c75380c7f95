package net.melvavex.monsterexpansion.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.melvavex.monsterexpansion.MonsterExpansion;
import net.melvavex.monsterexpansion.data.PetOwnershipSavedData;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;
import net.melvavex.monsterexpansion.util.ServerDelayedTasks;

public class KobekoLocatorItem extends Item {

    /**
     * Per-Kobeko search generation counter.
     * Incremented each time a new search is started so that any still-running
     * retry timers from a previous search see a mismatch and silently stop.
     */
    private static final Map<UUID, Integer> searchGeneration = new HashMap<>();

    public KobekoLocatorItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pUsedHand) {
        ItemStack itemstack = pPlayer.m_21120_(pUsedHand);

        // Everything below runs only on the logical server; the client side falls through to the
        // final return.
        if (!pLevel.f_46443_) {
            ServerPlayer serverPlayer = (ServerPlayer) pPlayer;
            CompoundTag playerData = serverPlayer.getPersistentData();

            // Check if the player has a tamed Kobeko
            UUID kobekoUUID = PetOwnershipSavedData.get(pLevel.m_7654_()).getOwnedKobeko(serverPlayer.m_20148_());
            // Ownership comes from saved data keyed by player UUID, so a player with no tamed
            // Kobeko gets a message and nothing is scheduled.
            if (kobekoUUID == null) {
                serverPlayer.m_213846_(Component.m_237113_("You don't have a tamed Kobeko.").m_130940_(ChatFormatting.RED));
                return InteractionResultHolder.m_19100_(itemstack);
            }

            // Check cooldown
            if (serverPlayer.m_36335_().m_41519_(this)) {
                return InteractionResultHolder.m_19100_(itemstack);
            }

            // Look up last known location of the Kobeko
            if (playerData.m_128441_("KobekoLastDim") && playerData.m_128441_("KobekoLastPos")) {
                String dimString = playerData.m_128461_("KobekoLastDim");
                long posLong = playerData.m_128454_("KobekoLastPos");

                ResourceKey<Level> dimKey = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(dimString));
                ServerLevel targetLevel = pLevel.m_7654_().m_129880_(dimKey);

                if (targetLevel == null) {
                    serverPlayer.m_213846_(Component.m_237113_("Error: Could not find your Kobeko's dimension.").m_130940_(ChatFormatting.RED));
                    return InteractionResultHolder.m_19100_(itemstack);
                }

                // The long is a packed block position, unpacked back into x, y and z.
                BlockPos kobekoPos = BlockPos.m_122022_(posLong);

                // Check if the Kobeko is already present in this dimension
                Entity existing = targetLevel.m_8791_(kobekoUUID);
                // If the Kobeko is already loaded in its last dimension, it teleports at once with
                // no cooldown and no search.
                if (existing instanceof KobekoEntity kobeko) {
                    teleportKobeko(serverPlayer, kobeko, kobekoUUID);
                    return InteractionResultHolder.m_19090_(itemstack);
                }

                // Force-load the chunk around the last known position
                ChunkPos chunkPos = new ChunkPos(kobekoPos);
                // The ticket's level of 2 keeps the area around the last position loaded so the
                // entity can be brought back from disk.
                targetLevel.m_7726_().m_8387_(TicketType.f_9447_, chunkPos, 2, kobekoPos);
                // The chunk is loaded synchronously up to full status, so this call can stall the
                // tick for a moment.
                targetLevel.m_6522_(chunkPos.f_45578_, chunkPos.f_45579_, ChunkStatus.f_62326_, true);

                // 60-second cooldown on the item while the search runs
                serverPlayer.m_36335_().m_41524_(this, 1200);

                // Start a new search generation
                int generation = searchGeneration.merge(kobekoUUID, 1, Integer::sum);

                MonsterExpansion.LOGGER.debug("Kobeko locator: starting search #{} for {} in {} near {}", generation, kobekoUUID, dimString, kobekoPos);

                // Schedule the first retry
                scheduleRetry(serverPlayer, kobekoUUID, dimKey, kobekoPos, generation, 0);

                return InteractionResultHolder.m_19090_(itemstack);
            } else {
                serverPlayer.m_213846_(Component.m_237113_("Your Kobeko's location is unknown.").m_130940_(ChatFormatting.RED));
                return InteractionResultHolder.m_19100_(itemstack);
            }
        }

        return InteractionResultHolder.m_19092_(itemstack, pLevel.m_5776_());
    }

    /**
     * Schedules the next retry check after the appropriate delay based on how many attempts have passed.
     */
    private void scheduleRetry(ServerPlayer player, UUID kobekoUUID, ResourceKey<Level> dimKey, BlockPos lastPos, int generation, int attempt) {
        // attempt# 0-9: every 3 ticks, 10-99: every 10 ticks, 100+: every 200 ticks
        int delay;
        // For example, attempts 0 to 9 wait 3 ticks each (30 ticks in total), attempts 10 to 99
        // wait 10 ticks each (900 ticks), and every later attempt waits 200 ticks.
        if (attempt < 10) {
            delay = 3;
        } else if (attempt < 100) {
            delay = 10;
        } else {
            delay = 200;
        }
        // The attempt number passed on is one higher, so the delay tiers move forward with each
        // retry.
        ServerDelayedTasks.schedule(player.f_8924_.m_129921_(), delay, () -> attemptFind(player, kobekoUUID, dimKey, lastPos, generation, attempt + 1));
    }

    /**
     * A single delayed search attempt.
     * Checks cancellation conditions, looks for the entity, and either teleports it or schedules another attempt.
     */
    private void attemptFind(ServerPlayer player, UUID kobekoUUID, ResourceKey<Level> dimKey, BlockPos lastPos, int generation, int attempt) {
        // No cap is set on attempts here; a chain ends only on success, a newer generation, the
        // player logging out, a change of owner, or a missing dimension.
        try {
            // Stop if a newer search was started (different generation for the same Kobeko)
            if (!Integer.valueOf(generation).equals(searchGeneration.get(kobekoUUID))) return;
            // Stop if player logged out
            if (player.m_9232_()) return;
            // Stop if the player is no longer the owner
            if (!kobekoUUID.equals(PetOwnershipSavedData.get(player.f_8924_).getOwnedKobeko(player.m_20148_()))) return;

            ServerLevel targetLevel = player.f_8924_.m_129880_(dimKey);
            if (targetLevel == null) return;

            Entity entity = targetLevel.m_8791_(kobekoUUID);

            if (entity == null) {
                // Scan around the last known position if its chunk is loaded
                ChunkPos cp = new ChunkPos(lastPos);
                if (targetLevel.m_7232_(cp.f_45578_, cp.f_45579_)) {
                    // The box reaches 64 blocks in every direction from the last position, which
                    // covers a Kobeko that wandered after it was last recorded.
                    AABB searchBox = new AABB(lastPos).m_82400_(64.0);
                    List<KobekoEntity> nearby = targetLevel.m_6443_(
                            KobekoEntity.class, searchBox, k -> k.m_20148_().equals(kobekoUUID));
                    if (!nearby.isEmpty()) entity = nearby.get(0);
                }
            }

            if (entity instanceof KobekoEntity kobeko) {
                MonsterExpansion.LOGGER.debug("Kobeko locator: found {} for {} after {} attempts", kobekoUUID, player.m_6302_(), attempt);
                teleportKobeko(player, kobeko, kobekoUUID);
            } else {
                // Logging every 20th attempt keeps the debug output bounded during long searches.
                if (attempt % 20 == 0) {
                    MonsterExpansion.LOGGER.debug("Kobeko locator: still searching for {} near {} in {} ({} attempts so far)", kobekoUUID, lastPos, dimKey.m_135782_(), attempt);
                }
                // Re-force the chunk so it doesn't get unloaded between retries
                ChunkPos centerChunk = new ChunkPos(lastPos);
                // The ticket is renewed on each miss so that the area stays loaded while retries
                // are pending.
                targetLevel.m_7726_().m_8387_(TicketType.f_9447_, centerChunk, 2, lastPos);
                scheduleRetry(player, kobekoUUID, dimKey, lastPos, generation, attempt);
            }
        } catch (Exception e) {
            // The retry after an error keeps the same attempt count, so backoff continues rather
            // than starting over.
            MonsterExpansion.LOGGER.error("Kobeko locator: search for {} hit an unexpected error on attempt {}", kobekoUUID, attempt, e);
            // Reschedule so a thrown exception doesn't end the search
            scheduleRetry(player, kobekoUUID, dimKey, lastPos, generation, attempt);
        }
    }

    private void teleportKobeko(ServerPlayer player, KobekoEntity kobeko, UUID kobekoUUID) {
        // A dead Kobeko clears both the ownership record and the stored location, so later uses
        // report that no Kobeko is tamed.
        if (!kobeko.m_6084_()) {
            PetOwnershipSavedData.get(player.f_8924_).clearOwnedKobeko(player.m_20148_(), kobekoUUID);
            CompoundTag playerData = player.getPersistentData();
            playerData.m_128473_("KobekoLastDim");
            playerData.m_128473_("KobekoLastPos");
            player.m_213846_(Component.m_237113_("Your Kobeko has died.").m_130940_(ChatFormatting.RED));
            return;
        }

        // Find a safe spot near the player in the CURRENT player dimension
        ServerLevel playerLevel = player.m_284548_();
        BlockPos safePos = findSafeTeleportSpot(playerLevel, player.m_20183_(), playerLevel.f_46441_);

        // With no open spot, a new search starts from the Kobeko's current position and dimension,
        // and the generation bump stops the old chain.
        if (safePos == null) {
            // No safe spot right now
            // Increment generation so the old search stops, start a new one
            int generation = searchGeneration.merge(kobekoUUID, 1, Integer::sum);
            scheduleRetry(player, kobekoUUID, kobeko.m_9236_().m_46472_(), kobeko.m_20183_(), generation, 0);
            return;
        }

        // The target is the block centre; the Kobeko takes the player's yaw and pitch, and the
        // empty set means absolute coordinates.
        kobeko.m_264318_(playerLevel, safePos.m_123341_() + 0.5, safePos.m_123342_(), safePos.m_123343_() + 0.5, Set.of(), player.m_146908_(), player.m_146909_());
        // Stopping navigation keeps the Kobeko from walking back toward its old path target after
        // it arrives.
        kobeko.m_21573_().m_26573_();

        playerLevel.m_6263_(null, kobeko.m_20185_(), kobeko.m_20186_(), kobeko.m_20189_(),
                SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.0F);
        playerLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.0F);
        player.m_146850_(GameEvent.f_238175_);
    }

    @Nullable
    private BlockPos findSafeTeleportSpot(Level level, BlockPos targetPos, RandomSource random) {
        // Ten random tries in a 7 x 3 x 7 box (x and z from -3 to +3, y from -1 to +1); null means
        // every try failed.
        for (int i = 0; i < 10; i++) {
            int x = random.m_188503_(7) - 3;
            int y = random.m_188503_(3) - 1;
            int z = random.m_188503_(7) - 3;
            BlockPos potentialPos = targetPos.m_7918_(x, y, z);
            BlockPos floorPos = potentialPos.m_7495_();
            // Safe if: solid floor + 3 vertical non-solid blocks for the Kobeko to stand in
            if (level.m_8055_(floorPos).m_280296_()
                    && !level.m_8055_(potentialPos).m_280296_()
                    && !level.m_8055_(potentialPos.m_6630_(1)).m_280296_()
                    && !level.m_8055_(potentialPos.m_6630_(2)).m_280296_()) {
                return potentialPos;
            }
        }
        return null;
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.kobeko_locator.description")
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(3881787))));

        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
}
