// Stand-in for NeoForge: a payload to the integrated server is encoded, decoded and handled for the client's server player.
package net.neoforged.neoforge.client.network;

import io.netty.buffer.Unpooled;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class ClientPacketDistributor {
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(payload);
        for (CustomPacketPayload other : payloads) send(other);
    }
    @SuppressWarnings("unchecked")
    private static <T> void send(CustomPacketPayload payload) {
        var registration = (RegisterPayloadHandlersEvent.Registration<T>) RegisterPayloadHandlersEvent.PAYLOADS.get(payload.type().id());
        if (registration == null) throw new UnsupportedOperationException("Payload " + payload.type().id() + " is not registered to the server");
        Minecraft minecraft = Minecraft.getInstance();
        MinecraftServer server = minecraft.getSingleplayerServer();
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
        try {
            registration.codec().encode(buffer, (T) payload);
            T decoded = registration.codec().decode(buffer);
            Player player = server.getPlayerList().getPlayer(minecraft.player.getUUID());
            // The handler runs at once on the sending thread with the decoded copy, and
            // enqueueWork runs its task right there; NeoForge sends over the connection and queues
            // that work for the server thread.
            registration.handler().handle(decoded, new IPayloadContext() {
                @Override public Player player() { return player; }
                @Override public CompletableFuture<Void> enqueueWork(Runnable task) { return CompletableFuture.runAsync(task, Runnable::run); }
            });
        } finally { buffer.release(); }
    }
}
