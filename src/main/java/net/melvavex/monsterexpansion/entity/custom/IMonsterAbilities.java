/*
 * Self-typed contract for ability enums, giving an ordinal and their none constant.
 */
package net.melvavex.monsterexpansion.entity.custom;

public interface IMonsterAbilities<T extends Enum<T> & IMonsterAbilities<T>> {

    int getOrdinal();

    String name();

    T getNone();

}
