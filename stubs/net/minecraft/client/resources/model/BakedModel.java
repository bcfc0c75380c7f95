// Stand-in for net.minecraft.client.resources.model.BakedModel: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.resources.model;

public interface BakedModel {
    BakedModel EMPTY = new BakedModel() {
    };
}
