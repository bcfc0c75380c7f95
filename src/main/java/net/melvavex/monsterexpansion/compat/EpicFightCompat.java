/*
 * Connects monster combat to Epic Fight. It registers the stun-cancelling handler only when that
 * mod is loaded, and on living ticks it keeps Skrythe under Epic Fight's stun-immunity effect. It
 * also offers helpers that turn a damage source into an Epic Fight source carrying guard-puncture
 * or dodge-bypass tags, or a high base impact.
 */
package net.melvavex.monsterexpansion.compat;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;
import net.melvavex.monsterexpansion.entity.custom.SkrytheEntity;

import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;

public class EpicFightCompat {
    /**
     * Looked up once from the Forge effect registry when the class initialises; the tick handler
     * returns early while it is null.
     */
    private static final MobEffect STUN_IMMUNITY = ForgeRegistries.MOB_EFFECTS.getValue(
            new ResourceLocation("epicfight", "stun_immunity")
    );

    public static void registerCompat() {
        // The mod-presence check guards registration of MixinPreventStun, whose handler listens
        // for an Epic Fight event type.
        if (ModList.get().isLoaded("epicfight")) {
            MinecraftForge.EVENT_BUS.register(MixinPreventStun.class);
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (STUN_IMMUNITY == null) return;

        // Apply stun immunity to Skrythe
        if (event.getEntity() instanceof SkrytheEntity skrythe) {
            // The effect lasts 40 ticks, two seconds at the standard 20 ticks per second, and is
            // hidden; it is added only when the preceding check is false, so an instance is not
            // re-added on every tick.
            if (!skrythe.m_21023_(STUN_IMMUNITY)) {
                skrythe.m_7292_(new MobEffectInstance(
                        STUN_IMMUNITY,
                        40,  // Duration
                        0,   // Amplifier
                        false, // Ambient
                        false, // Visible
                        false  // Show icon
                ));
            }
        }

    }

    // Adds guard puncture to a damage source
    public static DamageSource addGuardPuncture(DamageSource source) {
        EpicFightDamageSource epicFightSource;

        // An existing Epic Fight source is tagged in place and returned as the same object, so the
        // caller's source is changed; any other source is wrapped in a new Epic Fight source, and
        // the wrapper receives the tag.
        if (source instanceof EpicFightDamageSource efSource) {
            epicFightSource = efSource;
        } else {
            epicFightSource = new EpicFightDamageSource(source);
        }

        epicFightSource.addRuntimeTag(EpicFightDamageTypeTags.GUARD_PUNCTURE);
        return epicFightSource;
    }

    // Use this to ensure attacks can't be dodged
    public static DamageSource addDodgeBypass(DamageSource source) {
        EpicFightDamageSource epicFightSource;

        // Same reuse-or-wrap rule as guard puncture, but adds the bypass-dodge tag instead.
        if (source instanceof EpicFightDamageSource efSource) {
            epicFightSource = efSource;
        } else {
            epicFightSource = new EpicFightDamageSource(source);
        }

        epicFightSource.addRuntimeTag(EpicFightDamageTypeTags.BYPASS_DODGE);
        return epicFightSource;
    }

    // Helper for making attacks that will break guards
    public static DamageSource createGuardBreakDamageSource(LivingEntity attacker) {
        // Create vanilla source first
        DamageSource vanillaSource = attacker.m_269291_().m_269333_(attacker);

        // Convert to EpicFight source with guard break impact
        EpicFightDamageSource epicFightSource = new EpicFightDamageSource(vanillaSource);

        // Set high base impact to break guards
        float impact = 100.0f; // High value to ensure guard break
        // The impact of 100 is set on a newly wrapped source built from the attacker, so each call
        // returns a new object.
        epicFightSource.setBaseImpact(impact);

        return epicFightSource;
    }
}
