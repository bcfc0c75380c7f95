// Stand-in for net.minecraft.client.renderer.entity.ArrowRenderer: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.projectile.AbstractArrow;

public abstract class ArrowRenderer<T extends AbstractArrow> extends EntityRenderer<T> {
    public ArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
}
