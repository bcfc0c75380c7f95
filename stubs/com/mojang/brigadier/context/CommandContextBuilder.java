// Stand-in for com.mojang.brigadier.context.CommandContextBuilder: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandContextBuilder<S> {
    private final S source;
    private final Map<String, ParsedArgument<S, ?>> arguments = new LinkedHashMap<>();
    private final List<CommandNode<S>> nodes = new ArrayList<>();
    private Command<S> command;

    public CommandContextBuilder(S source) {
        this.source = source;
    }

    public S getSource() { return source; }
    public Command<S> getCommand() { return command; }

    public <T> CommandContextBuilder<S> withArgument(String name, T value, String text) {
        arguments.put(name, new ParsedArgument<>(text, value));
        return this;
    }

    public CommandContextBuilder<S> withNode(CommandNode<S> node) {
        nodes.add(node);
        // In Brigadier, withNode records a text range and leaves the command to withCommand; here
        // every added node overwrites the command, even with null.
        command = node.getCommand();
        return this;
    }

    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> c = new CommandContextBuilder<>(source);
        c.arguments.putAll(arguments);
        c.nodes.addAll(nodes);
        c.command = command;
        return c;
    }

    public CommandContext<S> build(String input) {
        return new CommandContext<>(source, input, new LinkedHashMap<>(arguments), command, new ArrayList<>(nodes));
    }
}
