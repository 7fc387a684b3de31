/*
 * Receives the resonance payload and passes it to client-side code only on the physical client; on
 * a dedicated server it does nothing, and the nested bridge keeps client classes from loading
 * there.
 */
package com.normenia.minerresonance;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class ResonancePayloadHandler {
    private ResonancePayloadHandler() {
    }

    public static void handle(ResonancePayload payload, IPayloadContext context) {
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ClientBridge.activate(payload);
        }
    }

    // Keeps client-only classes from loading on a dedicated server.
    private static final class ClientBridge {
        private static void activate(ResonancePayload payload) {
            MinerresonanceClient.activate(payload);
        }
    }
}
