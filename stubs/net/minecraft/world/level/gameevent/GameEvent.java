// Stand-in for net.minecraft.world.level.gameevent.GameEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.gameevent;

/** Vibration events (nothing listens here). */
public class GameEvent {
    public static final GameEvent f_238175_ = new GameEvent("item_interact_finish");

    private final String name;

    public GameEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
