// Stand-in for net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

/** Work queued during the event runs after every listener has seen it, on the loading thread. */
public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();
    private final List<CompletableFuture<Void>> futures = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        work.add(runnable);
        futures.add(future);
        return future;
    }

    public void runQueuedWork() {
        for (int i = 0; i < work.size(); i++) {
            work.get(i).run();
            futures.get(i).complete(null);
        }
        work.clear();
        futures.clear();
    }
}
