/*
 * Tests how MiningResonanceConfig reads config/minerresonance.json. load() writes the JSON, calls
 * loadSettings and parses the file again as the loader wrote it back. This lets each test check
 * both the static getters and the rewritten file. The tests cover absent keys, broken files,
 * clamping and the per-level arrays.
 */
package com.normenia.minerresonance;

import static com.normenia.minerresonance.MiningResonanceConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.*;
import java.nio.file.*;
import java.util.List;
import org.junit.jupiter.api.Test;

class MiningResonanceConfigTest {
    private static final Path CONFIG = Path.of("config", "minerresonance.json");

    /** Writes the file, reads the settings and returns the file as written back. */
    private static JsonObject load(String json) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, json);
        loadSettings();
        return JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject();
    }

    @Test
    void absentKeysAndSectionsAreFilledAndWrittenBack() throws Exception {
        JsonObject written = load("{\"scan\": {\"detection_radius\": 5}, \"levels\": null, \"loot\": {\"stronghold\": {\"chance\": 0.5}, \"end_city\": null}}");

        // The radius of 5 comes from the file and the rest are defaults. For example, level 2
        // lasts 70 ticks, and end city loot stays enabled because a null section is refilled.
        assertEquals(List.of(5, 512, 70, 6, true), List.of(detectionRadius(), maxDetectedBlocks(), durationTicks(2), minimumFoodLevel(), endCityLootEnabled()));
        // Keys left out of a loot entry read as false or 0, then clamp.
        assertEquals(List.of(false, 1), List.of(strongholdLootEnabled(), strongholdLevel()));
        // A filled-in default is also persisted, not just held in memory.
        assertEquals(512, written.getAsJsonObject("scan").get("max_detected_blocks").getAsInt());
        assertTrue(written.has("hunger_penalty") && written.has("tier_4") && written.getAsJsonObject("levels").has("cooldown_seconds"));
    }

    @Test
    void emptyAndMalformedFilesFallBackToDefaults() throws Exception {
        for (String broken : new String[] {"", "{ \"scan\": [1, "}) {
            // Loading a radius of 3 first shows that a broken file resets the radius to the
            // default of 10 rather than keeping the last value read.
            load("{\"scan\": {\"detection_radius\": 3}}");
            JsonObject written = load(broken);

            assertEquals(10, detectionRadius());
            assertEquals(10, written.getAsJsonObject("scan").get("detection_radius").getAsInt());
        }
    }

    @Test
    void gettersClampOutOfRangeValues() throws Exception {
        load("{\"scan\": {\"detection_radius\": 500, \"max_detected_blocks\": 0}, \"food\": {\"minimum_food_points\": 50},"
                + " \"hunger_penalty\": {\"mining_fatigue_amplifier\": -3, \"duration_multiplier\": -1.0},"
                + " \"librarian_trade\": {\"villager_level\": 9, \"offer_chance\": 2.0, \"minimum_book_level\": 3, \"maximum_book_level\": 1},"
                + " \"loot\": {\"end_city\": {\"chance\": -1.0, \"minimum_level\": 0, \"maximum_level\": 9}}}");

        // 500 clamps to 64, 0 to 1, 50 to 20 and −3 to 0. A negative multiplier still gives 1
        // tick.
        assertEquals(List.of(64, 1, 20, 0, 1), List.of(detectionRadius(), maxDetectedBlocks(), minimumFoodLevel(), hungerPenaltyAmplifier(), hungerPenaltyDurationTicks(1)));
        // 9 clamps to villager level 5 and 2.0 to chance 1.0. A maximum book level of 1 below the
        // minimum of 3 is raised to 3.
        assertEquals(List.of(5, 1.0F, 3), List.of(librarianVillagerLevel(), librarianOfferChance(), librarianMaxBookLevel()));
        // The chance −1.0 becomes 0.0, the minimum level 0 becomes 1 and the maximum level 9
        // becomes 4.
        assertEquals(List.of(0.0F, 1, 4), List.of(endCityChance(), endCityMinLevel(), endCityMaxLevel()));
    }

    @Test
    void levelValuesFallBackWhenArraysAreShortAndStopAtLevelFour() throws Exception {
        load("{\"levels\": {\"duration_seconds\": [2.0], \"cooldown_seconds\": [], \"durability_cost\": [-4.0, 2.6]}}");

        // [2.0] gives 40 ticks at level 1, and level 3 falls back to 60. The empty cooldown array
        // gives the default 900. A cost of −4.0 becomes 0 and 2.6 rounds to 3.
        assertEquals(List.of(40, 60, 900, 0, 3), List.of(durationTicks(1), durationTicks(3), cooldownTicks(1), durabilityCost(1), durabilityCost(2)));
        // Level 7 reads the level-4 value.
        assertEquals(16.0F, foodExhaustion(7));
    }
}
