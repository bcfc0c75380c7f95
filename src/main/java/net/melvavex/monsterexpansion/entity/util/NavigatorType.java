/*
 * Lists two movement modes, walking and flying, carrying no data.
 */
package net.melvavex.monsterexpansion.entity.util;

public enum NavigatorType {
    WALKING,
    FLYING
}
