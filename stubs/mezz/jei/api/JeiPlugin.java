// Stand-in for mezz.jei.api.JeiPlugin: plain replacement written from the mod's callers (see README, stubs/).
package mezz.jei.api;

public @interface JeiPlugin {
}
