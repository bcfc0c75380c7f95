// Stand-in for net.minecraft.client.model.EntityModel: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.model;

public class EntityModel<T> {
}
