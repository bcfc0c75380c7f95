/*
 * Runs Runnables a number of server ticks after they are scheduled. schedule stores a target tick
 * in a static list. At each server tick's END phase, the Forge handler collects and runs every
 * task whose target tick has been reached.
 */
package net.melvavex.monsterexpansion.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side tick-based delayed task runner
 */
@Mod.EventBusSubscriber(modid = "monsterexpansion", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ServerDelayedTasks {

    private record Entry(int runAtTick, Runnable task) {}

    private static final List<Entry> pending = new ArrayList<>();

    public static void schedule(int currentTick, int delayTicks, Runnable task) {
        // The delay is raised to at least 1, so currentTick 200 with delay 0 runs at tick 201.
        // currentTick should come from the same counter m_129921_ reads.
        pending.add(new Entry(currentTick + Math.max(1, delayTicks), task));
    }
    
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || pending.isEmpty()) return;
        int now = event.getServer().m_129921_();

        List<Runnable> due = null;
        // Scanning backwards lets remove(i) run without shifting entries not yet visited, so due
        // tasks run in reverse order of scheduling.
        for (int i = pending.size() - 1; i >= 0; i--) {
            Entry e = pending.get(i);
            if (e.runAtTick() <= now) {
                if (due == null) due = new ArrayList<>();
                due.add(e.task());
                pending.remove(i);
            }
        }
        // Tasks run only after the scan ends, so a task that calls schedule adds to pending
        // without disturbing it.
        if (due != null) {
            for (Runnable r : due) {
                r.run();
            }
        }
    }
}
