// Stand-in for net.minecraft.commands.arguments.selector.EntitySelector: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * A parsed target: a player name, a UUID, or a selector (@p @a @r @s @e with type/name/distance/limit/sort),
 * resolved against the source's server when the command runs.
 */
public class EntitySelector {
    public enum Sort { NEAREST, FURTHEST, RANDOM, ARBITRARY }

    private final String playerName;
    private final UUID uuid;
    private final boolean playersOnly;
    private final boolean currentEntity;
    private final int maxResults;
    private final Sort sort;
    private final Predicate<Entity> filter;
    private final boolean aliveOnly;

    public EntitySelector(String playerName, UUID uuid, boolean playersOnly, boolean currentEntity, int maxResults, Sort sort,
                          Predicate<Entity> filter, boolean aliveOnly) {
        this.playerName = playerName;
        this.uuid = uuid;
        this.playersOnly = playersOnly;
        this.currentEntity = currentEntity;
        this.maxResults = maxResults;
        this.sort = sort;
        this.filter = filter;
        this.aliveOnly = aliveOnly;
    }

    public int m_121138_() { return maxResults; }
    public boolean m_121161_() { return playersOnly; }

    private static Iterable<Entity> allEntities(CommandSourceStack source) {
        // Entities are drawn from the overworld alone here; the game's selectors search every
        // loaded level.
        MinecraftServer server = source.m_81377_() != null ? source.m_81377_() : MinecraftServer.current();
        return server.m_129783_().allEntities();
    }

    /**
     * No permission check runs here, whereas the game refuses @-selectors to sources below
     * permission level 2.
     */
    public List<? extends Entity> m_121160_(CommandSourceStack source) throws CommandSyntaxException {
        List<Entity> out = new ArrayList<>();
        if (playerName != null || uuid != null) {
            for (Entity e : allEntities(source)) {
                boolean match = uuid != null ? uuid.equals(e.m_20148_()) : e instanceof ServerPlayer && playerName.equalsIgnoreCase(e.m_7755_().getString());
                if (match) {
                    out.add(e);
                    break;
                }
            }
            return out;
        }
        Vec3 origin = source.m_81371_();
        if (currentEntity) {
            Entity e = source.m_81373_();
            if (e != null && filter.test(e)) out.add(e);
            return out;
        }
        EntitySelectorParser.DistanceFilter.ORIGIN.set(origin);
        for (Entity e : allEntities(source)) {
            if (playersOnly && !(e instanceof ServerPlayer)) continue;
            if (aliveOnly && !e.m_6084_()) continue;
            if (filter.test(e)) out.add(e);
        }
        switch (sort) {
            case NEAREST -> out.sort(Comparator.comparingDouble(e -> e.m_20182_().m_82557_(origin)));
            case FURTHEST -> out.sort(Comparator.comparingDouble((Entity e) -> e.m_20182_().m_82557_(origin)).reversed());
            case RANDOM -> Collections.shuffle(out);
            default -> {
            }
        }
        return out.size() > maxResults ? new ArrayList<>(out.subList(0, maxResults)) : out;
    }

    public List<ServerPlayer> m_121166_(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : m_121160_(source)) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    public ServerPlayer m_121163_(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> list = m_121166_(source);
        if (list.size() != 1) throw new CommandSyntaxException("No player was found");
        return list.get(0);
    }
}
