// Stand-in for com.mojang.brigadier.exceptions.CommandSyntaxException: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception {
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(Message message, String input, int cursor) {
        // Stack traces are never filled in here, while Brigadier fills them unless its global
        // switch is off, and it also records an exception type.
        super(message.getString(), null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    public CommandSyntaxException(String message) {
        this(() -> message);
    }

    public CommandSyntaxException(String message, StringReader reader) {
        this(() -> message, reader.getString(), reader.getCursor());
    }

    public int getCursor() { return cursor; }

    @Override
    public String getMessage() {
        String m = message.getString();
        if (input == null || cursor < 0) return m;
        int start = Math.max(0, cursor - 10);
        return m + " at position " + cursor + ": " + (start > 0 ? "..." : "") + input.substring(start, Math.min(cursor, input.length())) + "<--[HERE]";
    }
}
