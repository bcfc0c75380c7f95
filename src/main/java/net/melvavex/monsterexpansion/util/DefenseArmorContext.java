package net.melvavex.monsterexpansion.util;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.melvavex.monsterexpansion.item.armor.MonsterArmorItem;

/**
 * Tracks, per thread, which entity is currently being handled as the defender.
 */
public final class DefenseArmorContext {

    private DefenseArmorContext() {}

    /**
     * Per thread, so a defender set on one thread is never seen from another.
     */
    private static final ThreadLocal<LivingEntity> CURRENT_DEFENDER = new ThreadLocal<>();

    public static void set(LivingEntity defender) {
        CURRENT_DEFENDER.set(defender);
    }

    /**
     * Must follow set once handling ends, or a stale defender stays visible on this thread.
     */
    public static void clear() {
        CURRENT_DEFENDER.remove();
    }

    /**
     * True if the entity currently flagged as defender is wearing at least one
     * {@link MonsterArmorItem} in an armor slot.
     */
    public static boolean currentDefenderUsesDefenseArmor() {
        LivingEntity e = CURRENT_DEFENDER.get();
        // Without a flagged defender, the result is false.
        if (e == null) return false;
        for (ItemStack stack : e.m_6168_()) {
            if (stack.m_41720_() instanceof MonsterArmorItem) {
                return true;
            }
        }
        return false;
    }
}
