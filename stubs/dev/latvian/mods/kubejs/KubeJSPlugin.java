// Stand-in for dev.latvian.mods.kubejs.KubeJSPlugin: plain replacement written from the mod's callers (see README, stubs/).
package dev.latvian.mods.kubejs;

public class KubeJSPlugin {
}
