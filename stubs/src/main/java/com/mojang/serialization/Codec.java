// Small replacement for Mojang's DataFixerUpper codecs: decodes plain trees (maps, lists, strings, numbers, booleans) as read from JSON.
package com.mojang.serialization;

import java.util.Map;
import java.util.function.Function;

public interface Codec<A> {
    A decode(Object input);
    Object encode(A value);
    /**
     * Non-Boolean input throws here; DataFixerUpper's BOOL returns an error result.
     */
    Codec<Boolean> BOOL = of(input -> (Boolean) input, value -> value);
    static <A> Codec<A> of(Function<Object, A> decoder, Function<A, Object> encoder) {
        return new Codec<>() {
            @Override public A decode(Object input) { return decoder.apply(input); }
            @Override public Object encode(A value) { return encoder.apply(value); }
        };
    }
    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of(map -> {
            if (!map.containsKey(name)) throw new IllegalArgumentException("No key " + name + " in " + map);
            return decode(map.get(name));
        }, value -> Map.of(name, encode(value)));
    }
}
