package net.melvavex.monsterexpansion.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.melvavex.monsterexpansion.client.AnimationEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Poses the player's body from the playing action animation once the model's vanilla setup has
 * run, between the pre and post render events AnimationEvents handles.
 */
@Mixin(PlayerModel.class)
public abstract class PlayerModelMixin {

    /**
     * Injected at TAIL so the animation overrides the vanilla pose set earlier in the same call.
     * At the head, vanilla would overwrite it.
     */
    @SuppressWarnings("unchecked")
    @Inject(method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V", at = @At("TAIL"))
    private void monsterexpansion$applyBodyAnimation(LivingEntity entity, float limbSwing, float limbSwingAmount,
                                                     float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        // Any living entity can reach here; only client players are animated.
        if (entity instanceof AbstractClientPlayer player) {
            // The cast goes through Object because the mixin class is not a PlayerModel at compile
            // time.
            AnimationEvents.applyBodyAnimation(player, (PlayerModel<AbstractClientPlayer>) (Object) this,
                    Minecraft.m_91087_().m_91296_());
        }
    }
}
