/*
 * Declares every custom mob effect of the mod in one DeferredRegister under the monsterexpansion
 * namespace. register attaches that register to an event bus. Each entry pairs a registry id with
 * a supplier that builds the effect, and other classes, such as StunnedEffect, reach the instances
 * through these public RegistryObject fields.
 */
package net.melvavex.monsterexpansion.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {
    /**
     * The suppliers run only after this register is attached through register(eventBus) and
     * registration fires. Calling get() on any field works only after that point.
     */
    public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "monsterexpansion");
    
    // Registriamo il nostro effetto personalizzato 'BLINDED'
    public static final RegistryObject<MobEffect> BLINDED = MOB_EFFECTS.register("blinded", () -> new BlindedEffect(MobEffectCategory.HARMFUL, 0xDDEEFF));
    
    // Registriamo l'effetto 'BLEEDING'
    public static final RegistryObject<MobEffect> BLEEDING = MOB_EFFECTS.register("bleeding", () -> new BleedingEffect(MobEffectCategory.HARMFUL, 0x911010));
    
    // Registriamo l'effetto 'DISCOMBOBULATED'
    public static final RegistryObject<MobEffect> DISCOMBOBULATED = MOB_EFFECTS.register("discombobulated", () -> new RoarStunEffect(MobEffectCategory.HARMFUL, 0xCFCFCF));
    
    // Registriamo l'effetto 'STUNNED'
    public static final RegistryObject<MobEffect> STUNNED = MOB_EFFECTS.register("stunned", () -> new StunnedEffect(MobEffectCategory.HARMFUL, 0xFFDA45));
    
    // Registriamo l'effetto 'FROSTVEIN'
    public static final RegistryObject<MobEffect> FROSTVEIN = MOB_EFFECTS.register("frostvein", () -> new FrostveinEffect(MobEffectCategory.HARMFUL, 0x81CFD4));
    
    /**
     * LethargyEffect discards the category and colour passed here and sets its own values, which
     * are the same.
     */
    public static final RegistryObject<MobEffect> LETHARGY = MOB_EFFECTS.register("lethargy", () -> new LethargyEffect(MobEffectCategory.HARMFUL, 0xFFD700));
    
    // Registriamo gli effetti 'CLOAKED'
    public static final RegistryObject<MobEffect> CLOAKED = MOB_EFFECTS.register("cloaked", () -> new CloakedEffect(MobEffectCategory.BENEFICIAL, 0x986DE0));
    /**
     * The cooldown effect is NEUTRAL while cloaked is BENEFICIAL. Both classes have protected
     * constructors, which this same-package class can call.
     */
    public static final RegistryObject<MobEffect> CLOAKED_COOLDOWN = MOB_EFFECTS.register("cloaked_cooldown", () -> new CloakedCooldownEffect(MobEffectCategory.NEUTRAL, 0x4B346E));
    
    // Registriamo l'effetto 'FLAREVEIN'
    public static final RegistryObject<MobEffect> FLAREVEIN = MOB_EFFECTS.register("flarevein", () -> new FlareveinEffect(MobEffectCategory.HARMFUL, 0xFF6A00));
    
    /**
     * Must be called with the mod event bus, because without it none of these ids are registered.
     */
    public static void register(IEventBus eventBus) {
        MOB_EFFECTS.register(eventBus);
    }
}
