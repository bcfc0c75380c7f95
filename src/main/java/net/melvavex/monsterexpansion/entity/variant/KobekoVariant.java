/*
 * Defines ten Kobeko variants, each with a fixed numeric id, and turns a stored id back into its
 * constant.
 */
package net.melvavex.monsterexpansion.entity.variant;

import java.util.Arrays;
import java.util.Comparator;

public enum KobekoVariant {
    BLUE(0),
    LIME(1),
    STRAWBERRY(2),
    PALE(3),
    LEMON(4),
    DESERT(5),
    NIGHT(6),
    STRAY(7),
    OCEAN(8),
    LEAF(9);

    private static final KobekoVariant[] BY_ID = Arrays.stream(values())
            .sorted(Comparator.comparingInt(KobekoVariant::getId))
            .toArray(KobekoVariant[]::new);
    private final int id;

    KobekoVariant(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * The index is the id modulo the ten constants, so 12 % 10 = 2 returns STRAWBERRY. Because
     * BY_ID is sorted by id and the ids run 0 to 9 with no gaps, each array index equals its id.
     */
    public static KobekoVariant getById(int id) {
        return BY_ID[id % BY_ID.length];
    }
}
