// Stand-in for net.minecraft.util.profiling.ProfilerFiller: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    ProfilerFiller NONE = new ProfilerFiller() {
    };

}
