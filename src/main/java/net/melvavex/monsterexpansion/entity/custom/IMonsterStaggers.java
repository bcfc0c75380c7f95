/*
 * Empty interface parameterised by an enum type, declaring no methods.
 */
package net.melvavex.monsterexpansion.entity.custom;

public interface IMonsterStaggers<T extends Enum<T>> {
}
