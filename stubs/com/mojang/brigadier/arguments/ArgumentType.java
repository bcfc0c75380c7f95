// Stand-in for com.mojang.brigadier.arguments.ArgumentType: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /**
     * Has only parse; Brigadier's interface also has suggestion and example defaults.
     */
    T parse(StringReader reader) throws CommandSyntaxException;
}
