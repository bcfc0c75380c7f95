// Stand-in for net.minecraft.commands.arguments.coordinates.Vec3Argument: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

/** "x y z" with absolute, "~" relative or "^" local (left up forward) parts; whole absolute x/z are block-centred. */
public class Vec3Argument implements ArgumentType<Coordinates> {
    private final boolean centerCorrect;

    public Vec3Argument(boolean centerCorrect) {
        this.centerCorrect = centerCorrect;
    }

    public static Vec3Argument m_120841_() { return new Vec3Argument(true); }

    public static Vec3 m_120844_(CommandContext<CommandSourceStack> ctx, String name) {
        return ctx.getArgument(name, Coordinates.class).m_6955_(ctx.getSource());
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '^') {
            double[] v = new double[3];
            for (int i = 0; i < 3; i++) {
                if (i > 0) {
                    if (!reader.canRead() || reader.peek() != ' ') throw incomplete(reader, start);
                    reader.skip();
                }
                if (!reader.canRead() || reader.peek() != '^') {
                    reader.setCursor(start);
                    throw new CommandSyntaxException("Cannot mix world & local coordinates (everything must either use ^ or not)", reader);
                }
                reader.skip();
                v[i] = reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0.0;
            }
            double left = v[0], up = v[1], forwards = v[2];
            // Local offsets start from the source's position, ignoring its anchor; the game
            // applies the anchor first, so for an entity source anchored at the eyes its result is
            // higher by the eye height.
            return source -> local(source.m_81371_(), source.m_81376_(), left, up, forwards);
        }
        double[] v = new double[3];
        boolean[] rel = new boolean[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!reader.canRead() || reader.peek() != ' ') throw incomplete(reader, start);
                reader.skip();
            }
            if (!reader.canRead()) throw incomplete(reader, start);
            if (reader.peek() == '^') {
                reader.setCursor(start);
                throw new CommandSyntaxException("Cannot mix world & local coordinates (everything must either use ^ or not)", reader);
            }
            rel[i] = reader.peek() == '~';
            if (rel[i]) reader.skip();
            if (reader.canRead() && reader.peek() != ' ') {
                int at = reader.getCursor();
                v[i] = reader.readDouble();
                String text = reader.getString().substring(at, reader.getCursor());
                if (!rel[i] && centerCorrect && i != 1 && !text.contains(".")) v[i] += 0.5;
            } else if (!rel[i]) {
                throw new CommandSyntaxException("Expected a coordinate", reader);
            }
        }
        return source -> {
            Vec3 p = source.m_81371_();
            return new Vec3(rel[0] ? p.f_82479_ + v[0] : v[0], rel[1] ? p.f_82480_ + v[1] : v[1], rel[2] ? p.f_82481_ + v[2] : v[2]);
        };
    }

    private static CommandSyntaxException incomplete(StringReader reader, int start) {
        reader.setCursor(start);
        return new CommandSyntaxException("Incomplete (expected 3 coordinates)", reader);
    }

    private static Vec3 local(Vec3 pos, Vec2 rot, double left, double up, double forwards) {
        double rad = Math.PI / 180.0;
        double cy = Math.cos((rot.f_82471_ + 90.0F) * rad), sy = Math.sin((rot.f_82471_ + 90.0F) * rad);
        double cp = Math.cos(-rot.f_82470_ * rad), sp = Math.sin(-rot.f_82470_ * rad);
        double cu = Math.cos((-rot.f_82470_ + 90.0F) * rad), su = Math.sin((-rot.f_82470_ + 90.0F) * rad);
        Vec3 forward = new Vec3(cy * cp, sp, sy * cp);
        Vec3 upVec = new Vec3(cy * cu, su, sy * cu);
        Vec3 leftVec = forward.m_82537_(upVec).m_82490_(-1.0);
        return new Vec3(pos.f_82479_ + forward.f_82479_ * forwards + upVec.f_82479_ * up + leftVec.f_82479_ * left,
                pos.f_82480_ + forward.f_82480_ * forwards + upVec.f_82480_ * up + leftVec.f_82480_ * left,
                pos.f_82481_ + forward.f_82481_ * forwards + upVec.f_82481_ * up + leftVec.f_82481_ * left);
    }
}
