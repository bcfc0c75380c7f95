/*
 * Turns a held horn into a charged call that spawns a SoundMineEntity in front of its holder. Use
 * lasts CHARGE_DURATION ticks. When use begins, the server plays the call animation, sends a
 * charge shake to the holder and starts a looping charge sound on the holder's client and on
 * tracking clients. On the tick where elapsed use reaches HIT_FRAME_TICK, m_5929_ stops that loop,
 * spawns the mine with particles, plays two sounds, sends an impact shake and plays the spawn
 * animation. The hit frame, m_5551_ and onStopUsing each send the loop-stop packet to both
 * audiences. m_5551_, onStopUsing and m_5922_ each put the item on a COOLDOWN_TICKS cooldown.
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
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.melvavex.monsterexpansion.api.AnimationAPI;
import net.melvavex.monsterexpansion.client.ShakeEasing;
import net.melvavex.monsterexpansion.entity.custom.SoundMineEntity;
import net.melvavex.monsterexpansion.item.client.HornOfTheShattercryRenderer;
import net.melvavex.monsterexpansion.network.GenericParticlePacket;
import net.melvavex.monsterexpansion.network.ModNetwork;
import net.melvavex.monsterexpansion.network.ScreenShakePacket;
import net.melvavex.monsterexpansion.network.SoundPacket;
import net.melvavex.monsterexpansion.particles.ModParticles;
import net.melvavex.monsterexpansion.sounds.ModSounds;

public class HornOfTheShattercryItem extends TieredItem {

    /**
     * Returned by m_8105_, so with HIT_FRAME_TICK at 30 the mine fires when the remaining use
     * count is 1 (31 - 1 = 30), one tick before use runs out.
     */
    private static final int CHARGE_DURATION = 31;

    /** Use tick at which the sound mine materializes. */
    private static final int HIT_FRAME_TICK = 30;

    /**
     * The same cooldown length is applied by m_5551_, onStopUsing and m_5922_.
     */
    private static final int COOLDOWN_TICKS = 50;

    /**
     * Distance from the eye position to the charge center along the direction built in m_5929_;
     * UPWARD_OFFSET then raises that point.
     */
    private static final double FORWARD_DISTANCE = 2.75D;
    private static final double UPWARD_OFFSET = 0.34D;

    /** Animation played on the wielder while the call is charging. */
    public static final ResourceLocation CALL_ANIM =
            new ResourceLocation("monsterexpansion", "animations/horn_call.json");

    /** Animation played on the wielder when the Sound Mine materializes. */
    public static final ResourceLocation SPAWN_ANIM =
            new ResourceLocation("monsterexpansion", "animations/horn_spawn.json");

    /**
     * Main-hand attack damage modifier: the constructor adds the tier's m_6631_() value to the
     * integer modifier, so a modifier of 5 with a tier value of 3.0 gives 8.0.
     */
    private final float attackDamage;
    /**
     * Used unchanged as the additive attack speed modifier in getAttributeModifiers.
     */
    private final float attackSpeedModifier;

    public HornOfTheShattercryItem(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, Item.Properties pProperties) {
        super(pTier, pProperties);
        this.attackDamage = (float)pAttackDamageModifier + pTier.m_6631_();
        this.attackSpeedModifier = pAttackSpeedModifier;
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        return false;
    }

    @Override
    public boolean m_7579_(ItemStack pStack, LivingEntity pTarget, LivingEntity pAttacker) {
        // The hit always returns true after applying one point through m_41622_; the callback
        // passes MAINHAND to m_21166_ on the attacker.
        pStack.m_41622_(1, pAttacker, (entity) -> {
            entity.m_21166_(EquipmentSlot.MAINHAND);
        });
        return true;
    }

    @Override
    public int m_8105_(ItemStack pStack) {
        // m_5929_ subtracts the remaining use count from this value to get elapsed ticks, so
        // changing it shifts when HIT_FRAME_TICK is reached.
        return CHARGE_DURATION;
    }

    @Override
    public UseAnim m_6164_(ItemStack pStack) {
        // NONE = no vanilla use anim. The custom animation is driven through AnimationAPI.play() below.
        return UseAnim.NONE;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pHand) {
        var itemstack = pPlayer.m_21120_(pHand);

        // Called on both sides before the server check, so only the animation, shake and sound
        // packets are limited to the server.
        pPlayer.m_6672_(pHand);

        if (!pLevel.m_5776_() && pPlayer instanceof ServerPlayer serverPlayer) {
            // Play the call animation on the wielder for the whole charge.
            AnimationAPI.play(pPlayer, CALL_ANIM, CHARGE_DURATION, true, -1.0f);

            // Trembling horn during charge
            ScreenShakePacket chargeShake = new ScreenShakePacket(HIT_FRAME_TICK, 0.5F, ShakeEasing.EASE_IN_QUAD);
            // The charge shake takes HIT_FRAME_TICK as its first argument, the same tick the mine
            // appears, and goes only to the holder.
            ModNetwork.sendToPlayer(chargeShake, serverPlayer);

            // Charge sound — looped, will be stopped on release or when the mine spawns.
            // All nearby clients start it independently; release stops it for everyone.
            SoundPacket chargeSound = new SoundPacket(ModSounds.HORN_OF_THE_SHATTERCRY_CHARGE.get().m_11660_(), true);
            // Tracking clients and the holder are sent the packet separately; every later sound,
            // shake and particle packet here uses the same pair so the caster's client is
            // included.
            ModNetwork.sendToClientsTracking(chargeSound, pPlayer);
            ModNetwork.sendToPlayer(chargeSound, serverPlayer);
        }
        return InteractionResultHolder.m_19096_(itemstack);
    }

    @Override
    public void m_5929_(Level pLevel, LivingEntity pEntity, ItemStack pStack, int pRemainingUseDuration) {
        // Clients and non-ServerPlayer users return before any work, so the hit frame, spawn and
        // packets happen only for server players.
        if (pLevel.f_46443_ || !(pEntity instanceof ServerPlayer serverPlayer)) {
            return; // Logic runs server-side only
        }

        // Elapsed use ticks: remaining 31 gives 0 and remaining 1 gives 30, the only value that
        // triggers the spawn.
        int ticksUsed = m_8105_(pStack) - pRemainingUseDuration;

        float lookAngle = pEntity.m_146908_();
        // The first angle given to m_82498_ is fixed at 0, so only m_146908_ steers the offset;
        // chargeCenter is m_146892_() plus 2.75 along that direction, then 0.34 higher.
        Vec3 forward = Vec3.m_82498_(0f, lookAngle).m_82490_(FORWARD_DISTANCE);
        Vec3 chargeCenter = pEntity.m_146892_().m_82549_(forward).m_82520_(0, UPWARD_OFFSET, 0);

        // The mine appears on the hit frame of the charge.
        if (ticksUsed == HIT_FRAME_TICK) {
            // Stop the looping charge sound (it was started in m_7203_, we need to tell every nearby
            // client — including the original caster — to stop their independent audio).
            stopChargeSound(serverPlayer);

            // Materialize the SoundMine one block below the charge center.
            spawnSoundMine(pLevel, serverPlayer, chargeCenter.m_82520_(0, -1, 0));

            // The mod's fire sound and a vanilla sound both play at the charge center, each at
            // volume 1.0 and pitch 1.2.
            pLevel.m_6263_(null, chargeCenter.f_82479_, chargeCenter.f_82480_, chargeCenter.f_82481_,
                    ModSounds.HORN_OF_THE_SHATTERCRY_FIRE.get(), SoundSource.PLAYERS, 1.0F, 1.2F);
            pLevel.m_6263_(null, chargeCenter.f_82479_, chargeCenter.f_82480_, chargeCenter.f_82481_,
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.2F);

            // Unlike the holder-only charge shake, the impact shake (arguments 15 and 5.0) goes to
            // tracking clients as well as the holder.
            ScreenShakePacket impactShake = new ScreenShakePacket(15, 5.0F, ShakeEasing.IMPACT);
            ModNetwork.sendToClientsTracking(impactShake, serverPlayer);
            ModNetwork.sendToPlayer(impactShake, serverPlayer);

            // Play the spawn animation on the wielder.
            AnimationAPI.play(serverPlayer, SPAWN_ANIM, 15, false, -1f);
        }
    }

    @Override
    public void m_5551_(ItemStack pStack, Level pLevel, LivingEntity pLivingEntity, int pTimeLeft) {
        // The cooldown line sits outside the side check, so it runs on both client and server for
        // any Player; the animation stop, shake reset and loop stop run only on the server.
        if (pLivingEntity instanceof Player player) {
            if (!pLevel.m_5776_()) {
                AnimationAPI.stop(player);
                if (player instanceof ServerPlayer sp) {
                    // Reset screen shake on client
                    ModNetwork.sendToPlayer(new ScreenShakePacket(0, 0.0F), sp);
                    stopChargeSound(sp);
                }
            }
            player.m_36335_().m_41524_(this, COOLDOWN_TICKS);
        }

        // The inherited handling runs after the cleanup and cooldown.
        super.m_5551_(pStack, pLevel, pLivingEntity, pTimeLeft);
    }

    /**
     * Runs whenever use stops, including when the held item changes without a release; before the
     * hit frame it clears the charge state and applies the cooldown.
     */
    @Override
    public void onStopUsing(ItemStack stack, LivingEntity entity, int count) {
        // Cleanup runs only while count is positive; it repeats m_5551_'s server steps, but here
        // the cooldown is set only on the server.
        if (count > 0 && !entity.m_9236_().m_5776_() && entity instanceof ServerPlayer sp) {
            AnimationAPI.stop(sp);
            ModNetwork.sendToPlayer(new ScreenShakePacket(0, 0.0F), sp);
            stopChargeSound(sp);
            sp.m_36335_().m_41524_(this, COOLDOWN_TICKS);
        }
    }

    @Override
    public ItemStack m_5922_(ItemStack pStack, Level pLevel, LivingEntity pLivingEntity) {
        if (pLivingEntity instanceof Player player) {
            if (!pLevel.m_5776_()) {
            }
            // Cooldown is set on either side for any Player before the inherited result is
            // returned.
            player.m_36335_().m_41524_(this, COOLDOWN_TICKS);
        }

        return super.m_5922_(pStack, pLevel, pLivingEntity);
    }

    /** Tells every client (caster + nearby) to stop the horn charging loop. */
    private void stopChargeSound(ServerPlayer player) {
        // The stop uses the same sound location as the start packet in m_7203_, with false where
        // the start passes true.
        SoundPacket stop = new SoundPacket(
                ModSounds.HORN_OF_THE_SHATTERCRY_CHARGE.get().m_11660_(),
                false);
        ModNetwork.sendToClientsTracking(stop, player);
        ModNetwork.sendToPlayer(stop, player);
    }

    /**
     * Spawns the Sound Mine entity at the given anchor and sends a ripple particle
     * plus a few smoke puffs to every nearby client.
     */
    private void spawnSoundMine(Level level, ServerPlayer player, Vec3 anchor) {
        // The mine is created with the casting player, given a 0.2 upward velocity, then added to
        // the level.
        SoundMineEntity mine = new SoundMineEntity(level, anchor, player);
        mine.m_20334_(0.0D, 0.2D, 0.0D); // small upward velocity on spawn
        level.m_7967_(mine);

        // One ripple at the moment of materialization.
        GenericParticlePacket ripple = new GenericParticlePacket(
                ModParticles.SOUND_RIPPLE.get(), anchor, Vec3.f_82478_, true);
        ModNetwork.sendToClientsTracking(ripple, player);
        ModNetwork.sendToPlayer(ripple, player);

        // A few loose smoke puffs rising from the anchor in random directions.
        for (int i = 0; i < 10; i++) {
            // Each of the 10 puffs draws three random values; for example 0.25, 0.5 and 0.0 give
            // angle π/2, speed 0.10 and velocity (about 0, 0.02, 0.10).
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0D;
            double speed = 0.05D + level.f_46441_.m_188500_() * 0.10D;
            Vec3 vel = new Vec3(Math.cos(angle) * speed, 0.02D + level.f_46441_.m_188500_() * 0.05D, Math.sin(angle) * speed);
            GenericParticlePacket smoke = new GenericParticlePacket(
                    ParticleTypes.f_123762_,
                    anchor, vel, true);
            // Each puff is a separate packet, so one spawn sends 10 smoke packets to each
            // audience.
            ModNetwork.sendToClientsTracking(smoke, player);
            ModNetwork.sendToPlayer(smoke, player);
        }
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        // Starts from the inherited modifiers for every slot, then adds the damage and speed
        // modifiers only for MAINHAND; the built map is immutable.
        var builder = ImmutableMultimap.<Attribute, AttributeModifier>builder();
        builder.putAll(super.getAttributeModifiers(slot, stack));
        if (slot == EquipmentSlot.MAINHAND) {
            builder.put(Attributes.f_22281_,
                    new AttributeModifier(f_41374_, "Weapon modifier", this.attackDamage, AttributeModifier.Operation.ADDITION));
            builder.put(Attributes.f_22283_,
                    new AttributeModifier(f_41375_, "Weapon modifier", this.attackSpeedModifier, AttributeModifier.Operation.ADDITION));
        }
        return builder.build();
    }

    @Override
    public boolean m_6777_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer) {
        // The result is the inverse of m_7500_ for the player; block state, level and position are
        // not consulted.
        return !pPlayer.m_7500_();
    }

    @Override
    public int m_6473_() {
        // Delegates entirely to the tier's m_6601_().
        return this.m_43314_().m_6601_();
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Any enchantment whose category is WEAPON is accepted; all others fall back to the
        // inherited rule.
        if (enchantment.f_44672_ == EnchantmentCategory.WEAPON) {
            return true;
        } else {
            return super.canApplyAtEnchantingTable(stack, enchantment);
        }
    }

    @Override
    public Component m_7626_(ItemStack pStack) {
        Style nameStyle = Style.f_131099_
                .m_131148_(TextColor.m_131266_(14720054)) // #E09C36
                .m_131136_(false);
        // nameStyle is applied to the inherited name after m_6881_, so the name text comes from
        // the parent and only the styling is set here.
        return super.m_7626_(pStack).m_6881_().m_6270_(nameStyle);
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Description (grey italic)
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.horn_of_shattercry.description")
                .m_6270_(Style.f_131099_
                        .m_131148_(TextColor.m_131266_(8026746)) // #7A7A7A
                        .m_131155_(true)));
        pTooltipComponents.add(Component.m_237113_(""));

        // Behaviour (orange usage + light-grey projectile mention)
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.horn_of_shattercry.standing_use")
                .m_6270_(Style.f_131099_
                        .m_131148_(TextColor.m_131266_(12086828))) // #B86E2C
                .m_7220_(Component.m_237115_("tooltip.monsterexpansion.horn_of_shattercry.projectile")
                        .m_6270_(Style.f_131099_
                                .m_131148_(TextColor.m_131266_(14737632))))); // #E0E0E0
        pTooltipComponents.add(Component.m_237113_(""));

        // Flavor (grey italic)
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.horn_of_shattercry.flavor")
                .m_6270_(Style.f_131099_
                        .m_131148_(TextColor.m_131266_(8026746)) // #7A7A7A
                        .m_131155_(true)));
        // Inherited tooltip lines are added after the three translated lines, not before them.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // Created lazily on the first getCustomRenderer call and reused afterwards, one
            // renderer per extension instance passed to the consumer.
            private HornOfTheShattercryRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    renderer = new HornOfTheShattercryRenderer();
                }
                return renderer;
            }
        });
    }
}
