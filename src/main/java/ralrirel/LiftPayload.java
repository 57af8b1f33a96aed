/*
 * Defines a custom network payload type, keyed "void_lift", that carries no data.
 */
package ralrirel;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record LiftPayload() implements CustomPacketPayload {
    public static final Type<LiftPayload> TYPE = new Type<>(RalriRel.id("void_lift"));
    /**
     * Nothing is written or read, so decoding just creates a new instance.
     */
    public static final StreamCodec<FriendlyByteBuf, LiftPayload> CODEC = StreamCodec.of((buffer, payload) -> {
    }, buffer -> new LiftPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
