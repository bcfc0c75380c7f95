/*
 * Names the kinds of knockback, including NONE for no knockback.
 */
package net.melvavex.monsterexpansion.entity.custom;

public enum KnockbackType {
    NONE,
    STANDARD,
    UPWARD,
    LATERAL,
    FORWARD
}
