/*
 * Exposes a current ability from an enum, that enum's none value, and m_5448_.
 */
package net.melvavex.monsterexpansion.entity.custom;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

public interface IBehavioralEntity<T extends Enum<T>> {

    T getCurrentAbility();
    void setCurrentAbility(T value);
    T getNoneAbility();
    @Nullable LivingEntity m_5448_();

    /**
     * Compares by reference, which works because each enum constant is a single instance.
     */
    default boolean isAttacking() {
        return getCurrentAbility() != getNoneAbility();
    }
}
