/*
 * Generates the monsterexpansion biome tag skrythe_spawn_biomes at data-generation time. The
 * public tag key lets other code name the same tag, and m_6577_ fills it from a list of strings,
 * turning each one into either a nested tag reference or a single biome id.
 */
package net.melvavex.monsterexpansion.datagen;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.BiomeTagsProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.common.data.ExistingFileHelper;

public class ModBiomeTagProvider extends BiomeTagsProvider {
    public static final TagKey<Biome> SKRYTHE_SPAWN_BIOMES = TagKey.m_203882_(
            Registries.f_256952_, new ResourceLocation("monsterexpansion", "skrythe_spawn_biomes"));

    public ModBiomeTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, ExistingFileHelper existingFileHelper) {
        super(output, lookupProvider, "monsterexpansion", existingFileHelper);
    }

    @Override
    protected void m_6577_(HolderLookup.Provider lookupProvider) {
        // Entries that begin with '#' name a whole tag, and the others name a single biome. The
        // one entry here pulls the minecraft:is_overworld tag into the spawn tag.
        List<String> spawnEntries = List.of(
            "#minecraft:is_overworld"
        );

        TagsProvider.TagAppender<Biome> builder = m_206424_(SKRYTHE_SPAWN_BIOMES);

        for (String entry : spawnEntries) {
            if (entry.startsWith("#")) {
                // substring(1) drops the '#', so '#minecraft:is_overworld' becomes
                // minecraft:is_overworld. It is wrapped as a TagKey in the same registry as
                // SKRYTHE_SPAWN_BIOMES.
                builder.m_206428_(TagKey.m_203882_(Registries.f_256952_, new ResourceLocation(entry.substring(1))));
            } else {
                builder.m_176839_(new ResourceLocation(entry));
            }
        }
    }
}
