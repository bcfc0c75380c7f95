/*
 * While a player wears all four Rakoth pieces, they get a fixed 0.6 step-height bonus, and a
 * sprint counter builds up that unlocks a projectile deflect. Both handlers skip the side where
 * m_5776_ is true. The tick handler adds the modifier and counts consecutive ticks in which
 * m_20142_ holds, storing the count in the player's persistent data. It resets the count whenever
 * m_20142_ is false or the set is incomplete. The attack handler reads that same counter, and once
 * it reaches ACTIVATION_TIME it cancels projectile-type attacks and pushes the projectile back.
 */
package net.melvavex.monsterexpansion.event;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.item.ModItems;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RakothSetBonusEvents {

    /**
     * Persistent-data key shared by onPlayerTick, which writes it, and onLivingAttack, which reads
     * it, so both must use this one constant.
     */
    private static final String SPRINT_TAG = "RakothSprintTicks";
    /**
     * Counted in player ticks; the deflect and the particles need the stored count to reach this
     * value.
     */
    private static final int ACTIVATION_TIME = 40;
    /**
     * Adding, looking up and removing the step modifier all use this id, so it is how the handler
     * finds its own modifier again.
     */
    private static final UUID STEP_ASSIST_ID = UUID.fromString("a25d84d7-1337-4a0f-9024-0000000abcde");

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The ServerLevel cast used for the particles relies on this check having excluded the
        // m_5776_ side.
        if (event.phase == TickEvent.Phase.END && !event.player.m_9236_().m_5776_()) {
            Player player = event.player;
            // May be null, so every use below checks it first.
            AttributeInstance stepAttribute = player.m_21051_(
                ForgeMod.STEP_HEIGHT_ADDITION.get()
            );

            if (hasFullRakothSet(player)) {
                // The lookup keeps the modifier from being added again on every tick while the set
                // stays on.
                if (stepAttribute != null && stepAttribute.m_22111_(STEP_ASSIST_ID) == null) {
                    stepAttribute.m_22118_(new AttributeModifier(
                        STEP_ASSIST_ID, "Rakoth Step Assist", 0.6, AttributeModifier.Operation.ADDITION
                    ));
                }

                if (player.m_20142_()) {
                    // The value is read before the increment. The first qualifying tick reads 0
                    // and stores 1, so a read of 40 happens on the 41st consecutive tick.
                    int currentTicks = player.getPersistentData().m_128451_(SPRINT_TAG);
                    player.getPersistentData().m_128405_(SPRINT_TAG, currentTicks + 1);

                    // Equality makes the sound play once per run, because the count only passes 40
                    // once before it is reset to 0.
                    if (currentTicks == ACTIVATION_TIME) {
                        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_12200_, SoundSource.PLAYERS, 1.0f, 0.5f);
                    }

                    // Uses >= so the particles keep spawning on every tick of a long run, while
                    // the count keeps climbing.
                    if (currentTicks >= ACTIVATION_TIME) {
                        ((ServerLevel) player.m_9236_()).m_8767_(
                                ParticleTypes.f_123797_,
                                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                                2, 0.3, 0.5, 0.3, 0.05);
                    }
                } else {
                    // Writes only when the count is non-zero, so idle ticks do not rewrite the
                    // tag.
                    if (player.getPersistentData().m_128451_(SPRINT_TAG) > 0) {
                        player.getPersistentData().m_128405_(SPRINT_TAG, 0);
                    }
                }
            } else {
                // Removing any piece drops the charge and the step bonus, so putting the set back
                // on starts the 40-tick count from zero.
                if (player.getPersistentData().m_128451_(SPRINT_TAG) > 0) {
                    player.getPersistentData().m_128405_(SPRINT_TAG, 0);
                }
                if (stepAttribute != null && stepAttribute.m_22111_(STEP_ASSIST_ID) != null) {
                    stepAttribute.m_22120_(STEP_ASSIST_ID);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        if (event.getEntity() instanceof Player player && !player.m_9236_().m_5776_()) {
            if (!hasFullRakothSet(player)) return;

            // The count is the one stored by the most recent tick, so an attack during the first
            // 40 qualifying ticks is not blocked.
            int sprintTicks = player.getPersistentData().m_128451_(SPRINT_TAG);

            if (sprintTicks >= ACTIVATION_TIME) {
                DamageSource source = event.getSource();
                // Cancels when m_269014_ holds for the source or when its m_7640_ entity is a
                // Projectile.
                if (source.m_269014_() || source.m_7640_() instanceof Projectile) {
                    event.setCanceled(true);

                    // On the m_269014_ path this entity can be null or not a Projectile; any
                    // non-null entity is still pushed back.
                    Entity projectile = source.m_7640_();
                    if (projectile != null) {
                        Vec3 motion = projectile.m_20184_();
                        // Motion is scaled by -0.5, lifted by 0.2, and jittered on x and z by (r -
                        // 0.5) * 0.2. An incoming (1.0, 0, 0) becomes about (-0.5, 0.2, 0) plus
                        // the jitter.
                        projectile.m_20256_(motion.m_82490_(-0.5).m_82520_(
                                (player.m_217043_().m_188500_() - 0.5) * 0.2,
                                0.2,
                                (player.m_217043_().m_188500_() - 0.5) * 0.2
                        ));

                        projectile.m_146922_(player.m_146908_());
                    }

                    // The pitch is 1.5 plus up to 0.5 more, taken from the player's random source.
                    event.getEntity().m_9236_().m_6263_(null, event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_(),
                            SoundEvents.f_11668_, SoundSource.PLAYERS, 0.5f, 1.5f + player.m_217043_().m_188501_() * 0.5f);
                }
            }
        }
    }

    /**
     * Every slot must match; an empty or different item in any one of the four fails the whole
     * check.
     */
    private static boolean hasFullRakothSet(Player player) {
        return player.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.RAKOTH_HELMET.get()) &&
                player.m_6844_(EquipmentSlot.CHEST).m_150930_(ModItems.RAKOTH_CHESTPLATE.get()) &&
                player.m_6844_(EquipmentSlot.LEGS).m_150930_(ModItems.RAKOTH_LEGGINGS.get()) &&
                player.m_6844_(EquipmentSlot.FEET).m_150930_(ModItems.RAKOTH_BOOTS.get());
    }
}
