/*
 * Holds client-side sets of completed quest ids and advancement ids, each replaced whole by its
 * update method and queried by exact id.
 */
package net.melvavex.monsterexpansion.client;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Клиентский кэш завершённых квестов и достижений.
 */
@OnlyIn(Dist.CLIENT)
public class ClientQuestData {

    private static final Set<String> completedIds = new HashSet<>();
    private static final Set<String> completedAdvancements = new HashSet<>();

    /**
     * The set is cleared before copying, so ids absent from the new set are forgotten.
     */
    public static void updateCompleted(Set<String> ids) {
        completedIds.clear();
        completedIds.addAll(ids);
    }

    public static void updateAdvancements(Set<String> ids) {
        completedAdvancements.clear();
        completedAdvancements.addAll(ids);
    }

    public static boolean hasCompleted(String id) {
        return completedIds.contains(id);
    }

    public static boolean hasAdvancement(String id) {
        return completedAdvancements.contains(id);
    }

    /**
     * Returns a read-only view, so callers see later updates but cannot change the set.
     */
    public static Set<String> getCompletedIds() {
        return Collections.unmodifiableSet(completedIds);
    }
}
