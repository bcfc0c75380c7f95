// Stand-in for net.minecraft.client.model.PlayerModel: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.model;

public class PlayerModel<T> {
}
