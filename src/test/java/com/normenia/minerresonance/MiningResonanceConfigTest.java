package com.normenia.minerresonance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class MiningResonanceConfigTest {
    private static final Path CONFIG = Path.of("config", "minerresonance.json");

    private static JsonObject load(String json) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, json);
        MiningResonanceConfig.loadSettings();
        return JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject();
    }

    @Test
    void absentKeysAndSectionsAreFilledAndWrittenBack() throws Exception {
        JsonObject written = load("{\"scan\": {\"detection_radius\": 5}, \"levels\": null, \"loot\": {\"stronghold\": {\"chance\": 0.5}, \"end_city\": null}}");

        assertEquals(5, MiningResonanceConfig.detectionRadius());
        assertEquals(512, MiningResonanceConfig.maxDetectedBlocks());
        assertEquals(70, MiningResonanceConfig.durationTicks(2));
        assertEquals(6, MiningResonanceConfig.minimumFoodLevel());
        assertTrue(MiningResonanceConfig.endCityLootEnabled());
        // Keys left out of a loot entry read as false or 0, then clamp.
        assertFalse(MiningResonanceConfig.strongholdLootEnabled());
        assertEquals(1, MiningResonanceConfig.strongholdLevel());
        assertEquals(512, written.getAsJsonObject("scan").get("max_detected_blocks").getAsInt());
        assertTrue(written.has("hunger_penalty") && written.has("tier_4") && written.getAsJsonObject("levels").has("cooldown_seconds"));
    }

    @Test
    void emptyAndMalformedFilesFallBackToDefaults() throws Exception {
        for (String broken : new String[] {"", "{ \"scan\": [1, "}) {
            load("{\"scan\": {\"detection_radius\": 3}}");
            JsonObject written = load(broken);

            assertEquals(10, MiningResonanceConfig.detectionRadius());
            assertEquals(10, written.getAsJsonObject("scan").get("detection_radius").getAsInt());
        }
    }

    @Test
    void gettersClampOutOfRangeValues() throws Exception {
        load("{\"scan\": {\"detection_radius\": 500, \"max_detected_blocks\": 0},"
                + " \"food\": {\"minimum_food_points\": 50},"
                + " \"hunger_penalty\": {\"mining_fatigue_amplifier\": -3, \"duration_multiplier\": -1.0},"
                + " \"librarian_trade\": {\"villager_level\": 9, \"offer_chance\": 2.0, \"minimum_book_level\": 3, \"maximum_book_level\": 1},"
                + " \"loot\": {\"end_city\": {\"chance\": -1.0, \"minimum_level\": 0, \"maximum_level\": 9}}}");

        assertEquals(64, MiningResonanceConfig.detectionRadius());
        assertEquals(1, MiningResonanceConfig.maxDetectedBlocks());
        assertEquals(20, MiningResonanceConfig.minimumFoodLevel());
        assertEquals(0, MiningResonanceConfig.hungerPenaltyAmplifier());
        assertEquals(1, MiningResonanceConfig.hungerPenaltyDurationTicks(1));
        assertEquals(5, MiningResonanceConfig.librarianVillagerLevel());
        assertEquals(1.0F, MiningResonanceConfig.librarianOfferChance());
        assertEquals(3, MiningResonanceConfig.librarianMaxBookLevel());
        assertEquals(0.0F, MiningResonanceConfig.endCityChance());
        assertEquals(1, MiningResonanceConfig.endCityMinLevel());
        assertEquals(4, MiningResonanceConfig.endCityMaxLevel());
    }

    @Test
    void levelValuesFallBackWhenArraysAreShortAndStopAtLevelFour() throws Exception {
        load("{\"levels\": {\"duration_seconds\": [2.0], \"cooldown_seconds\": [], \"durability_cost\": [-4.0, 2.6]}}");

        assertEquals(40, MiningResonanceConfig.durationTicks(1));
        assertEquals(60, MiningResonanceConfig.durationTicks(3));
        assertEquals(900, MiningResonanceConfig.cooldownTicks(1));
        assertEquals(0, MiningResonanceConfig.durabilityCost(1));
        assertEquals(3, MiningResonanceConfig.durabilityCost(2));
        assertEquals(16.0F, MiningResonanceConfig.foodExhaustion(7));
    }
}
