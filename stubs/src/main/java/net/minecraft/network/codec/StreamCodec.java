// Stand-in for Minecraft.
package net.minecraft.network.codec;

import java.util.function.Function;

public interface StreamCodec<B, V> {
    V decode(B buffer);
    void encode(B buffer, V value);
    interface Encoder<B, V> { void encode(B buffer, V value); }
    interface Decoder<B, V> { V decode(B buffer); }
    static <B, V> StreamCodec<B, V> of(Encoder<B, V> encoder, Decoder<B, V> decoder) {
        return new StreamCodec<>() {
            @Override public V decode(B buffer) { return decoder.decode(buffer); }
            @Override public void encode(B buffer, V value) { encoder.encode(buffer, value); }
        };
    }
    default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        return of((buffer, value) -> encode(buffer, from.apply(value)), buffer -> to.apply(decode(buffer)));
    }
    @SuppressWarnings("unchecked")
    default <S extends B> StreamCodec<S, V> cast() { return (StreamCodec<S, V>) this; }
}
