/*
 * Immutable quest definition: identity and texts, difficulty, time limit, player cap, monster
 * objectives, location filters, rewards and unlock prerequisites. The constructor stores
 * everything as given except the player cap, which it clamps. prerequisitesMet decides whether the
 * quest is unlocked by asking caller-supplied predicates about each prerequisite's id.
 */
package net.melvavex.monsterexpansion.screen.entry;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.melvavex.monsterexpansion.quest.reward.RewardEntry;

public class QuestEntry {
    public final String id;
    public final Component name;
    public final Component objective;
    public final int difficulty;
    public final int timeLimit;
    public final int maxPlayers;
    public final QuestType type;
    public final List<MonsterRef> objectives;
    public final List<String> conditions;
    public final ResourceLocation biomeTag;
    public final List<String> manualBiomes;
    public final ResourceLocation structureTag;
    public final List<String> manualStructures;
    public final Component description;
    public final List<RewardEntry> rewards;
    public final List<Prerequisite> prerequisites;
    public final PrerequisiteMode prerequisiteMode;
    public final boolean oneTime;

    public enum QuestType {
        HUNT, SLAY, CAPTURE
    }

    public enum PrerequisiteMode {
        AND, OR
    }

    public enum PrerequisiteType {
        QUEST, ADVANCEMENT
    }

    /**
     * displayName plays no part in prerequisitesMet; only type and id are checked.
     */
    public record Prerequisite(PrerequisiteType type, String id, Component displayName) {}

    public QuestEntry(String id, Component name, Component objective, int difficulty, int timeLimit, int maxPlayers,
            QuestType type, List<MonsterRef> objectives, List<String> conditions, ResourceLocation biomeTag,
            List<String> manualBiomes, ResourceLocation structureTag, List<String> manualStructures,
            Component description, List<RewardEntry> rewards, List<Prerequisite> prerequisites,
            PrerequisiteMode prerequisiteMode, boolean oneTime) {
        this.id = id;
        this.name = name;
        this.objective = objective;
        this.difficulty = difficulty;
        this.timeLimit = timeLimit;
        // Clamped into 1..4: a value of 0 becomes 1, and 6 becomes 4.
        this.maxPlayers = Math.max(1, Math.min(4, maxPlayers));
        this.type = type;
        this.objectives = objectives;
        this.conditions = conditions;
        this.biomeTag = biomeTag;
        this.manualBiomes = manualBiomes;
        this.structureTag = structureTag;
        this.manualStructures = manualStructures;
        this.description = description;
        this.rewards = rewards;
        this.prerequisites = prerequisites;
        this.prerequisiteMode = prerequisiteMode;
        this.oneTime = oneTime;
    }

    /**
     * Проверяет прерисизиты.
     * @param hasCompletedQuest предикат — true если квест уже завершён (для prerequisites.quest)
     * @param hasAdvancement предикат — true если достижение получено
     * @return true если все (или хотя бы один, для OR) прерисизиты выполнены
     */
    public boolean prerequisitesMet(Predicate<String> hasCompletedQuest,
                                    Predicate<String> hasAdvancement) {
        // An empty list unlocks the quest in either mode; without this check the OR branch would
        // return false, since anyMatch on an empty stream is false.
        if (prerequisites.isEmpty()) return true;
        // Only OR takes this branch; AND and a null mode both fall through to allMatch.
        if (prerequisiteMode == PrerequisiteMode.OR) {
            // Each prerequisite goes to hasCompletedQuest when its type is QUEST and to
            // hasAdvancement otherwise; anyMatch stops at the first true.
            return prerequisites.stream().anyMatch(p -> p.type() == PrerequisiteType.QUEST
                    ? hasCompletedQuest.test(p.id())
                    : hasAdvancement.test(p.id()));
        } else {
            // allMatch stops at the first false: with one finished quest and one missing
            // advancement this returns false, where OR would return true.
            return prerequisites.stream().allMatch(p -> p.type() == PrerequisiteType.QUEST
                    ? hasCompletedQuest.test(p.id())
                    : hasAdvancement.test(p.id()));
        }
    }
}
