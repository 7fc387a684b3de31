// Stand-in for NeoForge's PacketDistributor: sends through the registered codec and handler.
package net.neoforged.neoforge.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        PayloadRegistrar.Channel<?> channel = PayloadRegistrar.PLAY_TO_CLIENT.get(payload.type().id());
        if (channel == null) { throw new IllegalStateException("Payload " + payload.type().id() + " is not registered"); }
        deliver(channel, payload, player);
    }
    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(PayloadRegistrar.Channel<T> channel, CustomPacketPayload payload, ServerPlayer player) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        channel.codec().encode(buffer, (T) payload);
        channel.handler().accept(channel.codec().decode(buffer), () -> player);
    }
}
