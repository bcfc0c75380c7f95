/*
 * Cancels Epic Fight stun events at high priority when the stunned entity is a Rakoth or any
 * AbstractLargeMonster, so the stun is cancelled before normal-priority listeners run.
 */
package net.melvavex.monsterexpansion.compat;

import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.RakothEntity;

import yesman.epicfight.api.forgeevent.EntityStunEvent;
import yesman.epicfight.world.capabilities.entitypatch.HurtableEntityPatch;

public class MixinPreventStun {
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onEntityStun(EntityStunEvent event) {
        HurtableEntityPatch<?> patch = event.getStunnedEntityPatch();

        // Both the patch and its wrapped entity are null-checked, and cancellation is tried only
        // when the event reports that it is cancelable.
        if (patch != null && patch.getOriginal() != null) {
            if ((patch.getOriginal() instanceof RakothEntity || patch.getOriginal() instanceof AbstractLargeMonster) &&
                    event.isCancelable()) {
                event.setCanceled(true);
            }
        }
    }
}
