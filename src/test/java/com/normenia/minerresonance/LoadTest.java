/*
 * Checks that starting the mod writes the default config file and registers ResonancePayload as
 * play-to-client at version "1".
 */
package com.normenia.minerresonance;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.*;
import host.Host;
import java.nio.file.*;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void loadingWritesTheDefaultConfigAndRegistersThePayload() throws Exception {
        Path config = Path.of("config", "minerresonance.json");
        // Deleting the file first makes start() write the defaults rather than read a file left
        // over by another test.
        Files.deleteIfExists(config);

        Host.start();

        JsonObject written = JsonParser.parseString(Files.readString(config)).getAsJsonObject();
        assertEquals(10, written.getAsJsonObject("scan").get("detection_radius").getAsInt());
        assertEquals(0.12F, written.getAsJsonObject("loot").getAsJsonObject("end_city").get("chance").getAsFloat());
        assertEquals("1", PayloadRegistrar.PLAY_TO_CLIENT.get(ResonancePayload.TYPE.id()).version());
    }
}
