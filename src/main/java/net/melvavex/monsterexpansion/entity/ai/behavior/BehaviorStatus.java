/*
 * The three results a node's tick can report to its parent.
 */
package net.melvavex.monsterexpansion.entity.ai.behavior;

public enum BehaviorStatus {
    SUCCESS, FAILURE, RUNNING
}
