// Stand-in for NeoForge's PacketDistributor: sends through the registered codec and handler; RECEIVED logs what arrived.
package net.neoforged.neoforge.network;

import java.util.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static final List<CustomPacketPayload> RECEIVED = new ArrayList<>();
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        PayloadRegistrar.Channel<?> channel = PayloadRegistrar.PLAY_TO_CLIENT.get(payload.type().id());
        if (channel == null) { throw new IllegalStateException("Payload " + payload.type().id() + " is not registered"); }
        deliver(channel, payload, player);
    }
    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(PayloadRegistrar.Channel<T> channel, CustomPacketPayload payload, ServerPlayer player) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        channel.codec().encode(buffer, (T) payload);
        T received = channel.codec().decode(buffer);
        RECEIVED.add(received);
        // The handler runs at once on the calling thread, with this player as context; NeoForge
        // sends the bytes over the network and the client handles them later.
        channel.handler().accept(received, () -> player);
    }
}
