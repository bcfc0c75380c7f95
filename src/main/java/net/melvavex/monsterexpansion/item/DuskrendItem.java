/*
 * Runs a three-state counter weapon (IDLE, CHARGING, COUNTERING) whose state lives in the player's
 * IWeaponActionState capability rather than in the item or stack. tick advances the state every
 * tick: IDLE becomes CHARGING while the custom-data flag RightClickHeld is set, and CHARGING falls
 * back to IDLE after five ticks or on release, each time with a cooldown. COUNTERING is entered
 * only through the public triggerCounter, which locks a yaw, picks a damage target and stores
 * LockedYaw, CounterTargetId, CounterPending and CounterIframe in the custom data. tick then reads
 * those keys back to push the player along the locked yaw, land one hit at tick 16 and return to
 * IDLE.
 */
package net.melvavex.monsterexpansion.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.melvavex.monsterexpansion.api.AnimationAPI;
import net.melvavex.monsterexpansion.capabilities.IWeaponActionState;
import net.melvavex.monsterexpansion.capabilities.ModCapabilities;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.LargeMonsterPartEntity;
import net.melvavex.monsterexpansion.item.client.DuskrendRenderer;
import net.melvavex.monsterexpansion.sounds.ModSounds;

/**
 * Duskrend — Twin daggers with a counter-attack mechanic.
 *
 * <p><strong>Counter System:</strong></p>
 * <ol>
 *     <li>Player holds Right Mouse to charge (5 ticks)</li>
 *     <li>When attacked during charge → Counter triggers:
 *         <ul>
 *             <li>Player dashes forward along the locked direction</li>
 *             <li>Slash animation plays during dash</li>
 *             <li>Damage applies on slash hit</li>
 *             <li>Iframe during counter (can't be hit while slashing)</li>
 *         </ul>
 *     </li>
 *     <li>Counter direction LOCKED at trigger moment</li>
 *     <li>Dual wield: 2x counter damage</li>
 * </ol>
 */
public class DuskrendItem extends ActionWeaponItem {

    // ========================================================================
    // Action Names
    // ========================================================================

    private static final String IDLE = "IDLE";
    /**
     * Action names are compared with equals and in the switch in tick, so they must match the
     * strings stored in the state exactly.
     */
    private static final String CHARGING = "CHARGING";
    private static final String COUNTERING = "COUNTERING";

    // ========================================================================
    // Timing
    // ========================================================================

    private static final int CHARGE_DURATION_TICKS = 5;
    /**
     * Only the early-release path in CHARGING uses this; a charge that runs out passes its own
     * literal 40.
     */
    private static final int COOLDOWN_TICKS = 20;
    /**
     * A single counter hit deals 10, or 20 when isDualWielding sees a DuskrendItem in both hands.
     */
    private static final float COUNTER_DAMAGE = 10f;

    // Counter dash movement
    private static final float DASH_STRENGTH = 2.5f;

    // Animations
    private static final int DASH_TICKS = 16;

    // Timing offsets
    private static final int DAMAGE_DELAY = DASH_TICKS;
    /**
     * DAMAGE_DELAY equals DASH_TICKS (16), so the hit lands on the same tick the dash ends.
     * IFRAME_TICKS is both how long CounterIframe stays set and the cooldown that triggerCounter
     * applies.
     */
    private static final int IFRAME_TICKS = 10;

    // Animations
    public static final ResourceLocation DASH_ANIM = new ResourceLocation("monsterexpansion", "animations/dagger_dash.json");
    public static final ResourceLocation GUARD_ANIM = new ResourceLocation("monsterexpansion", "animations/dagger_guard.json");

    /**
     * Both values are fixed at construction and feed the main-hand attribute modifiers.
     */
    private final float attackDamage;
    private final float attackSpeedModifier;

    public DuskrendItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(tier, properties);
        // Stored damage is the constructor modifier plus the tier's m_6631_ value.
        this.attackDamage = attackDamageModifier + tier.m_6631_();
        this.attackSpeedModifier = attackSpeedModifier;
    }

    @Override
    public boolean useVanillaLeftClick() {
        return true;
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        return false;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        // Only the main hand gets these two ADDITION modifiers, keyed by the inherited f_41374_
        // and f_41375_ ids. Every other slot falls back to the superclass.
        if (slot == EquipmentSlot.MAINHAND) {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", this.attackDamage, AttributeModifier.Operation.ADDITION));
            builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", this.attackSpeedModifier, AttributeModifier.Operation.ADDITION));
            return builder.build();
        }
        return super.getAttributeModifiers(slot, stack);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.m_41622_(1, attacker, e -> e.m_21166_(EquipmentSlot.MAINHAND));
        return true;
    }

    // ========================================================================
    // Action Implementations
    // ========================================================================

    @Override
    protected void tick(Player player, ItemStack stack, IWeaponActionState state,
                        Level level, long currentTick) {
        // Nothing below runs when the level's f_46443_ flag is set, so state changes, damage and
        // motion all come from the other side.
        if (level.f_46443_) return;

        String currentAction = state.getCurrentAction();
        // Ticks since the current action began; e.g. a start at 100 read at 105 gives 5.
        long actionDuration = currentTick - state.getActionStartTick();

        switch (currentAction) {
            case IDLE -> {
                // Check if right click is held → start charge
                boolean rightClickHeld = state.getCustomData().m_128471_("RightClickHeld");
                // A charge starts only while RightClickHeld is set and the m_41519_ check on the
                // player's m_36335_ tracker returns false.
                if (rightClickHeld && !player.m_36335_().m_41519_(this)) {
                    state.setCurrentAction(CHARGING);
                    state.setActionStartTick(currentTick);
                    state.syncToClient();
                    AnimationAPI.playLooping(player, GUARD_ANIM, 40, false, player.m_146908_());
                }
            }
            case CHARGING -> {
                // Charge complete — auto-stop, go to cooldown
                if (actionDuration >= CHARGE_DURATION_TICKS) {
                    state.setCurrentAction(IDLE);
                    state.syncToClient();
                    player.m_36335_().m_41524_(this, 40); // 2s cooldown if nothing triggers

                    AnimationAPI.stop(player);
                }

                // Right click released early → cancel charge
                boolean rightClickHeld = state.getCustomData().m_128471_("RightClickHeld");
                // The "< CHARGE_DURATION_TICKS" guard stops this from firing on the tick where the
                // timeout above already reset to IDLE. For example, a release at duration 3
                // cancels with a 20-tick cooldown, while duration 5 is handled only above.
                if (!rightClickHeld && actionDuration < CHARGE_DURATION_TICKS) {
                    state.setCurrentAction(IDLE);
                    state.syncToClient();
                    player.m_36335_().m_41524_(this, COOLDOWN_TICKS);

                    AnimationAPI.stop(player);
                }
            }
            case COUNTERING -> {
                // Deal damage at slash hit moment
                if (actionDuration == DAMAGE_DELAY) {
                    if (state.getCustomData().m_128471_("CounterPending")) {
                        state.getCustomData().m_128379_("CounterPending", false);
                        int targetId = state.getCustomData().m_128451_("CounterTargetId");
                        // If the stored id no longer resolves to a LivingEntity, no damage is
                        // dealt, but the pending flag stays cleared.
                        if (level.m_6815_(targetId) instanceof LivingEntity target) {
                            DamageSource damageSource = level.m_269111_().m_269075_(player);
                            float damage = isDualWielding(player) ? COUNTER_DAMAGE * 2f : COUNTER_DAMAGE;
                            target.m_6469_(damageSource, damage);
                            // Two particle bursts, of 12 and 8, are spawned at the target's
                            // position using its m_20188_ height.
                            if (level instanceof ServerLevel serverLevel) {
                                double sparkX = target.m_20185_();
                                double sparkY = target.m_20188_();
                                double sparkZ = target.m_20189_();
                                
                                serverLevel.m_8767_(net.minecraft.core.particles.ParticleTypes.f_175830_, sparkX, sparkY, sparkZ, 
                                        12, 0.3, 0.3, 0.3, 0.15);
                                
                                serverLevel.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123797_, sparkX, sparkY, sparkZ, 
                                        8, 0.2, 0.2, 0.2, 0.1);
                            }
                        }
                    }
                }

                // Iframe end
                if (actionDuration >= IFRAME_TICKS && state.getCustomData().m_128441_("CounterIframe")) {
                    state.getCustomData().m_128473_("CounterIframe");
                }

                // Push forward (locked direction)
                if (actionDuration < DASH_TICKS) {
                    // Progress falls linearly and strength falls with its square: duration 0 gives
                    // 2.5, duration 8 gives p = 0.5 and 0.625, and duration 15 gives p = 0.0625
                    // and about 0.0098.
                    float progress = 1f - (actionDuration / (float) DASH_TICKS);
                    float strength = DASH_STRENGTH * progress * progress;

                    // Strength is halved whenever player.m_20096_() is false.
                    if (!player.m_20096_()) {
                        strength *= 0.5f;
                    }

                    // Use locked yaw, not current yaw
                    float lockedYaw = state.getCustomData().m_128457_("LockedYaw");
                    double yawRad = Math.toRadians(lockedYaw);
                    // Yaw 0 gives motion (0, +1) on X/Z, and yaw 90 gives (-1, 0). The player's
                    // existing vertical component from m_20184_ is kept.
                    double motionX = -Math.sin(yawRad) * strength;
                    double motionZ = Math.cos(yawRad) * strength;

                    player.m_20334_(motionX, player.m_20184_().f_82480_, motionZ);
                    player.f_19864_ = true;
                    player.f_19789_ = 0f;
                }

                // Counter finished — back to IDLE
                if (actionDuration >= DASH_TICKS) {
                    state.setCurrentAction(IDLE);
                    state.syncToClient();
                }
            }
        }
    }

    // ========================================================================
    // Counter Logic
    // ========================================================================

    // Starts the counter dash against the attacker
    public void triggerCounter(Player player, LivingEntity attacker) {
        Level level = player.m_9236_();

        // Lock direction now
        double yawRad = Math.atan2(player.m_20154_().f_82481_, player.m_20154_().f_82479_);
        float lockedYaw = (float) (Math.toDegrees(yawRad) - 90.0);

        // Play dash animation with locked direction
        AnimationAPI.play(player, DASH_ANIM, DASH_TICKS + 1, false, lockedYaw);

        // Find actual target (hitbox part for large monsters, attacker for regular)
        LivingEntity damageTarget;
        // For large monsters the hit goes to the body part nearest the player. If findClosestPart
        // returns null because there are no parts, the attacker itself is used.
        if (attacker instanceof AbstractLargeMonster<?, ?> largeMonster) {
            LargeMonsterPartEntity<?> closestPart = findClosestPart(player, largeMonster);
            damageTarget = closestPart != null ? closestPart : attacker;
        } else {
            damageTarget = attacker;
        }

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                ModSounds.RHYZA_SLASH.get(), player.m_5720_(), 2.0f, 1.2f);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                ModSounds.RHYZA_CLAW_UNSTUCK.get(), player.m_5720_(), 2.0f, 1.2f);

                // Particles appear at the X/Z midpoint between player and attacker, one block
                // above the player's m_20186_ value.
                if (level instanceof ServerLevel serverLevel) {
                    double sparkX = (player.m_20185_() + attacker.m_20185_()) / 2.0;
                    double sparkY = player.m_20186_() + 1.0;
                    double sparkZ = (player.m_20189_() + attacker.m_20189_()) / 2.0;
                    
                    serverLevel.m_8767_(net.minecraft.core.particles.ParticleTypes.f_175830_, sparkX, sparkY, sparkZ, 
                            12, 0.3, 0.3, 0.3, 0.15);
                    
                    serverLevel.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123797_, sparkX, sparkY, sparkZ, 
                            8, 0.2, 0.2, 0.2, 0.1);
                }
                
                // The same shake packet is sent both to clients tracking this player and to the
                // player directly.
                if (player instanceof net.minecraft.server.level.ServerPlayer serverPlayer) {
                    net.melvavex.monsterexpansion.network.ScreenShakePacket impactShake = 
                            new net.melvavex.monsterexpansion.network.ScreenShakePacket(
                                    15, 5.0f, net.melvavex.monsterexpansion.client.ShakeEasing.IMPACT);
                    net.melvavex.monsterexpansion.network.ModNetwork.sendToClientsTracking(impactShake, serverPlayer);
                    net.melvavex.monsterexpansion.network.ModNetwork.sendToPlayer(impactShake, serverPlayer);
                }
        // If the capability is absent, none of the counter keys or the COUNTERING state are set,
        // but the cooldown below is still applied.
        player.getCapability(ModCapabilities.WEAPON_ACTION_STATE).ifPresent(state -> {
            state.getCustomData().m_128350_("LockedYaw", lockedYaw);
            state.getCustomData().m_128405_("CounterTargetId", damageTarget.m_19879_());
            state.getCustomData().m_128379_("CounterPending", true);

            state.getCustomData().m_128379_("CounterIframe", true);

            state.setCurrentAction(COUNTERING);
            // The start tick is taken from the level's m_46467_, and actionDuration in tick counts
            // from this value.
            state.setActionStartTick(level.m_46467_());
            state.syncToClient();
        });

        player.m_36335_().m_41524_(this, IFRAME_TICKS);
    }

    // Check if dagger is in charge state
    public boolean isCharging(Player player) {
        // Returns false when the player has no weapon-action capability.
        return player.getCapability(ModCapabilities.WEAPON_ACTION_STATE).map(state -> {
            return state.getCurrentAction().equals(CHARGING);
        }).orElse(false);
    }

    // ========================================================================
    // Helpers
    // ========================================================================

    private boolean isDualWielding(Player player) {
        // Both the main-hand and off-hand stacks must hold a DuskrendItem, in either order.
        return player.m_21205_().m_41720_() instanceof DuskrendItem && player.m_21206_().m_41720_() instanceof DuskrendItem;
    }

    // Finds the body part closest to the player
    private net.melvavex.monsterexpansion.entity.custom.LargeMonsterPartEntity<?> findClosestPart(Player player, AbstractLargeMonster<?, ?> monster) {
        // Null or empty part arrays return null, so triggerCounter falls back to the attacker.
        var parts = monster.getBodyParts();
        if (parts == null || parts.length == 0) return null;

        net.melvavex.monsterexpansion.entity.custom.LargeMonsterPartEntity<?> closest = null;
        double closestDist = Double.MAX_VALUE;

        for (var part : parts) {
            double dist = part.m_20280_(player);
            // The strict "<" keeps the earlier part when two parts are at the same m_20280_
            // distance.
            if (dist < closestDist) {
                closestDist = dist;
                closest = part;
            }
        }

        return closest;
    }

    @Override
    public boolean shouldBlockMovement(String currentAction) {
        // Movement is blocked only during the counter dash, while tick sets the player's motion;
        // charging leaves movement free.
        return currentAction.equals(COUNTERING);
    }

    @Override
    protected boolean onActionPress(Player player, ItemStack stack, IWeaponActionState state,
                                    Level level, long currentTick) {
        // Press and release are both ignored; charging is driven solely by the RightClickHeld flag
        // read in tick.
        return false;
    }

    @Override
    protected boolean onActionRelease(Player player, ItemStack stack, IWeaponActionState state,
                                      Level level, long currentTick) {
        return false;
    }

    @Override
    protected void onActionHold(Player player, ItemStack stack, IWeaponActionState state,
                                Level level, long currentTick, int holdDuration) {
        // Charge state managed in tick()
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // The re-equip animation plays only on a slot change or a different item, so data changes
        // on the same dagger do not replay it.
        return slotChanged || oldStack.m_41720_() != newStack.m_41720_();
    }

    // ========================================================================
    // Tooltip
    // ========================================================================

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // The tooltip builds as: grey description, blank line, counter and dual-wield label/detail
        // pairs in orange and light grey, blank line, flavor text, then the superclass lines.
        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.duskrend.description")
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x7A7A7A)).m_131155_(true)));

        pTooltipComponents.add(Component.m_237113_(""));

        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.duskrend.counter")
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xB86E2C)))
                .m_7220_(Component.m_237115_("tooltip.monsterexpansion.duskrend.counter.details")
                        .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xE0E0E0)))));

        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.duskrend.dual_wield")
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xB86E2C)))
                .m_7220_(Component.m_237115_("tooltip.monsterexpansion.duskrend.dual_wield.details")
                        .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xE0E0E0)))));

        pTooltipComponents.add(Component.m_237113_(""));

        pTooltipComponents.add(Component.m_237115_("tooltip.monsterexpansion.duskrend.flavor")
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x7A7A7A)).m_131155_(true)));

        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

    @Override
    public Component m_7626_(ItemStack pStack) {
        // The name is recoloured 0x8A2BE2 with m_131136_(false), applied to the m_6881_ result of
        // the inherited name.
        Style nameStyle = Style.f_131099_
                .m_131148_(TextColor.m_131266_(0x8A2BE2))
                .m_131136_(false);
        return super.m_7626_(pStack).m_6881_().m_6270_(nameStyle);
    }

    // ========================================================================
    // Client
    // ========================================================================

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private DuskrendRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built on the first request and reused for every later call on
                // this extension.
                if (renderer == null) {
                    renderer = new DuskrendRenderer();
                }
                return renderer;
            }
        });
    }
}
