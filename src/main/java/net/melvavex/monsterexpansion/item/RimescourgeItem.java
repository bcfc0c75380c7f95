/*
 * Monster-expansion weapon whose hits can stack a FROSTVEIN effect on the target, and which can be
 * held to charge a ground slam. Starting use (m_7203_) zeroes the player's horizontal motion and
 * plays CHARGE_ANIM turned to the stored lockedYaw. Each use tick (m_5929_) keeps that motion at
 * zero. Ending use early (m_5551_) or reaching full charge (m_5922_) runs executeSlam on the
 * server and then puts the item on cooldown. executeSlam scales the rings of IceSpikeMarkerEntity,
 * the particles, the sound, the screen shake and the player's upward launch by a charge progress
 * from 0 to 1.
 */
package net.melvavex.monsterexpansion.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.api.AnimationAPI;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.entity.custom.projectile.IceSpikeMarkerEntity;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ScreenShakePacket;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.particles.options.ColorParticleOptions;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class RimescourgeItem extends TieredItem {
    /**
     * Ticks needed for a full charge. It is also returned by m_8105_, so releasing after n ticks
     * leaves 60 - n as pTimeLeft.
     */
    private static final int MAX_CHARGE_TICKS = 60;
    private static final int HIT_ANIM_DURATION = 20;
    private static final int COOLDOWN_TICKS = 100;


    /**
     * FROSTVEIN lasts 200 ticks per application, and its amplifier never goes above 2.
     */
    private static final int FROSTVEIN_DURATION = 200;
    private static final int FROSTVEIN_MAX_AMP = 2;

    /**
     * The slam makes 1 to 3 rings. Ring i has radius 1.5 + 1.5i and 8 + 4i spikes, so the rings
     * have 8, 12 and 16 spikes at radii 1.5, 3.0 and 4.5.
     */
    private static final int MIN_RINGS = 1;
    private static final int MAX_RINGS = 3;
    private static final int SPIKES_PER_RING = 8;
    private static final double INITIAL_RADIUS = 1.5;
    private static final double RADIUS_STEP = 1.5;


    /**
     * Upward velocity added by the slam, interpolated linearly between these bounds by charge
     * progress.
     */
    private static final float MIN_LAUNCH_FORCE = 0.65f;
    private static final float MAX_LAUNCH_FORCE = 2.0f;

    /**
     * Written by m_7203_ each time a charge starts, then passed to the charge animation as its
     * facing.
     */
    private float lockedYaw = 0f;


    public static final ResourceLocation CHARGE_ANIM = new ResourceLocation("monsterexpansion", "animations/hammer_charge.json");
    public static final ResourceLocation HIT_ANIM = new ResourceLocation("monsterexpansion", "animations/hammer_hit.json");

    private final float attackDamage;
    private final float attackSpeedModifier;

    public RimescourgeItem(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, Item.Properties pProperties) {
        super(pTier, pProperties);
        // Stored damage is the int modifier plus the tier's m_6631_ value; it is applied as a
        // main-hand ADDITION modifier in getAttributeModifiers.
        this.attackDamage = (float)pAttackDamageModifier + pTier.m_6631_();
        this.attackSpeedModifier = pAttackSpeedModifier;
    }

    public boolean isDamageable(ItemStack stack) {
        return false;
    }

    /**
     * Every hit calls m_41622_ on the stack and returns true. Only the server rolls for FROSTVEIN,
     * so clients never apply the effect themselves.
     */
    public boolean m_7579_(ItemStack pStack, LivingEntity pTarget, LivingEntity pAttacker) {
        pStack.m_41622_(1, pAttacker, (player) -> {
            player.m_21166_(EquipmentSlot.MAINHAND);
        });

        if (!pAttacker.m_9236_().m_5776_()) {
            if (pAttacker.m_217043_().m_188503_(3) == 0) { // 33% chance
                // Starts at -1 so that a target without FROSTVEIN gets amplifier 0 from the +1
                // below.
                int currentAmplifier = -1;
                MobEffectInstance existingEffect = pTarget.m_21124_(ModEffects.FROSTVEIN.get());
                if (existingEffect != null) {
                    currentAmplifier = existingEffect.m_19564_();
                }

                // Each successful roll raises the level by one and resets the duration: none→0,
                // 0→1, 1→2, and 2 stays 2 because of the cap.
                int newAmplifier = Math.min(currentAmplifier + 1, FROSTVEIN_MAX_AMP);
                pTarget.m_7292_(new MobEffectInstance(ModEffects.FROSTVEIN.get(), FROSTVEIN_DURATION, newAmplifier, false, false, true));
            }
        }
        return true;
    }


    public int m_8105_(ItemStack pStack) {
        return MAX_CHARGE_TICKS;
    }

    public UseAnim m_6164_(ItemStack pStack) {
        return UseAnim.NONE;
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pHand) {
        ItemStack itemstack = pPlayer.m_21120_(pHand);
        // Use is started on both sides; the rest of the setup below runs only on the server.
        pPlayer.m_6672_(pHand);

        if (!pLevel.m_5776_()) {
            // Keeps the vertical velocity but clears x and z, so the player stops in place while
            // charging; f_19864_ and f_19789_ are set the same way after the slam's launch.
            pPlayer.m_20256_(new Vec3(0, pPlayer.m_20184_().f_82480_, 0));
            pPlayer.f_19864_ = true;
            pPlayer.f_19789_ = 0.0f;

            // Turns the horizontal look direction into degrees and subtracts 90. For example, a
            // look vector with x=0 and z=1 gives atan2 of 90°, so lockedYaw is 0; x=1 and z=0
            // gives -90.
            double yawRad = Math.atan2(pPlayer.m_20154_().f_82481_, pPlayer.m_20154_().f_82479_);
            this.lockedYaw = (float) (Math.toDegrees(yawRad) - 90.0);

            // The animation runs 20 ticks longer than the full charge (80 ticks), so it is still
            // playing if use reaches the full 60 ticks.
            AnimationAPI.play(pPlayer, CHARGE_ANIM, MAX_CHARGE_TICKS + 20, true, this.lockedYaw);
        }

        return InteractionResultHolder.m_19096_(itemstack);
    }

    public void m_5929_(Level pLevel, LivingEntity pEntity, ItemStack pStack, int pRemainingUseDuration) {
        // Re-clears horizontal velocity on every server tick of use, so the player stays stopped
        // in place for the whole charge.
        if (!pLevel.f_46443_ && pEntity instanceof ServerPlayer) {
            pEntity.m_20334_(0, pEntity.m_20184_().f_82480_, 0);
            pEntity.f_19864_ = true;
            return;
        }
    }

    @Override
    public void m_5551_(ItemStack pStack, Level pLevel, LivingEntity pLivingEntity, int pTimeLeft) {
        if (pLivingEntity instanceof Player player) {
            // Charge length is the use duration minus the ticks left. For example, pTimeLeft 15
            // gives 45 ticks, which executeSlam turns into a progress of 0.75.
            int ticksUsed = this.m_8105_(pStack) - pTimeLeft;

            if (!pLevel.m_5776_() && player instanceof ServerPlayer serverPlayer) {
                executeSlam(pLevel, serverPlayer, pStack, ticksUsed);
            }

            // The cooldown is set outside the server check, so both sides record it, even when no
            // slam ran.
            player.m_36335_().m_41524_(this, COOLDOWN_TICKS);
        }
        super.m_5551_(pStack, pLevel, pLivingEntity, pTimeLeft);
    }

    @Override
    public ItemStack m_5922_(ItemStack pStack, Level pLevel, LivingEntity pLivingEntity) {
        if (pLivingEntity instanceof Player player) {
            if (!pLevel.m_5776_() && player instanceof ServerPlayer serverPlayer) {
                // Reaching the end of use counts as a full charge, so the slam runs at progress
                // 1.0.
                executeSlam(pLevel, serverPlayer, pStack, MAX_CHARGE_TICKS);
            }
            player.m_36335_().m_41524_(this, COOLDOWN_TICKS);
        }
        return super.m_5922_(pStack, pLevel, pLivingEntity);
    }

    private void executeSlam(Level level, ServerPlayer player, ItemStack stack, int ticksCharged) {
        // Progress is clamped to [0,1]; for example, 30 ticks gives 0.5, and anything over 60
        // still gives 1.0.
        float chargeProgress = Mth.m_14036_((float) ticksCharged / MAX_CHARGE_TICKS, 0.0f, 1.0f);

        AnimationAPI.play(player, HIT_ANIM, HIT_ANIM_DURATION, true, -1.0f);

        Vec3 lookAngle = player.m_20154_();
        // The y component is dropped before normalizing, so the impact point is always 2 blocks
        // ahead horizontally at the player's own height, whatever the pitch.
        Vec3 forwardDir = new Vec3(lookAngle.f_82479_, 0, lookAngle.f_82481_).m_82541_();
        Vec3 impactLocation = player.m_20182_().m_82549_(forwardDir.m_82490_(2.0));

        spawnShockwave(level, player, impactLocation, chargeProgress);

        // Volume rises from 0.5 to 1.0 with progress, so 0.75 at half charge; pitch is fixed at
        // 1.2.
        level.m_6263_(null, impactLocation.f_82479_, impactLocation.f_82480_, impactLocation.f_82481_, ModSounds.GENERIC_LARGE_STOMP.get(), SoundSource.PLAYERS, 0.5f + chargeProgress * 0.5f, 1.2f);

        // Shake lasts (int)(10 + 10p) with strength 5p; at p=0.5 that is 15 and 2.5. It is sent
        // both to tracking clients and to the player.
        ScreenShakePacket impactShake = new ScreenShakePacket((int)(10f + (chargeProgress * 10f)), chargeProgress * 5.0f, net.melvavex.monsterexpansion.client.ShakeEasing.IMPACT);
        ModNetwork.sendToClientsTracking(impactShake, player);
        ModNetwork.sendToPlayer(impactShake, player);

        // The force is 0.65 + 1.35p, so 1.325 at half charge. It is added to the current vertical
        // velocity rather than replacing it.
        float launchForce = MIN_LAUNCH_FORCE + (MAX_LAUNCH_FORCE - MIN_LAUNCH_FORCE) * chargeProgress;
        player.m_20256_(player.m_20184_().m_82520_(0, launchForce, 0));
        player.f_19864_ = true;
        player.f_19789_ = 0.0f;

        // The stack's damage call runs once per slam, with a callback that receives the player and
        // passes its m_7655_() value to m_21190_.
        stack.m_41622_(1, player, p -> p.m_21190_(player.m_7655_()));
    }

    private void spawnShockwave(Level level, ServerPlayer player, Vec3 impactLocation, float chargeProgress) {
        // Math.round decides the ring count: p below 0.25 gives 1 ring, 0.25 up to but not
        // including 0.75 gives 2, and 0.75 or more gives 3.
        int rings = MIN_RINGS + Math.round(chargeProgress * (MAX_RINGS - MIN_RINGS));

        for (int i = 0; i < rings; i++) {
            spawnSpikeRing(level, player, impactLocation, i);
            spawnShardParticles(level, player, impactLocation, i);
        }

        // The mist burst is spawned once per slam, however many rings there are.
        spawnSmallImpactParticles(level, player, impactLocation);
    }

    private void spawnSpikeRing(Level level, ServerPlayer player, Vec3 impactLocation, int ringIndex) {
        double currentRadius = INITIAL_RADIUS + (ringIndex * RADIUS_STEP);
        int spikesInThisRing = SPIKES_PER_RING + (ringIndex * 4);
        // Odd rings are turned by half a spike spacing so that they fall between the spikes of the
        // ring inside. Ring 1 has 12 spikes 30° apart, so it is offset by 15°.
        double angleOffset = (ringIndex % 2 == 0) ? 0 : Math.PI / spikesInThisRing;

        for (int i = 0; i < spikesInThisRing; i++) {
            double angle = (Math.PI * 2 / spikesInThisRing) * i + angleOffset;
            double xOffset = Math.cos(angle) * currentRadius;
            double zOffset = Math.sin(angle) * currentRadius;

            double spawnX = impactLocation.m_7096_() + xOffset;
            double spawnZ = impactLocation.m_7094_() + zOffset;

            int blockX = Mth.m_14107_(spawnX);
            int blockZ = Mth.m_14107_(spawnZ);
            // Each spike is placed on the heightmap top of its block column, so spikes follow the
            // terrain instead of staying at the impact height.
            int groundY = level.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, blockX, blockZ);

            double impactY = impactLocation.m_7098_();
            // Skips any spike whose ground is more than 5 blocks above or below the impact point,
            // so walls and drops do not get spikes.
            if (Math.abs(impactY - groundY) > 5.0) {
                continue;
            }

            Vec3 spawnPos = new Vec3(spawnX, (double) groundY, spawnZ);
            // Yaw is m_14136_ of the x and z offsets scaled by 180/π, so each spike is given its
            // own angle around the centre.
            float yaw = (float) (Mth.m_14136_(xOffset, zOffset) * (180.0 / Math.PI));

            IceSpikeMarkerEntity marker = new IceSpikeMarkerEntity(level, spawnPos, yaw, player);
            level.m_7967_(marker);
        }
    }

    private void spawnShardParticles(Level level, ServerPlayer player, Vec3 impactLocation, int ringIndex) {
        // Each ring sends 15 + 10i shards (15, 25, 35), so a full three-ring slam sends 75 shards,
        // each as two packets.
        int particleCount = 15 + (ringIndex * 10);
        net.minecraft.util.RandomSource random = level.f_46441_;

        for (int j = 0; j < particleCount; j++) {
            // Each shard goes in a random horizontal direction at a speed of 0.3–0.8, with 0.1–0.4
            // upward, all starting from the impact point.
            double randomAngle = random.m_188500_() * Math.PI * 2;
            Vec3 direction = new Vec3(Math.cos(randomAngle), 0.0, Math.sin(randomAngle));
            double upSpeed = 0.1 + (random.m_188500_() * 0.3);
            double speed = 0.3 + (random.m_188500_() * 0.5);
            Vec3 velocity = direction.m_82490_(speed).m_82520_(0, upSpeed, 0);

            ColorParticleOptions options = new ColorParticleOptions(
                    ModParticles.ICE_SHARD.get(), 1.0f, 1.0f, 1.0f, 0.3f, -1
            );

            ModNetwork.sendToClientsTracking(new net.melvavex.monsterexpansion.network.GenericParticlePacket(options, impactLocation, velocity, true), player);
            ModNetwork.sendToPlayer(new net.melvavex.monsterexpansion.network.GenericParticlePacket(options, impactLocation, velocity, true), player);
        }
    }

    private void spawnSmallImpactParticles(Level level, ServerPlayer player, Vec3 impactLocation) {
        int particleCount = 15;
        net.minecraft.util.RandomSource random = level.f_46441_;

        for (int j = 0; j < particleCount; j++) {
            double randomAngle = random.m_188500_() * Math.PI * 2;
            Vec3 direction = new Vec3(Math.cos(randomAngle), 0.0, Math.sin(randomAngle));
            // Mist moves faster outward than the shards (0.5–1.5) but has a fixed, small upward
            // component of 0.1.
            double speed = 0.5 + (random.m_188500_() * 1.0);
            Vec3 velocity = direction.m_82490_(speed).m_82520_(0, 0.1, 0);

            ColorParticleOptions options = new ColorParticleOptions(
                    ModParticles.CORE_MIST.get(), 1.0f, 1.0f, 1.0f, 0.3f, -1
            );

            ModNetwork.sendToClientsTracking(new net.melvavex.monsterexpansion.network.GenericParticlePacket(options, impactLocation, velocity, true), player);
            ModNetwork.sendToPlayer(new net.melvavex.monsterexpansion.network.GenericParticlePacket(options, impactLocation, velocity, true), player);
        }
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.putAll(super.getAttributeModifiers(slot, stack));
        // Damage and speed modifiers are added only for the main hand; every other slot gets just
        // the parent's modifiers.
        if (slot == EquipmentSlot.MAINHAND) {
            builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", (double)this.attackDamage, AttributeModifier.Operation.ADDITION));
            builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", (double)this.attackSpeedModifier, AttributeModifier.Operation.ADDITION));
        }

        return builder.build();
    }

    public boolean m_6777_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer) {
        return !pPlayer.m_7500_();
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Tooltip order: description, blank line, on-hit line, on-use line, blank line, flavor,
        // then whatever the parent adds. Each effect line is a styled label with its details
        // appended in a second style.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rimescourge.description")
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x7A7A7A)).m_131155_(true)));

        pTooltipComponents.add(Component.m_237113_(""));

        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rimescourge.effect.hit")
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xB86E2C)))
                .m_7220_(Component.m_237115_("tooltip.monsterexpansion.rimescourge.effect.hit.details")
                        .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xE0E0E0)))));

        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rimescourge.effect.use")
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xB86E2C)))
                .m_7220_(Component.m_237115_("tooltip.monsterexpansion.rimescourge.effect.use.details")
                        .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xE0E0E0)))));

        pTooltipComponents.add(Component.m_237113_(""));

        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.rimescourge.flavor")
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x7A7A7A)).m_131155_(true)));

        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

    @Override
    public net.minecraft.network.chat.Component m_7626_(ItemStack pStack) {
        net.minecraft.network.chat.Style nameStyle = net.minecraft.network.chat.Style.f_131099_
                .m_131148_(net.minecraft.network.chat.TextColor.m_131266_(0x78D1E7))
                .m_131136_(false);

        // The parent's name is copied with m_6881_ before restyling, so the returned component can
        // be given nameStyle separately.
        return super.m_7626_(pStack)
                .m_6881_().m_6270_(nameStyle);
    }

    public int m_6473_() {
        return this.m_43314_().m_6601_();
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, net.minecraft.world.item.enchantment.Enchantment enchantment) {
        // Enchantments in the WEAPON category are accepted at the table even though this class
        // extends TieredItem; any other category is left to the parent.
        if (enchantment.f_44672_ == net.minecraft.world.item.enchantment.EnchantmentCategory.WEAPON) {
            return true;
        }
        return super.canApplyAtEnchantingTable(stack, enchantment);
    }

    @Override
    public void initializeClient(java.util.function.Consumer<net.minecraftforge.client.extensions.common.IClientItemExtensions> consumer) {
        consumer.accept(new net.minecraftforge.client.extensions.common.IClientItemExtensions() {
            private net.melvavex.monsterexpansion.item.client.RimescourgeRenderer renderer;

            @Override
            public net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is created on the first call and then reused, so it is only built
                // when the item first needs custom rendering.
                if (renderer == null) {
                    renderer = new net.melvavex.monsterexpansion.item.client.RimescourgeRenderer();
                }
                return renderer;
            }
        });
    }
}
