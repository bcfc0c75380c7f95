/*
 * Event describing one hit on a large monster, posted so listeners can change the physical and
 * elemental amounts before they are used. The monster, hit part, attacker, source, weapon type and
 * element type are final. Only rawAmount and elementalDamage have setters, so a listener can
 * rescale the numbers but cannot redirect the hit or change its type.
 */
package net.melvavex.monsterexpansion.event;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.entity.custom.LargeMonsterPartEntity;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;

public class MonsterPreDamageEvent extends Event {
    private final AbstractLargeMonster monster;

    private final LargeMonsterPartEntity<?> part;
    private final LivingEntity attacker;
    private final DamageSource source;
    private final DamageTypes.WeaponType weaponType;
    private final DamageTypes.ElementType elementType;

    /**
     * These two are the only mutable fields. With listeners called one after another, each
     * listener sees the values left by the ones before it.
     */
    private float rawAmount;
    private float elementalDamage;

    /**
     * The parameter order differs from the field order. The two float amounts come before
     * weaponType and elementType, so callers must pass them in that position.
     */
    public MonsterPreDamageEvent(AbstractLargeMonster monster, LargeMonsterPartEntity<?> part,LivingEntity attacker, DamageSource source, float rawAmount, float elementalDamage, DamageTypes.WeaponType weaponType, DamageTypes.ElementType elementType) {
        this.monster = monster;
        this.part = part;
        this.attacker = attacker;
        this.source = source;
        this.rawAmount = rawAmount;
        this.elementalDamage = elementalDamage;
        this.weaponType = weaponType;
        this.elementType = elementType;
    }

    public AbstractLargeMonster getMonster() {
        return monster;
    }

    public LargeMonsterPartEntity<?> getPart() {
        return part;
    }

    public LivingEntity getAttacker() {
        return attacker;
    }

    public DamageSource getSource() {
        return source;
    }

    public DamageTypes.WeaponType getWeaponType() {
        return weaponType;
    }

    public DamageTypes.ElementType getElementType() {
        return elementType;
    }

    public float getRawAmount() {
        return rawAmount;
    }

    public void setRawAmount(float rawAmount) {
        this.rawAmount = rawAmount;
    }

    public float getElementalDamage() {
        return elementalDamage;
    }

    public void setElementalDamage(float elementalDamage) {
        this.elementalDamage = elementalDamage;
    }
}
