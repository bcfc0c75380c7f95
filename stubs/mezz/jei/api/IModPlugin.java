// Stand-in for mezz.jei.api.IModPlugin: plain replacement written from the mod's callers (see README, stubs/).
package mezz.jei.api;

public interface IModPlugin {
}
