// Stand-in for com.mojang.brigadier.tree.ArgumentCommandNode: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final String name;
    private final ArgumentType<T> type;

    public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.name = name;
        this.type = type;
    }

    @Override public String getName() { return name; }

    @Override
    public void parse(StringReader reader, CommandContextBuilder<S> context) throws CommandSyntaxException {
        int start = reader.getCursor();
        T result = type.parse(reader);
        // Brigadier checks the following separator in the dispatcher rather than the node, and
        // reports a missing separator instead of an incorrect argument.
        if (reader.canRead() && reader.peek() != ' ') {
            reader.setCursor(start);
            throw new CommandSyntaxException("Incorrect argument for command", reader);
        }
        context.withArgument(name, result, reader.getString().substring(start, reader.getCursor()));
        context.withNode(this);
    }
}
