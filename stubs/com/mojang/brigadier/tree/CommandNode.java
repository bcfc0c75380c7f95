// Stand-in for com.mojang.brigadier.tree.CommandNode: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public abstract class CommandNode<S> implements Comparable<CommandNode<S>> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private Command<S> command;
    private final Predicate<S> requirement;

    protected CommandNode(Command<S> command, Predicate<S> requirement) {
        this.command = command;
        this.requirement = requirement;
    }

    public Command<S> getCommand() { return command; }
    public Collection<CommandNode<S>> getChildren() { return children.values(); }
    public CommandNode<S> getChild(String name) { return children.get(name); }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    /** Adds the node, or merges its command and children into an existing child of the same name. */
    public void addChild(CommandNode<S> node) {
        // A root node is accepted here; Brigadier throws.
        CommandNode<S> existing = children.get(node.getName());
        if (existing != null) {
            if (node.getCommand() != null) existing.command = node.getCommand();
            for (CommandNode<S> c : node.getChildren()) existing.addChild(c);
        } else {
            children.put(node.getName(), node);
        }
    }

    public abstract String getName();

    /** Reads this node's part of the input at the reader's cursor; throws if it doesn't match. */
    public abstract void parse(StringReader reader, CommandContextBuilder<S> context) throws CommandSyntaxException;

    @Override
    public int compareTo(CommandNode<S> o) {
        boolean lit = this instanceof LiteralCommandNode, olit = o instanceof LiteralCommandNode;
        // Nodes of one kind tie here; Brigadier orders those by name.
        return lit == olit ? 0 : lit ? -1 : 1;
    }
}
