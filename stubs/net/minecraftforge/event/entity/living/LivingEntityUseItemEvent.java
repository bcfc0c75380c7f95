// Stand-in for net.minecraftforge.event.entity.living.LivingEntityUseItemEvent: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class LivingEntityUseItemEvent extends LivingEvent {
    private final ItemStack item;
    private final int duration;

    public LivingEntityUseItemEvent(LivingEntity entity, ItemStack item, int duration) {
        super(entity);
        this.item = item;
        this.duration = duration;
    }

    /** Fired when the use finishes; the game keeps getResultStack() as the item in hand. */
    public static class Finish extends LivingEntityUseItemEvent {
        private ItemStack result;

        public Finish(LivingEntity entity, ItemStack item, int duration, ItemStack result) {
            super(entity, item, duration);
            this.result = result;
        }

        /**
         * No setResultStack here, unlike Forge.
         */
        public ItemStack getResultStack() {
            return result;
        }
    }
}
