package net.melvavex.monsterexpansion.quest;

/**
 * Placeholder for the state of one active hunt. Holds no state yet.
 */
public class HuntQuest {
}
