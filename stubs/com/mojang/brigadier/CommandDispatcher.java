// Stand-in for com.mojang.brigadier.CommandDispatcher: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.List;

/** Parses input against the command tree (literals before arguments, first full match wins) and runs the command. */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root;

    public CommandDispatcher() {
        this(new RootCommandNode<>());
    }

    public CommandDispatcher(RootCommandNode<S> root) {
        this.root = root;
    }

    /**
     * Returns whatever child the root holds under that name, where Brigadier returns the node it
     * just built.
     */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public ParseResults<S> parse(String input, S source) {
        return parse(new StringReader(input), source);
    }

    public ParseResults<S> parse(StringReader reader, S source) {
        CommandSyntaxException[] error = {null};
        int[] errorAt = {-1};
        CommandContextBuilder<S> found = parseNodes(root, new StringReader(reader), new CommandContextBuilder<>(source), error, errorAt);
        if (found != null) {
            // On a match the returned reader is always moved to the end of the input, so execution
            // never sees leftover text.
            StringReader end = new StringReader(reader);
            end.setCursor(reader.getTotalLength());
            return new ParseResults<>(found, end, null);
        }
        return new ParseResults<>(new CommandContextBuilder<>(source), reader, error[0]);
    }

    private CommandContextBuilder<S> parseNodes(CommandNode<S> node, StringReader reader, CommandContextBuilder<S> context,
                                                CommandSyntaxException[] error, int[] errorAt) {
        List<CommandNode<S>> children = new ArrayList<>(node.getChildren());
        children.sort(null);
        int start = reader.getCursor();
        boolean literalMatched = false;
        for (CommandNode<S> child : children) {
            if (!child.canUse(context.getSource())) continue;
            if (literalMatched && !(child instanceof LiteralCommandNode)) break;
            CommandContextBuilder<S> ctx = context.copy();
            StringReader r = new StringReader(reader);
            r.setCursor(start);
            try {
                child.parse(r, ctx);
            } catch (CommandSyntaxException e) {
                if (e.getCursor() >= errorAt[0]) {
                    error[0] = e;
                    errorAt[0] = e.getCursor();
                }
                continue;
            } catch (RuntimeException e) {
                if (r.getCursor() >= errorAt[0]) {
                    error[0] = new CommandSyntaxException(String.valueOf(e.getMessage()), r);
                    errorAt[0] = r.getCursor();
                }
                continue;
            }
            if (child instanceof LiteralCommandNode) literalMatched = true;
            if (!r.canRead()) {
                if (child.getCommand() != null) return ctx;
                if (r.getCursor() >= errorAt[0]) {
                    error[0] = new CommandSyntaxException("Unknown or incomplete command, see below for error", r);
                    errorAt[0] = r.getCursor();
                }
                continue;
            }
            // Skips the next character whatever it is; Brigadier first checks that it is a space
            // and fails otherwise.
            r.skip();
            // A single trailing space still runs the command here, where Brigadier would report
            // the unread space as an error.
            if (!r.canRead()) {
                if (child.getCommand() != null) return ctx;
                continue;
            }
            CommandContextBuilder<S> deeper = parseNodes(child, r, ctx, error, errorAt);
            if (deeper != null) return deeper;
        }
        if (node == root && errorAt[0] <= start) {
            StringReader r = new StringReader(reader);
            r.setCursor(start);
            error[0] = new CommandSyntaxException("Unknown or incomplete command, see below for error", r);
            errorAt[0] = start;
        } else if (error[0] == null || errorAt[0] < start) {
            StringReader r = new StringReader(reader);
            r.setCursor(start);
            error[0] = new CommandSyntaxException(node == root ? "Unknown or incomplete command, see below for error" : "Incorrect argument for command", r);
            errorAt[0] = start;
        }
        return null;
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getError() != null) throw parse.getError();
        CommandContextBuilder<S> ctx = parse.getContext();
        if (ctx.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command, see below for error", parse.getReader());
        return ctx.getCommand().run(ctx.build(parse.getReader().getString()));
    }
}
