package net.melvavex.monsterexpansion.screen.entry;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Запись монстрологии: один монстр с визуалом, заголовком, флагами физиологии,
 * описанием, советами по бою и списком дропа.
 */
public record MonsterologyEntry(
        ResourceLocation refId,
        MonsterRef ref,                          // name + smallIcon + bigIcon + entityId + tempered + scale
        Component title,
        Component type,
        int threatLevel,
        int sortOrder,                          // порядок сортировки
        ResourceLocation biomeTag,
        boolean hasElementalEffectiveness,
        boolean hasHitzones,
        ResourceLocation silhouetteTexture,
        ResourceLocation hitzoneTexture,
        int iceEffectiveness,
        int fireEffectiveness,
        Component lore,                          // Полное описание
        Component fightingTips,                  // Советы по бою
        List<MonsterologyEntry.DropData> drops
) {

    /**
     * @param item     предмет дропа
     * @param rarity   редкость в звёздах
     * @param range    диапазон количества строкой
     * @param chance   вероятность строкой
     * @param tailDrop true для хвостового дропа
     */
    public record DropData(ItemStack item, int rarity, String range, String chance, boolean tailDrop) {}
}
