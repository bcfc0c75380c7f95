// Stand-in for net.minecraft.server.level.ServerPlayer: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.function.BiConsumer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    /** Told of every message a player receives (the start prints the started player's). */
    public static BiConsumer<ServerPlayer, Component> MESSAGE_HOOK = (p, m) -> {
    };
    public final MinecraftServer f_8924_;
    public ServerGamePacketListenerImpl f_8906_;
    private final ServerStatsCounter stats = new ServerStatsCounter();
    private final PlayerAdvancements advancements;
    private boolean disconnected;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, BlockPos.f_121853_, 0.0F, profile);
        this.f_8924_ = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
        this.advancements = new PlayerAdvancements(this);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    @Override
    public MinecraftServer m_20194_() {
        return f_8924_;
    }

    public ServerStatsCounter m_8951_() {
        return stats;
    }

    public PlayerAdvancements m_8960_() {
        return advancements;
    }

    public boolean m_9232_() {
        return disconnected;
    }

    public void disconnect() {
        this.disconnected = true;
    }


    @Override
    public void m_213846_(Component message) {
        super.m_213846_(message);
        MESSAGE_HOOK.accept(this, message);
    }

    /**
     * Adds nothing to the parent's; the game's also shows the death message.
     */
    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
    }

    // A menu that is no longer valid for the player (block gone, out of reach) is closed each tick, as the game does.
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_36096_ != null && !f_36096_.m_6875_(this)) m_6915_();
    }

    // Finishing an item use tells this player's client (entity event 9), which finishes its own use, as the game does.
    @Override
    protected void m_8095_() {
        if (!m_21211_().m_41619_() && m_6117_()) m_9236_().m_7605_(this, (byte) 9);
        super.m_8095_();
    }

    /** Copies what survives a respawn from the old player (Forge keeps PlayerPersisted data). */
    public void m_9015_(ServerPlayer old, boolean keepEverything) {
        if (keepEverything) {
            CompoundTag t = new CompoundTag();
            old.m_7380_(t);
            m_7378_(t);
            m_21153_(old.m_21223_());
        }
        // Without keepEverything only this and the game mode carry over; the game also keeps the
        // ender chest.
        CompoundTag persisted = old.getPersistentData().m_128469_("PlayerPersisted");
        if (!persisted.m_128456_()) getPersistentData().m_128365_("PlayerPersisted", persisted.m_6426_());
        setGameType(old.gameType());
    }
}
