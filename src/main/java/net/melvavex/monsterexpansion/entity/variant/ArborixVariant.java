/*
 * Defines ten Arborix variants, each with a fixed numeric id, and turns a stored id back into its
 * constant.
 */
package net.melvavex.monsterexpansion.entity.variant;

import java.util.Arrays;
import java.util.Comparator;

public enum ArborixVariant {
    ORANGE(0),
    OCEAN(1),
    RED(2),
    TIGER(3),
    CANDY(4),
    PALE(5),
    GRIM(6),
    BERRY(7),
    ACID(8),
    LAVENDER(9);

    private static final ArborixVariant[] BY_ID = Arrays.stream(values())
            .sorted(Comparator.comparingInt(ArborixVariant::getId))
            .toArray(ArborixVariant[]::new);
    private final int id;

    ArborixVariant(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * The index is the id modulo the ten constants, so 12 % 10 = 2 returns RED. Because BY_ID is
     * sorted by id and the ids run 0 to 9 with no gaps, each array index equals its id.
     */
    public static ArborixVariant getById(int id) {
        return BY_ID[id % BY_ID.length];
    }
}
