// Stand-in for net.minecraft.client.player.RemotePlayer: plain replacement written from the mod's callers (see README, stubs/). Client copy of another player.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;

public class RemotePlayer extends AbstractClientPlayer {
    public RemotePlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
    }
}
