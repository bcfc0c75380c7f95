// Stand-in for net.minecraftforge.client.settings.IKeyConflictContext: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.client.settings;

public interface IKeyConflictContext {
    boolean isActive();

    boolean conflicts(IKeyConflictContext other);
}
