// Stand-in for com.mojang.brigadier.context.ParsedArgument: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.brigadier.context;

public class ParsedArgument<S, T> {
    private final String text;
    private final T result;

    /**
     * Keeps the matched text, where Brigadier keeps a start and end.
     */
    public ParsedArgument(String text, T result) {
        this.text = text;
        this.result = result;
    }

    public T getResult() { return result; }
}
