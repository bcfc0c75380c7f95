// Stand-in for net.minecraft.server.MinecraftServer: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** One flat overworld; tickOnce() runs a game tick; players join with addPlayer. */
public class MinecraftServer implements Executor {
    /** Run after every tick (the client mirror hooks here). */
    public static final List<Runnable> AFTER_TICK = new ArrayList<>();
    private static MinecraftServer current;

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final RecipeManager recipeManager = new RecipeManager();
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private int tickCount;

    public MinecraftServer() {
        current = this;
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
    }

    public static MinecraftServer current() {
        return current;
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }


    public PlayerList m_6846_() {
        return playerList;
    }

    public ServerAdvancementManager m_129889_() {
        return advancements;
    }

    public RecipeManager m_129894_() {
        return recipeManager;
    }

    public int m_129921_() {
        return tickCount;
    }

    @Override
    public void execute(Runnable task) {
        // Always queues in this stub, so the task waits for the next tickOnce or runQueued. The
        // game's server instead runs a task at once when it is called on the server thread outside
        // a running task.
        tasks.add(task);
    }

    public void runQueued() {
        Runnable r;
        while ((r = tasks.poll()) != null) r.run();
    }

    /** Puts a player named so into the overworld at 0,1,0 and fires PlayerLoggedInEvent. */
    public ServerPlayer addPlayer(String name) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        ServerLevel level = m_129783_();
        ServerPlayer p = new ServerPlayer(this, level, profile);
        p.m_7678_(0.0, 1.0, 0.0, 0.0F, 0.0F);
        p.m_6853_(true);
        playerList.add(p);
        level.loadChunksAround(p.m_20183_(), 8);
        level.m_7967_(p);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        return p;
    }

    public void removePlayer(ServerPlayer p) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        p.disconnect();
        p.m_142687_(net.minecraft.world.entity.Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        playerList.remove(p);
    }

    /** A new player object for a dead (or returning) one: restoreFrom, Clone event, PlayerRespawnEvent. */
    public ServerPlayer respawn(ServerPlayer old, boolean keepEverything) {
        ServerLevel level = m_129783_();
        old.m_9236_().removeEntity(old);
        old.invalidateCaps();
        ServerPlayer p = new ServerPlayer(this, level, old.m_36316_());
        p.f_8906_ = old.f_8906_;
        p.m_9015_(old, keepEverything);
        p.m_7678_(0.0, 1.0, 0.0, 0.0F, 0.0F);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(p, old, !keepEverything));
        playerList.replace(old, p);
        level.m_7967_(p);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(p, false));
        return p;
    }

    /** One game tick: ServerTickEvent START, each level, ServerTickEvent END, then AFTER_TICK. */
    public void tickOnce() {
        tickCount++;
        runQueued();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        // A dead player is out of its level but, as the game's connection does, still ticked until it respawns.
        List<ServerPlayer> dead = new ArrayList<>();
        for (ServerPlayer p : playerList.m_11314_()) if (p.m_213877_() && p.m_21224_()) dead.add(p);
        for (ServerLevel level : levels.values()) level.tick();
        for (ServerPlayer p : dead) p.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        for (Runnable r : new ArrayList<>(AFTER_TICK)) r.run();
    }
}
