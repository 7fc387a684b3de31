/*
 * Round-trips ResonancePayload through its stream codec and checks that the handler only passes
 * the payload on to the client on a physical client. roundTrip also asserts that the buffer is
 * fully consumed, since one more varint read must throw.
 */
package com.normenia.minerresonance;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import org.junit.jupiter.api.Test;

class ResonancePayloadTest {
    private static ResonancePayload roundTrip(ResonancePayload payload) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        ResonancePayload.STREAM_CODEC.encode(buffer, payload);
        ResonancePayload decoded = ResonancePayload.STREAM_CODEC.decode(buffer);
        assertThrows(IndexOutOfBoundsException.class, buffer::readVarInt);
        return decoded;
    }

    @Test
    void theCodecCarriesEveryFieldAndCapsTheMarkerCountWhenReading() {
        // Large negative and positive coordinates, a low and a high Y, and colours at both ends
        // show that encoding loses no field.
        ResonancePayload payload = new ResonancePayload(70, 63, List.of(
                new ResonancePayload.OreMarker(new BlockPos(-30_000_000, -64, 29_999_999), 0xFFFFFF),
                new ResonancePayload.OreMarker(new BlockPos(5, 319, -7), 0x000001)));
        assertEquals(payload, roundTrip(payload));

        List<ResonancePayload.OreMarker> many = new ArrayList<>();
        for (int i = 0; i < 5000; i++) {
            many.add(new ResonancePayload.OreMarker(new BlockPos(i, 0, 0), i));
        }
        // Encoding writes all 5000 markers, but decoding keeps only the first 4096.
        assertEquals(many.subList(0, 4096), roundTrip(new ResonancePayload(1, 0, many)).ores());
    }

    @Test
    void theHandlerHandsThePayloadToTheClientOnlyOnAPhysicalClient() {
        // HIDE_TERRAIN as the flags makes shouldHideTerrain show whether the payload reached the
        // client side.
        ResonancePayload payload = new ResonancePayload(20, MiningResonanceConfig.HIDE_TERRAIN, List.of());

        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        ResonancePayloadHandler.handle(payload, null);
        // On a dedicated server the handler does nothing, so terrain stays visible.
        assertFalse(MinerresonanceClient.shouldHideTerrain());

        FMLEnvironment.dist = Dist.CLIENT;
        ResonancePayloadHandler.handle(payload, null);
        assertTrue(MinerresonanceClient.shouldHideTerrain());
    }
}
