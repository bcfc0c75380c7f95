/*
 * Implements a charged weapon whose use lasts 31 ticks and drives a server-side timeline from
 * m_5929_. m_7203_ starts the use, the charge animation and a soft shake; each later call turns
 * the remaining use time into ticksUsed and a point in front of the player, then spawns growing
 * particle arcs, crunch sounds at ticks 5 and 15, and at tick 30 a flame burst, a 15-damage
 * sphere, an impact sound, a strong shake and the hit animation. Every visual effect reaches
 * clients through ModNetwork packets. Release, early stop and completion each apply a 100-tick
 * cooldown, and release or early stop also stop the animation and clear the shake. The rest sets
 * mainhand attributes, enchanting rules, name and tooltip styling and a lazily built renderer.
 */
package net.melvavex.monsterexpansion.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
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
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.melvavex.monsterexpansion.api.AnimationAPI;
import net.melvavex.monsterexpansion.client.ShakeEasing;
import net.melvavex.monsterexpansion.item.client.CharcrawRenderer;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ScreenShakePacket;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class CharcrawItem extends TieredItem {

    /**
     * Returned by m_8105_ as the use duration; it is one more than HIT_FRAME_TICK so ticksUsed
     * reaches 30 while one use tick remains (remaining 1 gives 31 - 1 = 30).
     */
    private static final int CHARGE_DURATION = 31; // The total time to hold and charge
    /**
     * The explosion fires only when ticksUsed equals this value, charging arcs run only below it,
     * and it is the divisor for charge progress.
     */
    private static final int HIT_FRAME_TICK = 30; // The frame at which the hit lands
    /**
     * Applied by m_5551_, onStopUsing and m_5922_.
     */
    private static final int COOLDOWN_TICKS = 100; // 5 seconds
    /**
     * Flat damage given to each living entity in the sphere; it is not scaled by distance or by
     * attackDamage.
     */
    private static final float EXPLOSION_DAMAGE = 15.0f;
    /**
     * Serves both as the half-width of the entity search box and as the sphere radius checked by
     * squared distance (16).
     */
    private static final double EXPLOSION_RADIUS = 4.0; // Radius of the AOE damage
    private static final double FORWARD_DISTANCE = 2.75; // Distance to move the center of the particle burst
    private static final double UPWARD_OFFSET = 0.34;

    /**
     * ticksUsed values at which the crunch sound plays; CRUNCH_TICK_1 is also the first tick of
     * the charging arcs.
     */
    private static final int CRUNCH_TICK_1 = 5;
    private static final int CRUNCH_TICK_2 = 15;

    /**
     * Played by m_7203_ when the use starts and stopped through AnimationAPI.stop in m_5551_ or
     * onStopUsing.
     */
    public static final ResourceLocation CHARGE_ANIM = new ResourceLocation("monsterexpansion", "animations/lance_charge.json");

    /**
     * Played by m_5929_ on the hit frame.
     */
    public static final ResourceLocation HIT_ANIM = new ResourceLocation("monsterexpansion", "animations/lance_hit.json");

    /**
     * Computed once in the constructor and handed out as MAINHAND attribute modifiers in
     * getAttributeModifiers.
     */
    private final float attackDamage;
    private final float attackSpeedModifier;

    public CharcrawItem(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, Item.Properties pProperties) {
        super(pTier, pProperties);
        // Adds the tier's m_6631_ value to the integer modifier, e.g. 5 plus 3.0f gives 8.0f.
        this.attackDamage = pAttackDamageModifier + pTier.m_6631_();
        this.attackSpeedModifier = pAttackSpeedModifier;
    }

    @Override
    public boolean m_7579_(ItemStack pStack, LivingEntity pTarget, LivingEntity pAttacker) {
        pStack.m_41622_(1, pAttacker, (player) -> {
            player.m_21166_(EquipmentSlot.MAINHAND);
        });
        return true;
    }

    @Override
    public int m_8105_(ItemStack pStack) {
        return CHARGE_DURATION;
    }

    @Override
    public UseAnim m_6164_(ItemStack pStack) {
        return UseAnim.NONE; // The use animation is handled through AnimationAPI
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pHand) {
        ItemStack itemstack = pPlayer.m_21120_(pHand);
        // Called on both sides, before the server-only branch, so the use begins even where no
        // animation or shake is sent.
        pPlayer.m_6672_(pHand);

        // Only a ServerPlayer can be sent the shake packet, so the animation and shake start on
        // the server alone.
        if (!pLevel.m_5776_() && pPlayer instanceof ServerPlayer serverPlayer) {
            // Start the charge animation
            AnimationAPI.play(pPlayer, CHARGE_ANIM, 56, true, -1.0F);

            // Send a soft screen shake while charging
            ScreenShakePacket chargeShake = new ScreenShakePacket(30, 0.5F, ShakeEasing.EASE_IN_QUAD);
            ModNetwork.sendToPlayer(chargeShake, serverPlayer);
        }

        return InteractionResultHolder.m_19096_(itemstack);
    }

    @Override
    public void m_5929_(Level pLevel, LivingEntity pEntity, ItemStack pStack, int pRemainingUseDuration) {
        // Client calls return at once; every effect below is produced on the server and reaches
        // players only through packets and level sounds.
        if (pLevel.f_46443_ || !(pEntity instanceof ServerPlayer serverPlayer)) {
            return;
        }

        // ticksUsed rises as pRemainingUseDuration falls: remaining 31 gives 0, remaining 26 gives
        // 5 (first crunch), remaining 1 gives 30 (hit frame).
        int ticksUsed = this.m_8105_(pStack) - pRemainingUseDuration;

        // Calculate the forward position for all particle effects
        float yaw = pEntity.m_146908_();
        // Starts at m_146892_ of the entity, adds the yaw direction with pitch fixed at 0 scaled
        // to 2.75 blocks, then lifts by 0.34; it is recomputed on every call, so the point follows
        // the player as they turn.
        Vec3 particleCenter = pEntity.m_146892_().m_82549_(net.minecraft.world.phys.Vec3.m_82498_(0, yaw).m_82490_(FORWARD_DISTANCE)).m_82520_(0, UPWARD_OFFSET, 0);

        // --- 1. Charging Arcs (Ticks 5-29) ---
        if (ticksUsed >= CRUNCH_TICK_1 && ticksUsed < HIT_FRAME_TICK) {
            // Covers ticksUsed 5 through 29; tick 30 gets the explosion instead.
            spawnChargingParticles(pLevel, serverPlayer, particleCenter, ticksUsed);
        }

        // --- 1a. Accompanying Crunch Sounds ---
        if (ticksUsed == CRUNCH_TICK_1 || ticksUsed == CRUNCH_TICK_2) {
            // Fires only at ticksUsed 5 and 15, at the same forward point as the particles.
            pLevel.m_6263_(null, particleCenter.f_82479_, particleCenter.f_82480_, particleCenter.f_82481_,
                ModSounds.GENERIC_PART_BREAK.get(), SoundSource.PLAYERS, 0.6F, 1.4F);
        }

        // --- 2. Explosion (Tick 30) ---
        if (ticksUsed == HIT_FRAME_TICK) {
            // Runs once per use, at ticksUsed 30 exactly; a use released before then never reaches
            // this branch, so it deals no damage.
            spawnExplosion(pLevel, serverPlayer, particleCenter);
            // Uses the same center as the particles, so the damage sphere sits 2.75 blocks ahead
            // of the player rather than on them.
            dealAoeDamage(pLevel, serverPlayer, particleCenter);

            // Play the explosion sound at the correct location
            pLevel.m_6263_(null, particleCenter.f_82479_, particleCenter.f_82480_, particleCenter.f_82481_,
                ModSounds.IGNATHOS_FIREBALL_IMPACT.get(), SoundSource.PLAYERS, 1.0F, 1.2F);

            // Send the powerful, forceful screen shake for the release
            ScreenShakePacket impactShake = new ScreenShakePacket(15, 5.0f, ShakeEasing.IMPACT);
            // The impact shake goes to tracking clients and, in a separate call, to the holder;
            // the particle senders use the same pair of calls.
            ModNetwork.sendToClientsTracking(impactShake, serverPlayer);
            ModNetwork.sendToPlayer(impactShake, serverPlayer);

            // Play the swing animation for the hit sequence directly here
            AnimationAPI.play(serverPlayer, HIT_ANIM, 15, false, -1.0F);
        }
    }

    /**
     * The particle count grows with charge: progress = ticksUsed / 30 and count = 1 +
     * (int)(progress * 3), so tick 5 gives 1, tick 10 gives 2 and ticks 20 to 29 give 3; 4 is
     * never reached because ticksUsed stays below 30 here.
     */
    private void spawnChargingParticles(Level level, ServerPlayer serverPlayer, Vec3 center, int ticksUsed) {
        RandomSource rand = level.f_46441_;
        float chargeProgress = (float) ticksUsed / HIT_FRAME_TICK;
        int particleCount = 1 + (int)(chargeProgress * 3); // More particles as charge intensifies

        for (int i = 0; i < particleCount; i++) {
            // angle picks a heading around the vertical axis in [0, 2π) and angleY an elevation in
            // [-π/2, π/2), which together set a random direction.
            double angle = rand.m_188500_() * Math.PI * 2; // Angle around the center
            double angleY = (rand.m_188500_() - 0.5) * Math.PI; // Spiral up/down

            // Speed falls in [0.02, 0.06).
            double speed = 0.02 + rand.m_188500_() * 0.04;

            // The cos(angleY) factor shrinks horizontal speed as the direction tilts up or down,
            // and vy gets a constant +0.01 on top.
            double vx = Math.cos(angle) * Math.cos(angleY) * speed;
            double vy = Math.sin(angleY) * speed + 0.01; // Float upwards slightly
            double vz = Math.sin(angle) * Math.cos(angleY) * speed;

            GenericParticlePacket particlePacket = new GenericParticlePacket(
                ParticleTypes.f_123744_,
                center,
                new Vec3(vx, vy, vz),
                true // Use real velocity
            );
            ModNetwork.sendToClientsTracking(particlePacket, serverPlayer);
            ModNetwork.sendToPlayer(particlePacket, serverPlayer);
        }
    }


    /**
     * The cooldown is set on whichever side this runs, while stopping the animation and sending
     * the zero-strength shake that clears the charge shake happen only on the server.
     */
    @Override
    public void m_5551_(ItemStack pStack, Level pLevel, LivingEntity pLivingEntity, int pTimeLeft) {
        if (pLivingEntity instanceof Player player) {
            if (!pLevel.m_5776_()) {
                // Stop the charge animation and clear the screen shake
                AnimationAPI.stop(player);
                if (player instanceof ServerPlayer serverPlayer) {
                    ModNetwork.sendToPlayer(new ScreenShakePacket(0, 0), serverPlayer);
                }
            }

            // Apply cooldown
            player.m_36335_().m_41524_(this, COOLDOWN_TICKS);
        }
        super.m_5551_(pStack, pLevel, pLivingEntity, pTimeLeft);
    }

    /**
     * Runs whenever use stops, including when the held item changes without a release; before the
     * hit frame it clears the charge animation and shake and applies the cooldown.
     */
    @Override
    public void onStopUsing(ItemStack stack, LivingEntity entity, int count) {
        // When count is 0 this block is skipped, which leaves that case to m_5922_, which also
        // sets the cooldown.
        if (count > 0 && !entity.m_9236_().m_5776_() && entity instanceof ServerPlayer serverPlayer) {
            AnimationAPI.stop(serverPlayer);
            ModNetwork.sendToPlayer(new ScreenShakePacket(0, 0), serverPlayer);
            serverPlayer.m_36335_().m_41524_(this, COOLDOWN_TICKS);
        }
    }

    @Override
    public ItemStack m_5922_(ItemStack pStack, Level pLevel, LivingEntity pLivingEntity) {
        // Sets the cooldown on both sides before super supplies the returned stack.
        if (pLivingEntity instanceof Player player) {
            if (!pLevel.m_5776_()) {
                // The hit animation is triggered in m_5929_, so only the cooldown is handled here
            }

            // Apply cooldown
            player.m_36335_().m_41524_(this, COOLDOWN_TICKS);
        }
        return super.m_5922_(pStack, pLevel, pLivingEntity);
    }

    /**
     * Spawns 30 FLAME_GLOB particles, each placed up to 0.5 blocks per axis from center and
     * launched at speed [0.1, 0.5) in a random direction, with +0.05 added to vy.
     */
    private void spawnExplosion(Level level, ServerPlayer serverPlayer, Vec3 center) {
        RandomSource rand = level.f_46441_;
        int particleCount = 30;

        for (int i = 0; i < particleCount; i++) {
            double angleX = rand.m_188500_() * Math.PI * 2;
            double angleY = (rand.m_188500_() - 0.5) * Math.PI;

            double speed = 0.1 + rand.m_188500_() * 0.4;

            double vx = Math.cos(angleX) * Math.cos(angleY) * speed;
            double vy = Math.sin(angleY) * speed + 0.05;
            double vz = Math.sin(angleX) * Math.cos(angleY) * speed;

            // Spawn particles in a cloud around the center instead of at a single point
            double offsetX = (rand.m_188500_() - 0.5) * 1.0;
            double offsetY = (rand.m_188500_() - 0.5) * 1.0;
            double offsetZ = (rand.m_188500_() - 0.5) * 1.0;

            GenericParticlePacket particlePacket = new GenericParticlePacket(
                ModParticles.FLAME_GLOB.get(),
                center.m_82520_(offsetX, offsetY, offsetZ),
                new Vec3(vx, vy, vz),
                true // Use real velocity
            );
            ModNetwork.sendToClientsTracking(particlePacket, serverPlayer);
            ModNetwork.sendToPlayer(particlePacket, serverPlayer);
        }
    }

    /**
     * A two-stage filter: the box query gathers living entities that are not the attacker and that
     * pass m_6084_ within an 8-block cube, and the loop then keeps only those whose mid-height
     * point lies within 4 blocks of center.
     */
    private void dealAoeDamage(Level level, Player attacker, Vec3 center) {
        net.minecraft.world.phys.AABB searchBox = new net.minecraft.world.phys.AABB(
            center.f_82479_ - EXPLOSION_RADIUS, center.f_82480_ - EXPLOSION_RADIUS, center.f_82481_ - EXPLOSION_RADIUS,
            center.f_82479_ + EXPLOSION_RADIUS, center.f_82480_ + EXPLOSION_RADIUS, center.f_82481_ + EXPLOSION_RADIUS
        );

        List<LivingEntity> victims = level.m_6443_(LivingEntity.class, searchBox, entity ->
            entity != attacker && entity.m_6084_()
        );

        // One damage source built from the attacker is shared by every hit.
        net.minecraft.world.damagesource.DamageSource damageSource = level.m_269111_().m_269075_(attacker);

        for (LivingEntity victim : victims) {
            // Check distance from particle center to victim center
            double distanceSq = victim.m_20182_().m_82520_(0, victim.m_20206_()/2, 0).m_82557_(center);
            if (distanceSq <= (EXPLOSION_RADIUS * EXPLOSION_RADIUS)) {
                victim.m_6469_(damageSource, EXPLOSION_DAMAGE);
            }
        }
    }


    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot pSlot, ItemStack pStack) {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        // Starts from super's modifiers and adds the two weapon modifiers only for MAINHAND, so
        // every other slot gets super's set unchanged.
        builder.putAll(super.getAttributeModifiers(pSlot, pStack));

        if (pSlot == EquipmentSlot.MAINHAND) {
            // attackDamage and attackSpeedModifier are added with ADDITION under the inherited
            // f_41374_ and f_41375_ ids.
            builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", this.attackDamage, AttributeModifier.Operation.ADDITION));
            builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", this.attackSpeedModifier, AttributeModifier.Operation.ADDITION));
        }

        return builder.build();
    }

    @Override
    public boolean m_6777_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer) {
        // Returns false when m_7500_ is true for the player and true otherwise.
        return !pPlayer.m_7500_();
    }

    @Override
    public int m_6473_() {
        // Returns the tier's m_6601_ value.
        return this.m_43314_().m_6601_();
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        return false;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, net.minecraft.world.item.enchantment.Enchantment enchantment) {
        // WEAPON-category enchantments are accepted outright; any other category falls back to
        // super's decision.
        if (enchantment.f_44672_ == net.minecraft.world.item.enchantment.EnchantmentCategory.WEAPON) {
            return true;
        }
        return super.canApplyAtEnchantingTable(stack, enchantment);
    }

    @Override
    public Component m_7626_(ItemStack pStack) {
        net.minecraft.network.chat.Style nameStyle = net.minecraft.network.chat.Style.f_131099_.m_131148_(net.minecraft.network.chat.TextColor.m_131266_(0x573B31)).m_131136_(false);
        // Keeps super's name content and gives it a style with text color 0x573B31.
        return super.m_7626_(pStack).m_6881_().m_6270_(nameStyle);
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Tooltip order is description, blank line, use line with its details appended inline in a
        // second color, blank line, flavor; super's lines come last.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.charcraw.description")
            .m_6270_(net.minecraft.network.chat.Style.f_131099_.m_131148_(net.minecraft.network.chat.TextColor.m_131266_(0x7A7A7A)).m_131155_(true)));

        pTooltipComponents.add(Component.m_237113_("")); // Empty line

        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.charcraw.use")
            .m_6270_(net.minecraft.network.chat.Style.f_131099_.m_131148_(net.minecraft.network.chat.TextColor.m_131266_(0xB86E2C)))
            .m_7220_(Component.m_237115_("tooltip.monsterexpansion.charcraw.use.details")
                .m_6270_(net.minecraft.network.chat.Style.f_131099_.m_131148_(net.minecraft.network.chat.TextColor.m_131266_(0xE0E0E0)))));

        pTooltipComponents.add(Component.m_237113_("")); // Empty line

        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.charcraw.flavor")
            .m_6270_(net.minecraft.network.chat.Style.f_131099_.m_131148_(net.minecraft.network.chat.TextColor.m_131266_(0x7A7A7A)).m_131155_(true)));

        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

    // Register custom renderer
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // The renderer is built on the first getCustomRenderer call and reused by that extension
        // instance after that.
        consumer.accept(new IClientItemExtensions() {
            private CharcrawRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    renderer = new CharcrawRenderer();
                }
                return renderer;
            }
        });
    }
}
