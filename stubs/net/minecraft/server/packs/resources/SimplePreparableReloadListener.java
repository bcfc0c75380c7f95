// Stand-in for net.minecraft.server.packs.resources.SimplePreparableReloadListener: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimplePreparableReloadListener<T> implements PreparableReloadListener {
    protected abstract T m_5944_(ResourceManager manager, ProfilerFiller profiler);

    protected abstract void m_5787_(T prepared, ResourceManager manager, ProfilerFiller profiler);

    @Override
    public void reloadNow(ResourceManager manager) {
        // Both steps run on the calling thread.
        m_5787_(m_5944_(manager, ProfilerFiller.NONE), manager, ProfilerFiller.NONE);
    }
}
