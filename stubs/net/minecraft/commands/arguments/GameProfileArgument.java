// Stand-in for net.minecraft.commands.arguments.GameProfileArgument: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.commands.arguments;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.commands.arguments.selector.EntitySelectorParser;
import net.minecraft.server.level.ServerPlayer;

/** Player names or a player selector, resolved to the profiles of the matching online players. */
public class GameProfileArgument implements ArgumentType<GameProfileArgument.Result> {
    public static GameProfileArgument m_94584_() {
        return new GameProfileArgument();
    }

    public static Collection<GameProfile> m_94590_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        return ctx.getArgument(name, Result.class).m_6474_(ctx.getSource());
    }

    @Override
    public Result parse(StringReader reader) throws CommandSyntaxException {
        // Plain names also go through the selector parser, so only online players match; the
        // game's argument looks a name up in the server's profile cache, which can hold offline
        // players.
        EntitySelector selector = new EntitySelectorParser(reader).m_121377_();
        if (!selector.m_121161_()) throw new CommandSyntaxException("Only players may be affected by this command, but the provided selector includes entities", reader);
        return source -> {
            List<GameProfile> out = new ArrayList<>();
            for (ServerPlayer p : selector.m_121166_(source)) out.add(p.m_36316_());
            if (out.isEmpty()) throw new CommandSyntaxException("Unknown player");
            return out;
        };
    }

    @FunctionalInterface
    public interface Result {
        Collection<GameProfile> m_6474_(CommandSourceStack source) throws CommandSyntaxException;
    }
}
