/*
 * Defines a tiered shield-weapon item whose continued use while player.m_20142_() is true drives a
 * ground charge: each call of m_5929_ steers and speeds the holder, damages entities just ahead,
 * and ends in a crash on a wall or a hit. The boolean "IsCharging" in the stack's tag is the
 * shared state; m_5929_ sets it and starts a looping animation, and stopChargeAnimation clears it.
 * That happens on the airborne and non-m_20142_ paths, in triggerCrash, in m_5551_, and in m_6883_
 * once the stack is no longer the one in use. The holder's cooldown for this item (via m_36335_)
 * gates m_7203_ and m_5929_; it is set to 50 on ordinary stops and to CRASH_COOLDOWN after a
 * crash. Animation calls, damage, crashes and particle packets run only where level.f_46443_ is
 * false.
 */
package net.melvavex.monsterexpansion.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;
import net.melvavex.monsterexpansion.api.AnimationAPI;
import net.melvavex.monsterexpansion.client.ShakeEasing;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.item.client.SpireShellBulwarkRenderer;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ScreenShakePacket;
import net.melvavex.monsterexpansion.particles.options.BigDustParticleOptions;
import net.melvavex.monsterexpansion.particles.options.DebrisParticleOptions;
import net.melvavex.monsterexpansion.particles.options.DustParticleOptions;
import net.melvavex.monsterexpansion.sounds.ModSounds;

import org.jetbrains.annotations.NotNull;

public class SpireShellBulwarkItem extends TieredItem {

    // --- Attack Constants ---
    private static final int SUNDERED_DURATION = 160;
    /**
     * Together with SUNDERED_DURATION, this is the duration and amplifier of the BLEEDING effect
     * given to each entity the ram damages.
     */
    private static final int SUNDERED_AMPLIFIER = 0;
    /**
     * Bounds of the ram damage; the value used on a tick is picked between them by m_14179_ from
     * the charge progress.
     */
    private static final float MIN_RAM_DAMAGE = 4.0F;
    private static final float MAX_RAM_DAMAGE = 30.0F;
    private static final float RAM_KNOCKBACK = 1.5F;
    /**
     * Cooldown set after a crash; every other way of ending a charge sets 50 instead.
     */
    private static final int CRASH_COOLDOWN = 100;

    /**
     * Bounds of the horizontal speed given to the holder, picked by m_14139_ from the same
     * progress as the damage.
     */
    private static final double MIN_CHARGE_SPEED = 0.15;
    private static final double MAX_CHARGE_SPEED = 0.75;
    /**
     * Number of used ticks over which progress rises: durationUsed / 100 reaches 1 after 100 ticks
     * of use.
     */
    private static final float ACCELERATION_TIME = 100.0F;
    /**
     * Weight passed to m_165921_ when bending the current movement direction toward the look
     * direction; small values make the charge turn slowly.
     */
    private static final double TURN_FACTOR = 0.12;

    // --- Animation Speed Constants ---
    // Minimum speed is normal playback speed
    private static final float MIN_ANIM_SPEED = 1.0F;
    /**
     * Upper bound of the animation playback speed, reached together with full charge progress.
     */
    private static final float MAX_ANIM_SPEED = 2.0F;

    // Fixed id so the modifier can be removed again when the item is unequipped
    private static final UUID SHIELD_MODIFIER_UUID = UUID.fromString("5b1e7c2a-3d4f-4a6b-9c8d-0e1f2a3b4c5d");

    /**
     * Looping charge animations; the right one is used when the item is held in
     * InteractionHand.MAIN_HAND, the left one otherwise.
     */
    public static final ResourceLocation CHARGE_ANIM_RIGHT = new ResourceLocation("monsterexpansion", "animations/shield_charge_right.json");
    public static final ResourceLocation CHARGE_ANIM_LEFT = new ResourceLocation("monsterexpansion", "animations/shield_charge_left.json");

    /**
     * Attack damage for the main-hand modifier, fixed at construction from the tier and the
     * constructor argument.
     */
    private final float attackDamage;
    private final float attackSpeedModifier;

    public SpireShellBulwarkItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
        super(tier, properties);
        // For example, an attackDamageModifier of 5 with a tier value of 3 from m_6631_ gives 8.
        this.attackDamage = (float)attackDamageModifier + tier.m_6631_();
        this.attackSpeedModifier = attackSpeedModifier;
    }

    @Override
    public boolean isDamageable(@NotNull ItemStack stack) {
        // Always false, so the stack reports itself as not damageable even though triggerCrash
        // calls m_41622_ on it.
        return false;
    }

    @Override
    public @NotNull UseAnim m_6164_(@NotNull ItemStack stack) {
        return UseAnim.BLOCK;
    }

    @Override
    public int m_8105_(@NotNull ItemStack stack) {
        // Fixed total use length; m_5929_ subtracts remainingUseDuration from it to count the
        // ticks already used.
        return 72000;
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, Player player, @NotNull InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        // Use cannot start while the item is on the holder's cooldown; the stack is returned with
        // m_19100_ and m_6672_ is not called.
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(itemstack);
        } else {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(itemstack);
        }
    }

    @Override
    public void m_5929_(@NotNull Level level, @NotNull LivingEntity livingEntity, @NotNull ItemStack stack, int remainingUseDuration) {
        // Only players can charge; other living users get no behaviour here.
        if (!(livingEntity instanceof Player player)) {
            return;
        }

        // A cooldown set during this use, for example by a crash, also ends the use through
        // m_5810_ on later calls.
        if (player.m_36335_().m_41519_(this)) {
            player.m_5810_();
            return;
        }

        // The charge runs only while m_20142_ is true; otherwise the else branch ends any charge
        // in progress.
        if (player.m_20142_()) {

            // --- Start the charge animation ---
            if (!stack.m_41784_().m_128471_("IsCharging")) {
                // The flag is set on both sides, but the animation starts only where
                // level.f_46443_ is false; a set flag keeps the start from repeating on later
                // calls.
                stack.m_41784_().m_128379_("IsCharging", true);
                if (!level.f_46443_) {
                    // Which hand is in use, from m_7655_, picks between the right and left
                    // animation.
                    boolean isMainHand = player.m_7655_() == InteractionHand.MAIN_HAND;
                    ResourceLocation anim = isMainHand ? CHARGE_ANIM_RIGHT : CHARGE_ANIM_LEFT;

                    AnimationAPI.playLooping(player, anim, 20, false, -1.0F);
                    // Start at the minimum speed
                    AnimationAPI.setSpeed(player, MIN_ANIM_SPEED);
                }
            }

            // Leaving the ground (m_20096_ false) aborts the charge: the animation stops, a
            // 50-tick cooldown starts, use ends, and horizontal velocity is cut to a tenth.
            if (!player.m_20096_()) {
                stopChargeAnimation(level, player, stack);
                player.m_36335_().m_41524_(this, 50);
                player.m_5810_();

                Vec3 currentVel = player.m_20184_();
                // The middle component f_82480_ is kept, so only horizontal motion is damped; for
                // example, a horizontal velocity of 0.6 becomes 0.06.
                player.m_20334_(currentVel.f_82479_ * 0.1, currentVel.f_82480_, currentVel.f_82481_ * 0.1);
                player.f_19864_ = true;
                return;
            }

            // Ticks of use so far; after 50 ticks the ratio passed to m_14036_ is 50 / 100 = 0.5,
            // and the bounds 0 and 1 hold it past 100 ticks.
            int durationUsed = m_8105_(stack) - remainingUseDuration;
            float progress = Mth.m_14036_((float)durationUsed / ACCELERATION_TIME, 0.0F, 1.0F);

            // --- Animation speed scales with charge progress ---
            if (!level.f_46443_) {
                // Lerp from the minimum to the maximum speed
                float animSpeed = Mth.m_14179_(progress, MIN_ANIM_SPEED, MAX_ANIM_SPEED);
                AnimationAPI.setSpeed(player, animSpeed);
            }

            // Speed and damage both follow the same progress value, so they grow together over the
            // first 100 ticks.
            double currentSpeed = Mth.m_14139_(progress, MIN_CHARGE_SPEED, MAX_CHARGE_SPEED);
            float currentDamage = Mth.m_14179_(progress, MIN_RAM_DAMAGE, MAX_RAM_DAMAGE);

            Vec3 currentVel = player.m_20184_();
            Vec3 lookVec = player.m_20154_();

            // Only the horizontal parts of velocity and look direction are used, so looking up or
            // down does not lift or sink the charge.
            Vec3 currentDir = new Vec3(currentVel.f_82479_, 0, currentVel.f_82481_);
            Vec3 targetDir = new Vec3(lookVec.f_82479_, 0, lookVec.f_82481_).m_82541_();

            Vec3 newVelocity;
            // When current horizontal motion is tiny (m_82556_ under 0.01), there is no direction
            // to steer from, so the look direction is taken directly.
            if (currentDir.m_82556_() < 0.01) {
                newVelocity = targetDir.m_82490_(currentSpeed);
            } else {
                currentDir = currentDir.m_82541_();
                Vec3 steeredDir = currentDir.m_165921_(targetDir, TURN_FACTOR).m_82541_();
                newVelocity = steeredDir.m_82490_(currentSpeed);
            }

            // The wall test runs before any velocity is applied; on a hit, the crash happens only
            // where level.f_46443_ is false, and this call returns on both sides without moving
            // the holder.
            if (willHitWall(level, player, newVelocity)) {
                if (!level.f_46443_) { triggerCrash(level, player, stack); }
                return;
            }

            // The new horizontal velocity replaces the old one while the current middle component
            // f_82480_ is kept.
            player.m_20334_(newVelocity.f_82479_, currentVel.f_82480_, newVelocity.f_82481_);
            player.f_19864_ = true;

            // A light trail at the holder's feet each tick: 1 debris and 2 dust particles within
            // radius 1, with a small upward bias and no big dust.
            spawnGroundEffects(level, player, player.m_20182_(), Vec3.f_82478_, 1.0F, 1, 2, 0, new Vec3(0.0, 0.1, 0.0), 1.0F, 1.0F);

            // The sound plays on every fifth value of remainingUseDuration; pitch runs from 0.5 at
            // progress 0 to 0.8 at progress 1, for example 0.65 at 0.5.
            if (remainingUseDuration % 5 == 0) {
                float pitch = 0.5F + (progress * 0.3F);
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.RAKOTH_GALLOP.get(), SoundSource.PLAYERS, 0.5F, pitch);
            }

            if (!level.f_46443_) {
                // The search box is the holder's box from m_20191_, passed through m_82377_(1.0,
                // 0.2, 1.0) and m_82383_ with the new velocity, so it reaches where the holder is
                // about to be.
                AABB hitbox = player.m_20191_().m_82377_(1.0, 0.2, 1.0).m_82383_(newVelocity);
                // The holder, entities failing m_6084_, and those for which m_7307_(player) is
                // true are left out.
                List<LivingEntity> targets = level.m_6443_(LivingEntity.class, hitbox, (e) -> e != player && e.m_6084_() && !e.m_7307_(player));
                boolean hitSomething = false;

                for (LivingEntity target : targets) {
                    // Knockback and bleeding follow only when m_6469_ returns true, so an entity
                    // that refuses the damage neither counts as a hit nor ends the charge.
                    if (target.m_6469_(level.m_269111_().m_269075_(player), currentDamage)) {
                        hitSomething = true;
                        target.m_5997_(player.m_20154_().f_82479_ * RAM_KNOCKBACK, 0.4, player.m_20154_().f_82481_ * RAM_KNOCKBACK);
                        target.m_7292_(new MobEffectInstance(ModEffects.BLEEDING.get(), SUNDERED_DURATION, SUNDERED_AMPLIFIER));
                    }
                }

                // The crash comes after the loop, so every entity in the box is processed on this
                // tick before the charge ends.
                if (hitSomething) { triggerCrash(level, player, stack); }
            }

        } else {
            // If player is not sprinting, immediately stop the charge.
            if (stack.m_41784_().m_128471_("IsCharging")) {
                // An existing cooldown, such as the longer one from a crash, is not shortened to
                // 50.
                if (!player.m_36335_().m_41519_(this)) {
                    player.m_36335_().m_41524_(this, 50);
                }
                stopChargeAnimation(level, player, stack);
                player.m_5810_();
            }
        }
    }

    private void stopChargeAnimation(Level level, Player player, ItemStack stack) {
        // Removing the tag on both sides lets the next m_5929_ call see the charge as not started.
        stack.m_41784_().m_128473_("IsCharging");
        if (!level.f_46443_) {
            // Reset speed to normal on stop
            AnimationAPI.setSpeed(player, MIN_ANIM_SPEED);
            AnimationAPI.stop(player);
        }
    }

    private boolean willHitWall(Level level, Player player, Vec3 velocity) {
        double stepAddition = 0.0;
        // The added step height from the Forge attribute lifts the ray, so a block the holder
        // could step onto does not count as a wall; with no such attribute the addition stays 0.
        AttributeInstance stepAttr = player.m_21051_(ForgeMod.STEP_HEIGHT_ADDITION.get());
        if (stepAttr != null) {
            stepAddition = stepAttr.m_22135_();
        }
        // For example, with no attribute the ray starts 0.5 above the feet; with an attribute
        // value of 0.5 it starts at 1.0.
        double rayHeight = 0.5 + stepAddition;
        Vec3 start = player.m_20182_().m_82520_(0, rayHeight, 0);
        Vec3 direction = new Vec3(velocity.f_82479_, 0, velocity.f_82481_).m_82541_();
        // The end point lies along the flattened velocity, passed through m_82541_ and then scaled
        // by m_82490_(1.2).
        Vec3 end = start.m_82549_(direction.m_82490_(1.2));
        BlockHitResult hit = level.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            // A block hit counts as a wall only when m_122479_ holds for the axis of the hit face;
            // any other result is not a wall.
            return hit.m_82434_().m_122434_().m_122479_();
        }
        return false;
    }

    private void triggerCrash(Level level, Player player, ItemStack stack) {
        // Called only where level.f_46443_ is false: on a wall or after at least one damaging hit.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.GENERIC_LARGE_STOMP.get(), SoundSource.PLAYERS, 1.0F, 0.8F);
        stopChargeAnimation(level, player, stack);

        // The impact burst uses radius 2.5 with up to 8 debris, 15 dust and 3 big dust particles,
        // and stronger spread than the per-tick trail.
        spawnGroundEffects(level, player, player.m_20182_(), Vec3.f_82478_, 2.5F, 8, 15, 3, new Vec3(0.0, 0.2, 0.0), 2.0F, 1.5F);

        // Nearby tracking clients get a milder shake (60, 1.0), while the holder gets a separate,
        // stronger one (50, 5.0) when on the server as a ServerPlayer.
        ModNetwork.sendToClientsTracking(new ScreenShakePacket(60, 1.0f, ShakeEasing.IMPACT), player);
        if (player instanceof ServerPlayer) {
            ModNetwork.sendToPlayer(new ScreenShakePacket(50, 5.0f, ShakeEasing.IMPACT), (ServerPlayer)player);
        }

        // The stack takes 2 damage through m_41622_; the callback passes the hand in use to
        // m_21190_.
        stack.m_41622_(2, player, (user) -> { user.m_21190_(player.m_7655_()); });
        // The crash cooldown also makes m_7203_ refuse new uses for CRASH_COOLDOWN ticks.
        player.m_36335_().m_41524_(this, CRASH_COOLDOWN);
        player.m_5810_();
        // All motion is zeroed, including the middle component, so the holder stops dead at the
        // impact.
        player.m_20334_(0, 0, 0);
        player.f_19864_ = true;
    }

    @Override
    public void m_5551_(@NotNull ItemStack stack, @NotNull Level level, @NotNull LivingEntity livingEntity, int timeLeft) {
        if (livingEntity instanceof Player player) {
            // Releasing during a charge stops it; releasing while merely blocking leaves nothing
            // to clear.
            if (stack.m_41784_().m_128471_("IsCharging")) {
                stopChargeAnimation(level, player, stack);
            }
            // The 50-tick cooldown is set only if m_20142_ is true at release and no cooldown is
            // already running.
            if (player.m_20142_() && !player.m_36335_().m_41519_(this)) {
                player.m_36335_().m_41524_(this, 50);
            }
        }
        super.m_5551_(stack, level, livingEntity, timeLeft);
    }

    @Override
    public void m_6883_(@NotNull ItemStack stack, @NotNull Level level, @NotNull Entity entity, int slotId, boolean isSelected) {
        // A charge whose use ended without release (e.g. switching slots) is cleaned up here.
        if (entity instanceof Player player && stack.m_41782_() && stack.m_41783_().m_128471_("IsCharging")
                && !(player.m_6117_() && player.m_21211_() == stack)) {
            // The stack is cleaned up when the holder is not using an item (m_6117_ false) or uses
            // a different stack, so a stale flag never outlives its use.
            stopChargeAnimation(level, player, stack);
        }
        super.m_6883_(stack, level, entity, slotId, isSelected);
    }

    @Override
    public boolean shouldCauseReequipAnimation(@NotNull ItemStack oldStack, @NotNull ItemStack newStack, boolean slotChanged) {
        // Tag changes, such as "IsCharging" being set or removed on the same item in the same
        // slot, return false and so do not replay the re-equip animation.
        return slotChanged || oldStack.m_41720_() != newStack.m_41720_();
    }

    public void spawnGroundEffects(Level level, LivingEntity sourceEntity, Vec3 anchor, Vec3 offset, float spawnRadius, int debrisCount, int dustCount, int bigDustCount, Vec3 velocityBias, float horizontalPower, float verticalPower) {
        if (!level.f_46443_) {
            // Offset and velocity bias are turned by m_82524_ with -f_20883_ times 0.017453292
            // (π/180, degrees to radians), so both follow the source's facing.
            Vec3 rotatedOffset = offset.m_82524_(-sourceEntity.f_20883_ * 0.017453292F);
            Vec3 rotatedVelocityBias = velocityBias.m_82524_(-sourceEntity.f_20883_ * 0.017453292F);
            Vec3 centerPos = anchor.m_82549_(rotatedOffset);

            // In each of the three loops, a point is drawn at a random angle of up to 2π and a
            // random distance of up to spawnRadius around the centre, 0.2 above it.
            for(int i = 0; i < debrisCount; ++i) {
                double angle = level.f_46441_.m_188500_() * 2.0 * 3.141592653589793;
                double distance = level.f_46441_.m_188500_() * (double)spawnRadius;
                double offsetX = Math.cos(angle) * distance;
                double offsetZ = Math.sin(angle) * distance;
                Vec3 particleSpawnPos = centerPos.m_82520_(offsetX, 0.2, offsetZ);
                // The block under that point, from m_7495_, decides the particle's look; where
                // m_60795_ is true for it, no particle is sent, so counts are upper bounds.
                BlockPos groundPos = BlockPos.m_274446_(particleSpawnPos).m_7495_();
                BlockState groundState = level.m_8055_(groundPos);
                if (!groundState.m_60795_()) {
                    DebrisParticleOptions options = new DebrisParticleOptions(groundState);
                    // Debris spread is 0.8 times the power factors; x and z are centred on zero
                    // and y only goes up, and the rotated bias is then added.
                    double randomX = (level.f_46441_.m_188500_() - 0.5) * 0.8 * (double)horizontalPower;
                    double randomY = level.f_46441_.m_188500_() * 0.8 * (double)verticalPower;
                    double randomZ = (level.f_46441_.m_188500_() - 0.5) * 0.8 * (double)horizontalPower;
                    Vec3 finalVelocity = new Vec3(randomX, randomY, randomZ).m_82549_(rotatedVelocityBias);
                    // Each particle goes to clients tracking the source and, for a ServerPlayer,
                    // to that player as a second packet.
                    ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, particleSpawnPos, finalVelocity, true), sourceEntity);
                    if (sourceEntity instanceof ServerPlayer player) {
                        ModNetwork.sendToPlayer(new GenericParticlePacket(options, particleSpawnPos, finalVelocity, true), player);
                    }
                }
            }

            for(int i = 0; i < dustCount; ++i) {
                double angle = level.f_46441_.m_188500_() * 2.0 * 3.141592653589793;
                double distance = level.f_46441_.m_188500_() * (double)spawnRadius;
                double offsetX = Math.cos(angle) * distance;
                double offsetZ = Math.sin(angle) * distance;
                Vec3 particleSpawnPos = centerPos.m_82520_(offsetX, 0.2, offsetZ);
                BlockPos groundPos = BlockPos.m_274446_(particleSpawnPos).m_7495_();
                BlockState groundState = level.m_8055_(groundPos);
                if (!groundState.m_60795_()) {
                    DustParticleOptions options = new DustParticleOptions(groundState);
                    // Dust uses a much smaller spread of 0.15, so it drifts rather than flies.
                    double randomX = (level.f_46441_.m_188500_() - 0.5) * 0.15 * (double)horizontalPower;
                    double randomY = level.f_46441_.m_188500_() * 0.15 * (double)verticalPower;
                    double randomZ = (level.f_46441_.m_188500_() - 0.5) * 0.15 * (double)horizontalPower;
                    Vec3 finalVelocity = new Vec3(randomX, randomY, randomZ).m_82549_(rotatedVelocityBias);
                    ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, particleSpawnPos, finalVelocity, true), sourceEntity);
                    if (sourceEntity instanceof ServerPlayer player) {
                        ModNetwork.sendToPlayer(new GenericParticlePacket(options, particleSpawnPos, finalVelocity, true), player);
                    }
                }
            }

            for(int i = 0; i < bigDustCount; ++i) {
                double angle = level.f_46441_.m_188500_() * 2.0 * 3.141592653589793;
                double distance = level.f_46441_.m_188500_() * (double)spawnRadius;
                double offsetX = Math.cos(angle) * distance;
                double offsetZ = Math.sin(angle) * distance;
                Vec3 particleSpawnPos = centerPos.m_82520_(offsetX, 0.2, offsetZ);
                BlockPos groundPos = BlockPos.m_274446_(particleSpawnPos).m_7495_();
                BlockState groundState = level.m_8055_(groundPos);
                if (!groundState.m_60795_()) {
                    BigDustParticleOptions options = new BigDustParticleOptions(groundState);
                    // Big dust gets no random spread; its velocity is only the rotated bias.
                    ModNetwork.sendToClientsTracking(new GenericParticlePacket(options, particleSpawnPos, rotatedVelocityBias, true), sourceEntity);
                    if (sourceEntity instanceof ServerPlayer player) {
                        ModNetwork.sendToPlayer(new GenericParticlePacket(options, particleSpawnPos, rotatedVelocityBias, true), player);
                    }
                }
            }
        }
    }

    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        // The only action reported is SHIELD_BLOCK; every other tool action is refused.
        return toolAction == ToolActions.SHIELD_BLOCK;
    }

    @Override
    public @NotNull Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        // The parent's modifiers are kept for every slot; the three below are added only for the
        // main hand.
        builder.putAll(super.getAttributeModifiers(slot, stack));

        if (slot == EquipmentSlot.MAINHAND) {
            builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", (double)this.attackDamage, AttributeModifier.Operation.ADDITION));
            builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", (double)this.attackSpeedModifier, AttributeModifier.Operation.ADDITION));
            // Fixed main-hand bonus of 0.2 added to f_22278_.
            builder.put(Attributes.f_22278_, new AttributeModifier(SHIELD_MODIFIER_UUID, "Shield modifier", 0.2, AttributeModifier.Operation.ADDITION));
        }

        return builder.build();
    }

    public boolean m_6777_(@NotNull BlockState state, Level level, @NotNull BlockPos pos, @NotNull Player player) {
        // Returns the inverse of player.m_7500_() for the holder.
        return !player.m_7500_();
    }

    @Override
    @SuppressWarnings("removal")
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, @NotNull List<Component> tooltipComponents, @NotNull TooltipFlag isAdvanced) {
        // Six tooltip lines in order: grey italic description, blank, charge label and details,
        // passive label and details, blank, grey italic flavour; then the parent's lines.
        tooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.spireshellbulwark.description").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x7A7A7A)).m_131155_(true)));
        tooltipComponents.add(Component.m_237113_(""));
        tooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.spireshellbulwark.charge").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xB86E2C))).m_7220_(Component.m_237115_("tooltip.monsterexpansion.spireshellbulwark.charge_details").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xE0E0E0)))));
        tooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.spireshellbulwark.passive").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xB86E2C))).m_7220_(Component.m_237115_("tooltip.monsterexpansion.spireshellbulwark.passive_details").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xE0E0E0)))));
        tooltipComponents.add(Component.m_237113_(""));
        tooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.spireshellbulwark.flavor").m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x7A7A7A)).m_131155_(true)));
        super.m_7373_(stack, level, tooltipComponents, isAdvanced);
    }

    @Override
    public @NotNull Component m_7626_(@NotNull ItemStack stack) {
        // The parent's name is passed through m_6881_ and then given colour 0xD4A373 with
        // m_131136_(false).
        Style nameStyle = Style.f_131099_.m_131148_(TextColor.m_131266_(0xD4A373)).m_131136_(false);
        return super.m_7626_(stack).m_6881_().m_6270_(nameStyle);
    }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private SpireShellBulwarkRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // One renderer is created on first request and reused by later calls on the same
                // extension object.
                if (this.renderer == null) {
                    this.renderer = new SpireShellBulwarkRenderer();
                }
                return this.renderer;
            }
        });
    }
}
