/*
 * Provides two entry points that build a SlayQuest labelled "Zombie" for EntityType.f_20501_. The
 * plain form targets a point 200 blocks ahead of the caller on the horizontal plane. The biome
 * form asks SlayQuest.createWithBiomeRestriction for a destination near a named biome. Both meet
 * in startQuest, which pushes every chunk in a padded box around start and destination that passes
 * m_7232_ into the PathfindingCore singleton. startQuest then registers the quest with
 * QuestManager. Only after that does it request a path, whose callback attaches the path to the
 * quest on success.
 */
package net.melvavex.monsterexpansion.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.entity.ai.control.PathfindingCore;
import net.melvavex.monsterexpansion.quest.QuestManager;
import net.melvavex.monsterexpansion.quest.SlayQuest;

/**
 * Test command for long-distance pathfinding. Without arguments, picks a destination 200 blocks
 * away horizontally in the direction the player is looking.
 *
 * Optional biome filter: /testlonghunt <biome> — searches for the biome within 3000 blocks
 * and builds a biome-restricted quest there.
 *
 * Also feeds the loaded chunks along the travel corridor to the pathfinder.
 *
 * Usage: /testlonghunt [biome]
 */
public class TestLongHuntCommand {

    /**
     * This is the horizontal distance, in blocks, of the forward destination. It is also passed as
     * an argument to createWithBiomeRestriction.
     */
    private static final int DESTINATION_DISTANCE = 200;
    /**
     * This is the radius passed to the biome search, and it is also quoted in both biome messages.
     */
    private static final int BIOME_SEARCH_RADIUS = 3000;

    /**
     * Running /testlonghunt alone goes to execute. Adding a biome id goes to executeWithBiome.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.m_82127_("testlonghunt")
                .requires(src -> src.m_6761_(2))
                .executes(TestLongHuntCommand::execute)
                .then(Commands.m_82129_("biome", ResourceLocationArgument.m_106984_())
                    .executes(TestLongHuntCommand::executeWithBiome))
        );
    }

    private static int execute(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ServerLevel level = (ServerLevel) player.m_9236_();

        // A null result means the look vector has almost no horizontal part, that is, the caller
        // is looking straight up or down.
        BlockPos destination = getForwardDestination(player, level);
        if (destination == null) {
            ctx.getSource().m_81352_(Component.m_237113_("Look horizontally to pick a direction."));
            return 0;
        }

        SlayQuest quest = new SlayQuest(EntityType.f_20501_, "Zombie", destination);
        return startQuest(ctx, player, level, quest, destination);
    }

    private static int executeWithBiome(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ServerLevel level = (ServerLevel) player.m_9236_();
        ResourceLocation biomeId = ResourceLocationArgument.m_107011_(ctx, "biome");
        // The parsed id is wrapped as a biome registry key without any check here. A null quest
        // from the search is the only failure this method reports.
        ResourceKey<Biome> biomeKey = ResourceKey.m_135785_(Registries.f_256952_, biomeId);

        // This message is sent before the search, so the caller sees it even when the search then
        // fails.
        ctx.getSource().m_288197_(() ->
                Component.m_237113_("Searching for biome " + biomeId + " within " + BIOME_SEARCH_RADIUS + " blocks..."),
                false);

        SlayQuest quest = SlayQuest.createWithBiomeRestriction(
                EntityType.f_20501_, "Zombie", level, player.m_20183_(),
                BIOME_SEARCH_RADIUS, DESTINATION_DISTANCE, List.of(biomeKey));

        // A null quest means createWithBiomeRestriction produced no quest for the given key and
        // radius.
        if (quest == null) {
            ctx.getSource().m_81352_(Component.m_237113_(
                    "Biome '" + biomeId + "' not found within " + BIOME_SEARCH_RADIUS + " blocks."));
            return 0;
        }

        return startQuest(ctx, player, level, quest, quest.getDestination());
    }

    /**
     * The steps run in order: chunks are fed, then the quest is tracked, then a path is requested.
     * If startTrackingQuest returns false, the method returns 0 before any path request, so no
     * callback exists for an untracked quest.
     */
    private static int startQuest(CommandContext<CommandSourceStack> ctx, ServerPlayer player,
                                   ServerLevel level, SlayQuest quest, BlockPos destination) {
        // Feed the loaded chunks in the travel corridor to the pathfinder
        syncChunks(level, player.m_20183_(), destination);

        // Start quest tracking, then request a path and hand it to the quest once found.
        if (!QuestManager.startTrackingQuest(player, quest)) return 0;

        // The start is read from the same player position that syncChunks used as its corner.
        BlockPos startPos = player.m_20183_();
        // The callback sets the active path only when result.success is true. A failed result
        // leaves the quest without a path, and the command still reports success.
        PathfindingCore.getInstance().requestPath(startPos, destination, result -> {
            if (result.success) quest.setActivePath(result.path);
        });

        ctx.getSource().m_288197_(() ->
                Component.m_237113_("Tracking quest started \u2192 " + destination.m_123344_()), false);
        return 1;
    }

    private static BlockPos getForwardDestination(ServerPlayer player, ServerLevel level) {
        Vec3 look = player.m_20154_();
        // This is the length of the look vector in the XZ plane. For example, look (0.6, -0.8, 0)
        // gives xzLen = 0.6.
        double xzLen = Math.sqrt(look.f_82479_ * look.f_82479_ + look.f_82481_ * look.f_82481_);
        // A look that is straight up or down has xzLen near zero. Returning null here avoids
        // dividing by it.
        if (xzLen < 1e-6) return null;

        // scale stretches the horizontal part to exactly 200 blocks. For example, 200 / 0.6 ≈
        // 333.3, so x moves 0.6 × 333.3 = 200. A player at x = 10.5 then gets destX = floor(210.5)
        // = 210.
        double scale = (double) DESTINATION_DISTANCE / xzLen;
        int destX = (int) Math.floor(player.m_20185_() + look.f_82479_ * scale);
        int destZ = (int) Math.floor(player.m_20189_() + look.f_82481_ * scale);
        // The Y value is fixed at 64 whatever the terrain or the player's height.
        return new BlockPos(destX, 64, destZ);
    }

    private static void syncChunks(ServerLevel level, BlockPos from, BlockPos to) {
        ChunkPos startChunk = new ChunkPos(from);
        ChunkPos endChunk = new ChunkPos(to);

        // The chunk rectangle covering both ends is padded by 2 chunks on every side. For example,
        // start chunk (0, 0) and end chunk (12, -3) give x from -2 to 14 and z from -5 to 2, which
        // is 136 chunks checked.
        int minCX = Math.min(startChunk.f_45578_, endChunk.f_45578_) - 2;
        int maxCX = Math.max(startChunk.f_45578_, endChunk.f_45578_) + 2;
        int minCZ = Math.min(startChunk.f_45579_, endChunk.f_45579_) - 2;
        int maxCZ = Math.max(startChunk.f_45579_, endChunk.f_45579_) + 2;

        for (int cx = minCX; cx <= maxCX; cx++) {
            for (int cz = minCZ; cz <= maxCZ; cz++) {
                // The whole rectangle is scanned, not only the straight line between the ends.
                // Only chunks passing level.m_7232_ are handed to updateChunkSynchronous.
                if (level.m_7232_(cx, cz)) {
                    PathfindingCore.getInstance().updateChunkSynchronous(level.m_6325_(cx, cz));
                }
            }
        }
    }
}
