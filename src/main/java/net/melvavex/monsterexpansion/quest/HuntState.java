package net.melvavex.monsterexpansion.quest;

/**
 * The states of an active hunt.
 */
public enum HuntState {
    /**
     * Adding or reordering constants changes their ordinal values.
     */
    PENDING,
    TRACKING,
    HUNTING,
}
