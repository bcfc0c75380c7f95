/*
 * Turns a client roll request into a server-side roll. Two input floats arrive, and handle checks
 * the config switch, the player's ROLL_DATA capability, the held greatsword's state and two
 * blocking effects. An allowed roll gets a direction from the inputs and the player's yaw, with
 * the rolling flag, timer, cooldown and a locked yaw stored in the capability. It also shortens
 * any FLAREVEIN effect, sets and sends the player's motion, and starts the roll animation.
 */
package net.melvavex.monsterexpansion.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.network.NetworkEvent;
import net.melvavex.monsterexpansion.api.AnimationAPI;
import net.melvavex.monsterexpansion.capabilities.IWeaponActionState;
import net.melvavex.monsterexpansion.capabilities.ModCapabilities;
import net.melvavex.monsterexpansion.config.RollConfig;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.item.GreatSwordActionItem;

public class RollPacket {
    public static final ResourceLocation ROLL_ANIM =
            new ResourceLocation("monsterexpansion", "animations/roll.json");
    /**
     * Used for both the capability timer and the animation length so the two stay in step; 27
     * ticks is 1.35 seconds at 20 ticks per second.
     */
    public static final int ROLL_DURATION_TICKS = 27;

    private final float strafeInput, forwardInput;

    public RollPacket(float strafeInput, float forwardInput) {
        this.strafeInput  = strafeInput;
        this.forwardInput = forwardInput;
    }

    /**
     * Reads the two floats in the same order toBytes writes them.
     */
    public RollPacket(FriendlyByteBuf buf) {
        this.strafeInput  = buf.readFloat();
        this.forwardInput = buf.readFloat();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeFloat(strafeInput);
        buf.writeFloat(forwardInput);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null || !RollConfig.enableRoll) return;

            player.getCapability(ModCapabilities.ROLL_DATA).ifPresent(rollCap -> {
                // A roll starts only with the cooldown at or below zero, no roll already running
                // and m_20096_ true; otherwise the request is ignored.
                if (rollCap.getCooldown() <= 0 && !rollCap.isRolling() && player.m_20096_()) {
                    boolean rollAllowed = true;
                    ItemStack mainHandItem = player.m_21205_();
                    Item heldItem = mainHandItem.m_41720_();
                    if (heldItem instanceof GreatSwordActionItem greatsword) {
                        LazyOptional<IWeaponActionState> weaponStateOpt =
                                player.getCapability(ModCapabilities.WEAPON_ACTION_STATE);
                        // With no weapon-action capability present, the greatsword check is
                        // skipped and the roll stays allowed.
                        if (weaponStateOpt.isPresent()) {
                            IWeaponActionState weaponState =
                                    weaponStateOpt.resolve().get();
                            if (!greatsword.canRoll(weaponState)) {
                                rollAllowed = false;
                            } else {
                                // This runs before the effect checks below, so a player who is
                                // also discombobulated or stunned still has the greatsword forced
                                // idle even though no roll follows.
                                greatsword.forceIdle(weaponState, player.m_9236_());
                            }
                        }
                    }
                    if (player.m_21023_(ModEffects.DISCOMBOBULATED.get())
                            || player.m_21023_(ModEffects.STUNNED.get())) {
                        rollAllowed = false;
                    }
                    if (!rollAllowed) return;

                    float forward = forwardInput;
                    float strafe  = strafeInput;

                    // A request with no input rolls straight ahead, as if only forward were held.
                    if (forward == 0.0f && strafe == 0.0f) forward = 1.0f;

                    Vec3 inputVec = new Vec3(strafe, 0, forward);
                    Vec3 rollDir  = inputVec.m_82524_((float) Math.toRadians(-player.m_146908_())).m_82541_();
                    double yawRad = Math.atan2(rollDir.f_82481_, rollDir.f_82479_);
                    // The atan2 angle of rollDir, in degrees, shifted by −90; an angle of 90°
                    // gives a locked yaw of 0, and 0° gives −90.
                    float lockedYaw = (float) (Math.toDegrees(yawRad) - 90.0);

                    // The same lockedYaw is stored here and passed to the animation, so the
                    // capability and the animation agree on facing.
                    rollCap.setRolling(true);
                    rollCap.setTimer(ROLL_DURATION_TICKS);
                    rollCap.setCooldown(RollConfig.rollCooldown);
                    rollCap.setRollYaw(lockedYaw);

                    MobEffectInstance flarevein = player.m_21124_(ModEffects.FLAREVEIN.get());
                    if (flarevein != null) {
                        // Cuts 200 ticks from the remaining duration with a floor of 1: 500
                        // becomes 300, and 150 becomes 1 instead of −50. The effect is removed and
                        // re-added with its other settings carried over.
                        int newDuration = Math.max(1, flarevein.m_19557_() - 200);
                        player.m_21195_(ModEffects.FLAREVEIN.get());
                        player.m_7292_(new MobEffectInstance(ModEffects.FLAREVEIN.get(),
                                newDuration, flarevein.m_19564_(), flarevein.m_19571_(),
                                false, flarevein.m_19575_()));
                    }

                    double speed = RollConfig.rollSpeed;
                    // The direction vector is scaled by the configured speed alone.
                    player.m_20256_(rollDir.m_82490_(speed));

                    player.f_19864_ = true;
                    // The motion is pushed to the owning client explicitly, along with the flag
                    // above.
                    player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));

                    player.m_36399_(0.5f);

                    AnimationAPI.transitionTo(player, ROLL_ANIM, ROLL_DURATION_TICKS, false, lockedYaw, 2);
                }
            });
        });
        return true;
    }
}
