/*
 * Immutable holder for one status effect's guidebook data: icon texture and size, name,
 * description, severity, remedy list and linked monsters. The eight-argument constructor assigns
 * every field, and the three shorter ones chain into it, filling whatever they omit with fixed
 * defaults.
 */
package net.melvavex.monsterexpansion.screen.entry;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class EffectEntry {
    public final ResourceLocation effectTexture;   // Текстура иконки статус-эффекта
    public final Component name;                   // Название статус-эффекта
    public final Component description;            // Описание
    public final int iconWidth;                    // Ширина иконки
    public final int iconHeight;                   // Высота иконки
    public final int severity;                     // Уровень опасности
    public final List<RemedyEntry> remedies;       // "Средство против"
    public final List<MonsterEntry> monsters;      // "Монстры", связанные с эффектом

    public EffectEntry(ResourceLocation effectTexture,
                       Component name,
                       Component description,
                       int iconWidth,
                       int iconHeight,
                       int severity,
                       List<RemedyEntry> remedies,
                       List<MonsterEntry> monsters) {
        this.effectTexture = effectTexture;
        this.name = name;
        this.description = description;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        this.severity = severity;
        // Both lists are stored as passed, not copied, so later changes to the caller's list show
        // up here.
        this.remedies = remedies;
        this.monsters = monsters;
    }

    public EffectEntry(ResourceLocation effectTexture,
                       Component name,
                       Component description,
                       int iconWidth,
                       int iconHeight,
                       int severity,
                       List<RemedyEntry> remedies) {
        // Without a monster list the entry gets an empty immutable List.of(), never null.
        this(effectTexture, name, description, iconWidth, iconHeight, severity, remedies, List.of());
    }

    public EffectEntry(ResourceLocation effectTexture,
                       Component name,
                       int iconWidth,
                       int iconHeight,
                       int severity,
                       List<RemedyEntry> remedies) {
        // The missing description is built from the fixed text "temp".
        this(effectTexture, name, Component.m_237113_("temp"), iconWidth, iconHeight, severity, remedies, List.of());
    }

    public EffectEntry(ResourceLocation effectTexture, Component name) {
        // Minimal form: an 18 by 18 icon, severity 1, the "temp" description and both lists empty.
        this(effectTexture, name, Component.m_237113_("temp"), 18, 18, 1, List.of(), List.of());
    }
}
