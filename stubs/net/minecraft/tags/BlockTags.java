// Stand-in for net.minecraft.tags.BlockTags: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    private static final String[] WOODS = {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry"};
    /**
     * The game fills these tags from vanilla data files; here each is a fixed list of ids built in
     * code, which tag files on the class path can add to.
     */
    public static final TagKey<Block> f_13106_ = TagLoader.builtin(tag("logs"), logs());
    public static final TagKey<Block> f_13103_ = TagLoader.builtin(tag("doors"), with("iron_door", "_door", "bamboo", "crimson", "warped"));
    public static final TagKey<Block> f_13039_ = TagLoader.builtin(tag("fences"), with("nether_brick_fence", "_fence", "bamboo", "crimson", "warped"));

    public static TagKey<Block> create(ResourceLocation id) {
        return TagKey.m_203882_(Registries.f_256747_, id);
    }

    private static TagKey<Block> tag(String name) {
        return create(new ResourceLocation("minecraft", name));
    }

    private static String[] logs() {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (String w : WOODS) {
            out.add(w + "_log");
            out.add(w + "_wood");
            out.add("stripped_" + w + "_log");
            out.add("stripped_" + w + "_wood");
        }
        for (String w : new String[] {"crimson", "warped"}) {
            out.add(w + "_stem");
            out.add(w + "_hyphae");
            out.add("stripped_" + w + "_stem");
            out.add("stripped_" + w + "_hyphae");
        }
        return out.toArray(new String[0]);
    }

    private static String[] with(String extra, String suffix, String... moreWoods) {
        java.util.List<String> out = new java.util.ArrayList<>();
        out.add(extra);
        for (String w : WOODS) out.add(w + suffix);
        for (String w : moreWoods) out.add(w + suffix);
        return out.toArray(new String[0]);
    }
}
