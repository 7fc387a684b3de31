/*
 * Network payload that carries a resonance result to the client: how long it lasts, the packed
 * visual flags, and a list of ore positions with colors. The stream codec writes two varints, a
 * marker count, then a block position and an int color for each marker, and decode reads the same
 * fields in the same order.
 */
package com.normenia.minerresonance;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record ResonancePayload(int durationTicks, int visualFlags, List<ResonancePayload.OreMarker> ores) implements CustomPacketPayload {
    public static final Type<ResonancePayload> TYPE = new Type<>(Minerresonance.id("resonance_result"));
    public static final StreamCodec<RegistryFriendlyByteBuf, ResonancePayload> STREAM_CODEC = StreamCodec.of(
            ResonancePayload::write, ResonancePayload::decode);

    public ResonancePayload {
        // Stores an unmodifiable copy, so later changes to the caller's list do not reach the
        // payload; a null list or null marker throws here.
        ores = List.copyOf(ores);
    }

    private static void write(RegistryFriendlyByteBuf buffer, ResonancePayload payload) {
        buffer.writeVarInt(payload.durationTicks);
        buffer.writeVarInt(payload.visualFlags);
        // Field order here must match decode exactly, since the buffer holds no field tags.
        buffer.writeVarInt(payload.ores.size());
        payload.ores.forEach(marker -> {
            buffer.writeBlockPos(marker.position());
            buffer.writeInt(marker.color());
        });
    }

    private static ResonancePayload decode(RegistryFriendlyByteBuf buffer) {
        int duration = buffer.readVarInt();
        int visualFlags = buffer.readVarInt();
        // Keep at most 4096 markers, but read every marker sent so no bytes are left over.
        int total = buffer.readVarInt();
        // Example: a count of 5000 keeps the first 4096 markers and reads and discards the
        // remaining 904.
        int count = Math.min(total, 4096);
        List<OreMarker> ores = new ArrayList<>(count);
        for (int i = 0; i < total; i++) {
            OreMarker marker = new OreMarker(buffer.readBlockPos(), buffer.readInt());
            if (i < count) {
                ores.add(marker);
            }
        }
        return new ResonancePayload(duration, visualFlags, ores);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public record OreMarker(BlockPos position, int color) {
    }
}
