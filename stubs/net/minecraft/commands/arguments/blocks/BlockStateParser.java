// Stand-in for net.minecraft.commands.arguments.blocks.BlockStateParser: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.commands.arguments.blocks;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

/** Reads "ns:block[prop=value,...]" into a block state, and writes a state back in that form. */
public class BlockStateParser {
    public static BlockResult m_234691_(HolderLookup<Block> blocks, StringReader reader, boolean allowNbt) throws CommandSyntaxException {
        int start = reader.getCursor();
        ResourceLocation id = ResourceLocation.m_135818_(reader);
        Optional<? extends net.minecraft.core.Holder.Reference<Block>> holder = blocks.m_254902_(ResourceKey.m_135785_(Registries.f_256747_, id));
        if (holder.isEmpty() || holder.get().m_203334_() == null) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Unknown block type '" + id + "'", reader);
        }
        Block block = holder.get().m_203334_();
        BlockState state = block.m_49966_();
        Map<Property<?>, Comparable<?>> props = new LinkedHashMap<>();
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip();
            reader.skipWhitespace();
            while (reader.canRead() && reader.peek() != ']') {
                int at = reader.getCursor();
                String name = reader.readString();
                Property<?> p = block.m_49965_().m_61081_(name);
                if (p == null) {
                    reader.setCursor(at);
                    throw new CommandSyntaxException("Block " + id + " does not have property '" + name + "'", reader);
                }
                reader.skipWhitespace();
                reader.expect('=');
                reader.skipWhitespace();
                int vat = reader.getCursor();
                String value = reader.readString();
                // A property given twice is kept with its last value here; the game's parser
                // rejects the repeat.
                state = set(state, p, value, props, reader, vat, id);
                reader.skipWhitespace();
                // A missing comma is let through, so the next property may follow at once; the
                // game's parser demands ',' or ']' after each value.
                if (reader.canRead() && reader.peek() == ',') {
                    reader.skip();
                    reader.skipWhitespace();
                }
            }
            reader.expect(']');
        }
        CompoundTag nbt = null;
        // Braced block NBT raises an error here, so the result's tag is always null, while the
        // game's parser reads it into that tag.
        if (allowNbt && reader.canRead() && reader.peek() == '{') {
            throw new CommandSyntaxException("Block NBT is not read by the stand-in", reader);
        }
        return new BlockResult(state, props, nbt);
    }

    private static <T extends Comparable<T>> BlockState set(BlockState state, Property<T> p, String value, Map<Property<?>, Comparable<?>> props,
                                                            StringReader reader, int at, ResourceLocation id) throws CommandSyntaxException {
        Optional<T> v = p.m_6215_(value);
        if (v.isEmpty()) {
            reader.setCursor(at);
            throw new CommandSyntaxException("Block " + id + " does not accept '" + value + "' for " + p.m_61708_() + " property", reader);
        }
        props.put(p, v.get());
        return state.m_61124_(p, v.get());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static String m_116769_(BlockState state) {
        StringBuilder sb = new StringBuilder(String.valueOf(ForgeRegistries.BLOCKS.getKey(state.m_60734_())));
        Map<Property<?>, Comparable<?>> values = state.m_61148_();
        if (!values.isEmpty()) {
            sb.append('[');
            boolean first = true;
            for (Map.Entry<Property<?>, Comparable<?>> e : values.entrySet()) {
                if (!first) sb.append(',');
                first = false;
                Property p = e.getKey();
                sb.append(p.m_61708_()).append('=').append(p.m_6940_(e.getValue()));
            }
            sb.append(']');
        }
        return sb.toString();
    }

    public record BlockResult(BlockState f_234748_, Map<Property<?>, Comparable<?>> f_234749_, CompoundTag f_234750_) {
    }
}
