/*
 * Quest lifecycle states; isComplete treats all except ACTIVE as finished.
 */
package net.melvavex.monsterexpansion.quest;

public enum QuestStatus {
    ACTIVE,
    COMPLETED,
    FAILED,
    ABANDONED
}
