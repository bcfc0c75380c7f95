/*
 * Three flight-state queries plus calls that switch flight on or off.
 */
package net.melvavex.monsterexpansion.entity.custom;

public interface IFlyingMonster {
    boolean isAerial();
    boolean isFlying();
    boolean isHovering();
    void enableFly();
    void disableFly();
}
