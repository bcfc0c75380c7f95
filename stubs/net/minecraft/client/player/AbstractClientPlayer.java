// Stand-in for net.minecraft.client.player.AbstractClientPlayer: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, BlockPos.f_121853_, 0.0F, profile);
    }

    /**
     * Always "default" here; the game gives "slim" for slim skins.
     */
    public String m_108564_() {
        return "default";
    }
}
