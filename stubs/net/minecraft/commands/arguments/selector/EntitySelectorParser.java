// Stand-in for net.minecraft.commands.arguments.selector.EntitySelectorParser: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.registries.ForgeRegistries;

/** Reads a target: "@x[options]", a UUID, or a player name. */
public class EntitySelectorParser {
    private final StringReader reader;

    public EntitySelectorParser(StringReader reader) {
        this.reader = reader;
    }

    public EntitySelector m_121377_() throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            if (!reader.canRead()) throw new CommandSyntaxException("Missing selector type", reader);
            char kind = reader.read();
            boolean players = kind == 'p' || kind == 'a' || kind == 'r';
            int limit = kind == 'p' || kind == 'r' || kind == 's' ? 1 : Integer.MAX_VALUE;
            EntitySelector.Sort sort = kind == 'p' ? EntitySelector.Sort.NEAREST : kind == 'r' ? EntitySelector.Sort.RANDOM : EntitySelector.Sort.ARBITRARY;
            if ("parse".indexOf(kind) < 0) {
                reader.setCursor(start);
                throw new CommandSyntaxException("Unknown selector type '@" + kind + "'", reader);
            }
            Predicate<Entity> filter = e -> true;
            if (reader.canRead() && reader.peek() == '[') {
                reader.skip();
                reader.skipWhitespace();
                while (reader.canRead() && reader.peek() != ']') {
                    int at = reader.getCursor();
                    String key = reader.readUnquotedString();
                    reader.skipWhitespace();
                    reader.expect('=');
                    reader.skipWhitespace();
                    // A '!' before a distance, limit or sort value is skipped and ignored here,
                    // though the game's parser fails on it.
                    boolean negate = reader.canRead() && reader.peek() == '!';
                    if (negate) reader.skip();
                    switch (key) {
                        case "type" -> {
                            ResourceLocation id = ResourceLocation.m_135818_(reader);
                            if (!ForgeRegistries.ENTITY_TYPES.containsKey(id)) {
                                reader.setCursor(at);
                                throw new CommandSyntaxException("Unknown entity type '" + id + "'", reader);
                            }
                            Predicate<Entity> p = e -> id.equals(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()));
                            filter = filter.and(negate ? p.negate() : p);
                        }
                        case "name" -> {
                            String name = reader.readString();
                            Predicate<Entity> p = e -> e.m_7755_().getString().equals(name);
                            filter = filter.and(negate ? p.negate() : p);
                        }
                        // Limit and sort are also taken on @s and may repeat, the last one
                        // winning; the game rejects them on @s or once already set.
                        case "limit" -> {
                            limit = reader.readInt();
                            if (limit < 1) {
                                reader.setCursor(at);
                                throw new CommandSyntaxException("Limit must be at least 1", reader);
                            }
                        }
                        case "sort" -> {
                            String s = reader.readUnquotedString();
                            try {
                                sort = EntitySelector.Sort.valueOf(s.toUpperCase(java.util.Locale.ROOT));
                            } catch (IllegalArgumentException e) {
                                reader.setCursor(at);
                                throw new CommandSyntaxException("Invalid or unknown sort type '" + s + "'", reader);
                            }
                        }
                        case "distance" -> {
                            // Negative or reversed ranges pass here, the reversed ones matching
                            // nothing; the game rejects both.
                            double[] range = readRange();
                            filter = filter.and(new DistanceFilter(range[0], range[1]));
                        }
                        // Only type, name, limit, sort and distance are known here; other options
                        // the game accepts, such as tag, team or scores, end in this error.
                        default -> {
                            reader.setCursor(at);
                            throw new CommandSyntaxException("Unknown option '" + key + "'", reader);
                        }
                    }
                    reader.skipWhitespace();
                    if (reader.canRead() && reader.peek() == ',') {
                        reader.skip();
                        reader.skipWhitespace();
                    }
                }
                reader.expect(']');
            }
            return new EntitySelector(null, null, players, kind == 's', limit, sort, filter, kind != 'a');
        }
        // A name runs to the next space and is taken as written; the game reads it with
        // readString, so there it may be quoted and otherwise ends at the first character not
        // allowed unquoted.
        String name = readName();
        if (name.isEmpty()) throw new CommandSyntaxException("Invalid name or UUID", reader);
        try {
            if (name.length() > 16 && name.contains("-")) return new EntitySelector(null, UUID.fromString(name), false, false, 1, EntitySelector.Sort.ARBITRARY, e -> true, false);
        } catch (IllegalArgumentException ignored) {
        }
        if (name.length() > 16) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Invalid name or UUID", reader);
        }
        return new EntitySelector(name, null, true, false, 1, EntitySelector.Sort.ARBITRARY, e -> true, false);
    }

    private String readName() {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        return reader.getString().substring(start, reader.getCursor());
    }

    private double[] readRange() throws CommandSyntaxException {
        double min = 0, max = Double.MAX_VALUE;
        int start = reader.getCursor();
        while (reader.canRead() && (StringReader.isAllowedNumber(reader.peek()))) reader.skip();
        String text = reader.getString().substring(start, reader.getCursor());
        try {
            int dots = text.indexOf("..");
            if (dots < 0) {
                min = max = Double.parseDouble(text);
            } else {
                if (dots > 0) min = Double.parseDouble(text.substring(0, dots));
                if (dots + 2 < text.length()) max = Double.parseDouble(text.substring(dots + 2));
            }
        } catch (NumberFormatException e) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Invalid range '" + text + "'", reader);
        }
        return new double[] {min, max};
    }

    /** Keeps entities whose distance from the command's position lies in [min, max]; the position is set per run. */
    static final class DistanceFilter implements Predicate<Entity> {
        static final ThreadLocal<net.minecraft.world.phys.Vec3> ORIGIN = new ThreadLocal<>();
        private final double min;
        private final double max;

        DistanceFilter(double min, double max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public boolean test(Entity e) {
            net.minecraft.world.phys.Vec3 o = ORIGIN.get();
            if (o == null) return true;
            double d = Math.sqrt(e.m_20182_().m_82557_(o));
            return d >= min && d <= max;
        }
    }
}
