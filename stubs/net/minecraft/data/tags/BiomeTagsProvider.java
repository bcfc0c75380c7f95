// Stand-in for net.minecraft.data.tags.BiomeTagsProvider: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.data.tags;

import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.common.data.ExistingFileHelper;

public abstract class BiomeTagsProvider extends TagsProvider<Biome> {
    public BiomeTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, ExistingFileHelper existingFileHelper) {
        // Drops existingFileHelper, which Forge's version passes on to TagsProvider.
        super(output, Registries.f_256952_, lookupProvider, modId);
    }
}
