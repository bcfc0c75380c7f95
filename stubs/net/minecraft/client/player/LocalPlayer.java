// Stand-in for net.minecraft.client.player.LocalPlayer: plain replacement written from the mod's callers (see README, stubs/).
// The client copy of the started player. Each tick its Input (read from the options' movement keys) becomes the
// movement impulses of this copy and of the server player, as the player-input packet carries them; the position
// itself comes from the server. The sprint key starts a sprint, which the server player takes after each tick.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;

public class LocalPlayer extends AbstractClientPlayer {
    public Input f_108618_;
    public final ClientPacketListener f_108617_ = new ClientPacketListener();
    private final Minecraft minecraft;
    private ServerPlayer serverPlayer;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, GameProfile profile) {
        super(level, profile);
        this.minecraft = minecraft;
        this.f_108618_ = new KeyboardInput(minecraft.f_91066_);
    }

    public void setServerPlayer(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    @Override
    public boolean m_7578_() {
        return true;
    }

    // This side runs the player's own movement (travel, collisions, on-ground), as the game's client does.
    @Override
    public boolean m_21515_() {
        return true;
    }

    @Override
    public void m_8107_() {
        // Slows by a fixed 0.3 on the last update's sneak flag; the game adds the Swift Sneak
        // bonus, slows when crouching or crawling, and scales by 0.2 while an item is in use.
        f_108618_.m_214106_(f_108618_.f_108573_, 0.3F);
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(this, f_108618_));
        if (f_108618_ instanceof KeyboardInput keyboard) keyboard.settle();
        this.f_20900_ = f_108618_.f_108566_;
        this.f_20902_ = f_108618_.f_108567_;
        this.f_20899_ = f_108618_.f_108572_;
        m_20260_(f_108618_.f_108573_);
        // Held sprint key with forward input and no item in use starts a sprint; no forward input ends it.
        if (f_108618_.f_108567_ <= 0.0F) m_6858_(false);
        else if (minecraft.f_91066_.f_92091_.m_90857_() && !m_6117_()) m_6858_(true);
        if (serverPlayer != null) {
            serverPlayer.f_20900_ = this.f_20900_;
            serverPlayer.f_20902_ = this.f_20902_;
            serverPlayer.m_6862_(this.f_20899_);
            serverPlayer.m_20260_(f_108618_.f_108573_);
        }
        super.m_8107_();
    }

    // After the tick (and the tick handlers that change it), the server player takes this player's sprinting, as the
    // player-command packet tells it.
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (serverPlayer != null && serverPlayer.m_20142_() != m_20142_()) serverPlayer.m_6858_(m_20142_());
    }

    // Entity event 9 (the server finished this player's item use): the client finishes its own use too, as the game's
    // player does.
    @Override
    public void m_7822_(byte id) {
        if (id == 9) m_8095_();
        else super.m_7822_(id);
    }
}
