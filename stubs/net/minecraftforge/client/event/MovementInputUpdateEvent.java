// Stand-in for net.minecraftforge.client.event.MovementInputUpdateEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.client.event;

import net.minecraft.client.player.Input;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** Fired after the local player's movement input is read, before it is used; listeners may change it. */
public class MovementInputUpdateEvent extends PlayerEvent {
    private final Input input;

    public MovementInputUpdateEvent(Player player, Input input) {
        super(player);
        this.input = input;
    }

    public Input getInput() {
        return input;
    }
}
