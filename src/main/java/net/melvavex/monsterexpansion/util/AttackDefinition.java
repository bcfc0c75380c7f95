/*
 * Describes how one attack hits: damage multiplier, knockback kind and strength, shield ignore or
 * break, mob effects with chances, weapon and element types, stun build-up, an indirect flag and
 * an optional hit callback. Instances come only from the nested Builder, whose fields start at
 * defaults and are copied into final fields by the private constructor. Callers read the values
 * through getters and call onHit to run the callback.
 */
package net.melvavex.monsterexpansion.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;

public class AttackDefinition {
    /**
     * Built from an untouched Builder, so it carries every default: blunt, no element, multiplier
     * 1.0, standard knockback 1.0, no shield effects, no stun, not indirect.
     */
    public static final AttackDefinition DEFAULT = new Builder().build();

    private final float damageMultiplier;

    private final AbstractLargeMonster.KnockbackType knockbackType;
    private final double knockbackStrength;

    private final boolean shieldIgnore;
    private final boolean shieldBreak;
    /**
     * Set only through breakShield, so it stays 0 unless shieldBreak is true.
     */
    private final int shieldDownDuration;

    private final List<ChanceEffect> effectsToApply;

    /**
     * Null unless Builder.onHit was given a callback; onHit checks for this.
     */
    private final BiConsumer<AbstractLargeMonster, LivingEntity> onHitCallback;

    private final DamageTypes.WeaponType weaponType;
    private final DamageTypes.ElementType elementType;
    private final int stunBuildup;
    private final boolean indirect;

    private AttackDefinition(Builder builder) {
        this.damageMultiplier      = builder.damageMultiplier;
        this.knockbackType         = builder.knockbackType;
        this.knockbackStrength     = builder.knockbackStrength;
        this.shieldIgnore          = builder.shieldIgnore;
        this.shieldBreak           = builder.shieldBreak;
        this.shieldDownDuration    = builder.shieldDownDuration;
        this.effectsToApply        = builder.effectsToApply;
        this.onHitCallback         = builder.onHitCallback;
        this.weaponType            = builder.weaponType;
        this.elementType           = builder.elementType;
        this.stunBuildup = builder.stunBuildup;
        this.indirect              = builder.indirect;
    }

    public DamageTypes.WeaponType getWeaponType()  { return weaponType; }
    public DamageTypes.ElementType getElementType(){ return elementType; }
    public int getStunBuildup()                    { return stunBuildup; }
    public boolean isIndirect()                    { return indirect; }

    public float getDamageMultiplier() { return damageMultiplier; }

    public AbstractLargeMonster.KnockbackType getKnockbackType() { return knockbackType; }
    public double getKnockbackStrength()    { return knockbackStrength; }

    public boolean isShieldIgnore()        { return shieldIgnore; }
    public boolean isShieldBreak()         { return shieldBreak; }
    public int getShieldDownDuration()     { return shieldDownDuration; }

    /**
     * Effects come in the order addEffect was called, duplicates included.
     */
    public List<ChanceEffect> getEffects() { return effectsToApply; }

    /**
     * Does nothing when no callback was set; otherwise passes attacker first and target second.
     */
    public void onHit(AbstractLargeMonster attacker, LivingEntity target) {
        if (onHitCallback != null) {
            onHitCallback.accept(attacker, target);
        }
    }

    /**
     * The single-argument addEffect stores 1.0 here. Neither form checks that the chance lies in
     * 0.0 to 1.0.
     */
    public record ChanceEffect(MobEffectInstance effect, float chance) {}

    public static class Builder {
        private DamageTypes.WeaponType weaponType = DamageTypes.WeaponType.BLUNT;
        private DamageTypes.ElementType elementType = DamageTypes.ElementType.NONE;
        private float damageMultiplier = 1.0f;

        private AbstractLargeMonster.KnockbackType knockbackType = AbstractLargeMonster.KnockbackType.STANDARD;
        private double knockbackStrength = 1.0;

        private boolean shieldIgnore = false;
        private boolean shieldBreak = false;
        private int shieldDownDuration = 0;

        private int stunBuildup = 0;
        private boolean indirect = false;
        
        private List<ChanceEffect> effectsToApply = new ArrayList<>();

        private BiConsumer<AbstractLargeMonster, LivingEntity> onHitCallback = null;

        public Builder damage(float multiplier) {
            this.damageMultiplier = multiplier;
            return this;
        }

        /**
         * Type and strength are always set together, replacing both defaults.
         */
        public Builder knockback(AbstractLargeMonster.KnockbackType type, double strength) {
            this.knockbackType = type;
            this.knockbackStrength = strength;
            return this;
        }

        public Builder withWeaponType(DamageTypes.WeaponType type) {
            this.weaponType = type;
            return this;
        }

        public Builder withElement(DamageTypes.ElementType type) {
            this.elementType = type;
            return this;
        }

        public Builder ignoreShield() {
            this.shieldIgnore = true;
            return this;
        }

        /**
         * Sets the flag and the duration together, so breakShield(100) gives isShieldBreak true
         * and getShieldDownDuration 100. It is independent of ignoreShield, and both can be set.
         */
        public Builder breakShield(int duration) {
            this.shieldBreak = true;
            this.shieldDownDuration = duration;
            return this;
        }

        /**
         * Adds a mob effect that always applies on hit
         */
        public Builder addEffect(MobEffectInstance effect) {
            return addEffect(effect, 1.0f);
        }

        /**
         * Adds a mob effect that applies with the given chance (0.0 - 1.0)
         */
        public Builder addEffect(MobEffectInstance effect, float chance) {
            // Appends on every call, so the same effect added twice is stored twice.
            this.effectsToApply.add(new ChanceEffect(effect, chance));
            return this;
        }

        /**
         * Adds a custom function that fires when the attack hits
         */
        public Builder onHit(BiConsumer<AbstractLargeMonster, LivingEntity> callback) {
            // Replaces rather than chains: a second call discards the first callback.
            this.onHitCallback = callback;
            return this;
        }

        /**
         * Overwrites any earlier amount instead of adding to it.
         */
        public Builder stun(int amount) {
            this.stunBuildup = amount;
            return this;
        }

        public Builder indirect() {
            this.indirect = true;
            return this;
        }

        public AttackDefinition build() {
            return new AttackDefinition(this);
        }
    }
}
