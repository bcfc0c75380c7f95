// Stand-in for com.mojang.serialization.Codec: plain replacement written from the mod's callers (see README, stubs/).
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.function.Function;
import java.util.function.Supplier;

/** A two-way conversion between values and JSON (the stand-in's only data format). */
public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {
        @Override
        public JsonElement encode(String value) {
            return new com.google.gson.JsonPrimitive(value);
        }

        @Override
        public String decode(JsonElement json) {
            return json.getAsString();
        }
    };

    /**
     * Mojang's Codec encodes through any DynamicOps and returns a DataResult, while this stub
     * handles JSON only and has no result wrapper for failures.
     */
    JsonElement encode(A value);

    A decode(JsonElement json);

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public JsonElement encode(S value) {
                return self.encode(from.apply(value));
            }

            @Override
            public S decode(JsonElement json) {
                return to.apply(self.decode(json));
            }
        };
    }

    static <A> Codec<A> unit(Supplier<A> value) {
        return new Codec<>() {
            @Override
            public JsonElement encode(A v) {
                return new JsonObject();
            }

            @Override
            public A decode(JsonElement json) {
                return value.get();
            }
        };
    }
}
