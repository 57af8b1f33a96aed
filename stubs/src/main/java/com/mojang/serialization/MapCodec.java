// Small replacement for Mojang's DataFixerUpper codecs: a codec over the fields of a map.
package com.mojang.serialization;

import java.util.Map;
import java.util.function.Function;

public abstract class MapCodec<A> {
    /**
     * Returns the value directly, unlike DataFixerUpper, whose decode returns a DataResult
     * carrying errors.
     */
    public abstract A decode(Map<String, Object> input);
    public abstract Map<String, Object> encode(A value);
    public static <A> MapCodec<A> of(Function<Map<String, Object>, A> decoder, Function<A, Map<String, Object>> encoder) {
        return new MapCodec<>() {
            @Override public A decode(Map<String, Object> input) { return decoder.apply(input); }
            @Override public Map<String, Object> encode(A value) { return encoder.apply(value); }
        };
    }
    public <B> MapCodec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(input -> to.apply(decode(input)), value -> encode(from.apply(value)));
    }
}
