// Stand-in for NeoForge: the server-bound payload channels and their codecs and handlers.
package net.neoforged.neoforge.network.event;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event implements IModBusEvent {
    public record Registration<T>(String version, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {}
    public static final Map<Identifier, Registration<?>> PAYLOADS = new LinkedHashMap<>();
    public PayloadRegistrar registrar(String version) { return new PayloadRegistrar(version); }
}
