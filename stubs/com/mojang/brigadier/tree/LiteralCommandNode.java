// Stand-in for com.mojang.brigadier.tree.LiteralCommandNode: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.literal = literal;
    }

    @Override public String getName() { return literal; }

    @Override
    public void parse(StringReader reader, CommandContextBuilder<S> context) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead(literal.length())) {
            int end = start + literal.length();
            if (reader.getString().substring(start, end).equals(literal)) {
                reader.setCursor(end);
                if (!reader.canRead() || reader.peek() == ' ') {
                    context.withNode(this);
                    return;
                }
                reader.setCursor(start);
            }
        }
        // Brigadier reports this as an expected-literal error naming the literal, whereas this
        // stub gives the generic incorrect-argument message.
        throw new CommandSyntaxException("Incorrect argument for command", reader);
    }
}
