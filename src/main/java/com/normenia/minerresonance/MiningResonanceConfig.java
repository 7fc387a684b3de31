/*
 * Loads a JSON server config from the config directory, repairs missing sections, writes it back,
 * and serves clamped settings for scanning, per-level costs, hunger penalty, visuals, librarian
 * trades and loot. loadSettings must run before resolveConfiguredOres, because the latter turns
 * the current snapshot's tier id lists and color strings into per-tier block sets and a
 * block-to-color map. isVisibleAtLevel and configuredColor read only those resolved structures, so
 * they match nothing until resolution has run. Accessors read the volatile snapshot without
 * locking, and a reload swaps in a whole new object.
 */
package com.normenia.minerresonance;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.loading.FMLPaths;

public final class MiningResonanceConfig {
    /**
     * Bits that visualFlags ORs into one int; each is a distinct power of two, so any mix packs
     * without overlap, e.g. HIDE_TERRAIN with SHOW_OUTLINES gives 1 | 32 = 33.
     */
    public static final int HIDE_TERRAIN = 1;
    public static final int HIDE_ENTITIES = 2;
    public static final int HIDE_BLOCK_ENTITIES = 4;
    public static final int HIDE_PARTICLES = 8;
    public static final int SHOW_ORE_MODELS = 16;
    public static final int SHOW_OUTLINES = 32;

    /**
     * Pretty printing keeps the rewritten file readable for hand editing.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FMLPaths.CONFIGDIR.get().resolve("minerresonance.json");
    // Indexed by tier (1-4); slot 0 is an unused placeholder.
    private static final List<Set<Block>> EXTRA_BLOCKS = List.of(Set.of(), new HashSet<>(), new HashSet<>(), new HashSet<>(), new HashSet<>());
    /**
     * Filled by resolveConfiguredOres for every resolvable key in the colors map, whether or not
     * that block is listed in any tier.
     */
    private static final Map<Block, Integer> EXTRA_COLORS = new HashMap<>();
    /**
     * Volatile so that threads calling the accessors see a snapshot that loadSettings replaced as
     * a whole rather than mutated in place.
     */
    private static volatile ConfigData config = new ConfigData();

    private MiningResonanceConfig() {
    }

    /**
     * Saving after normalizing writes back any sections that were missing and resets the
     * instructions text; if the file could not be parsed, this writes defaults over it.
     */
    public static synchronized void loadSettings() {
        config = readOrCreate().normalized();
        save(config);
    }

    /**
     * Rebuilds both structures from scratch on each call. Unresolvable ids are logged and skipped,
     * and the same block may end up in several tier sets.
     */
    public static synchronized void resolveConfiguredOres() {
        EXTRA_COLORS.clear();
        for (int tier = 1; tier <= 4; tier++) {
            // Effectively final copy of the loop variable so the lambdas below can capture it.
            int currentTier = tier;
            EXTRA_BLOCKS.get(currentTier).clear();
            for (String configuredId : config.idsForTier(currentTier)) {
                resolveBlock(configuredId).ifPresentOrElse(block -> {
                    EXTRA_BLOCKS.get(currentTier).add(block);
                    parseColor(config.colors.get(configuredId), configuredId).ifPresent(color -> EXTRA_COLORS.put(block, color));
                }, () -> Minerresonance.LOGGER.warn("Could not resolve configured ore '{}' from tier {}", configuredId, currentTier));
            }
        }
        // Second pass gives colors to blocks named only in the colors map; for ids already handled
        // above it recomputes the same value, so an invalid color for a tier id is warned about
        // twice.
        for (Map.Entry<String, String> colorEntry : config.colors.entrySet()) {
            resolveBlock(colorEntry.getKey()).ifPresent(block -> parseColor(colorEntry.getValue(), colorEntry.getKey())
                    .ifPresent(color -> EXTRA_COLORS.put(block, color)));
        }
        // Sums set sizes, including the always-empty slot 0, so a block listed in two tiers counts
        // twice.
        int loaded = EXTRA_BLOCKS.stream().mapToInt(Set::size).sum();
        Minerresonance.LOGGER.info("Loaded {} extra configured ore blocks", loaded);
    }

    public static int detectionRadius() {
        // Out-of-range values are pulled to the nearest bound, e.g. 100 becomes 64 and 0 becomes
        // 1.
        return clamp(config.scan.detection_radius, 1, 64);
    }

    public static int maxDetectedBlocks() {
        return clamp(config.scan.max_detected_blocks, 1, 4096);
    }

    public static boolean useDefaultOreTags() {
        return config.scan.use_default_ore_tags;
    }

    public static int durationTicks(int level) {
        // Example with defaults: level 2 reads 3.5 seconds, which secondsToTicks turns into 70
        // ticks.
        return secondsToTicks(levelValue(config.levels.duration_seconds, level, 3.0F));
    }

    public static int cooldownTicks(int level) {
        return secondsToTicks(levelValue(config.levels.cooldown_seconds, level, 45.0F));
    }

    public static int durabilityCost(int level) {
        // Rounds to the nearest whole point (2.5 gives 3) and turns negative values into 0.
        return Math.max(0, Math.round(levelValue(config.levels.durability_cost, level, 1.0F)));
    }

    public static float foodExhaustion(int level) {
        return Math.max(0.0F, levelValue(config.levels.food_exhaustion, level, 4.0F));
    }

    public static int minimumFoodLevel() {
        return clamp(config.food.minimum_food_points, 0, 20);
    }

    public static boolean hungerPenaltyEnabled() {
        return config.hunger_penalty.enabled;
    }

    public static int hungerPenaltyDurationTicks(int level) {
        // Example: level 1 has a 45 second cooldown, which is 900 ticks, and a 1.0 multiplier
        // keeps it at 900; a multiplier of 0 or below still yields 1 tick.
        return Math.max(1, Math.round(cooldownTicks(level) * Math.max(0.0F, config.hunger_penalty.duration_multiplier)));
    }

    public static int hungerPenaltyAmplifier() {
        return clamp(config.hunger_penalty.mining_fatigue_amplifier, 0, 4);
    }

    public static boolean hungerPenaltyAddsCooldown() {
        return config.hunger_penalty.apply_item_cooldown;
    }

    public static int visualFlags() {
        int flags = 0;
        if (config.visuals.hide_terrain) {
            flags |= HIDE_TERRAIN;
        }
        if (config.visuals.hide_entities) {
            flags |= HIDE_ENTITIES;
        }
        if (config.visuals.hide_block_entities) {
            flags |= HIDE_BLOCK_ENTITIES;
        }
        if (config.visuals.hide_particles) {
            flags |= HIDE_PARTICLES;
        }
        if (config.visuals.show_ore_models) {
            flags |= SHOW_ORE_MODELS;
        }
        if (config.visuals.show_outlines) {
            flags |= SHOW_OUTLINES;
        }
        return flags;
    }

    public static boolean librarianTradeEnabled() {
        return config.librarian_trade.enabled;
    }

    public static int librarianVillagerLevel() {
        return clamp(config.librarian_trade.villager_level, 1, 5);
    }

    public static float librarianOfferChance() {
        return clamp01(config.librarian_trade.offer_chance);
    }

    public static int librarianMinBookLevel() {
        return clamp(config.librarian_trade.minimum_book_level, 1, 4);
    }

    public static int librarianMaxBookLevel() {
        // The lower bound is the already clamped minimum, so a maximum set below it is raised to
        // it, e.g. minimum 3 and maximum 1 give 3.
        return clamp(config.librarian_trade.maximum_book_level, librarianMinBookLevel(), 4);
    }

    public static int librarianEmeraldCost() {
        return clamp(config.librarian_trade.emerald_cost, 1, 64);
    }

    public static int librarianMaxUses() {
        return clamp(config.librarian_trade.max_uses, 1, 64);
    }

    public static int librarianXp() {
        return Math.max(0, config.librarian_trade.villager_xp);
    }

    public static float librarianPriceMultiplier() {
        return Math.max(0.0F, config.librarian_trade.price_multiplier);
    }

    public static boolean endCityLootEnabled() {
        return config.loot.end_city.enabled;
    }

    public static float endCityChance() {
        return clamp01(config.loot.end_city.chance);
    }

    public static int endCityMinLevel() {
        return clamp(config.loot.end_city.minimum_level, 1, 4);
    }

    public static int endCityMaxLevel() {
        // Same rule as the librarian range: the result is never below endCityMinLevel.
        return clamp(config.loot.end_city.maximum_level, endCityMinLevel(), 4);
    }

    public static boolean strongholdLootEnabled() {
        return config.loot.stronghold.enabled;
    }

    public static float strongholdChance() {
        return clamp01(config.loot.stronghold.chance);
    }

    public static int strongholdLevel() {
        return clamp(config.loot.stronghold.level, 1, 4);
    }

    public static boolean villageLibraryLootEnabled() {
        return config.loot.village_library_lectern.enabled;
    }

    public static float villageLibraryChance() {
        return clamp01(config.loot.village_library_lectern.chance);
    }

    public static int villageLibraryLevel() {
        return clamp(config.loot.village_library_lectern.level, 1, 4);
    }

    /**
     * Checks tiers 1 through enchantmentLevel, so each level also sees all lower tiers; level 0 or
     * below matches nothing, and the level must not exceed 4 since the list has no slot past tier
     * 4.
     */
    public static boolean isVisibleAtLevel(BlockState state, int enchantmentLevel) {
        Block block = state.getBlock();
        for (int tier = 1; tier <= enchantmentLevel; tier++) {
            if (EXTRA_BLOCKS.get(tier).contains(block)) {
                return true;
            }
        }
        return false;
    }

    public static Optional<Integer> configuredColor(BlockState state) {
        return Optional.ofNullable(EXTRA_COLORS.get(state.getBlock()));
    }

    /**
     * A missing file is created with defaults, an empty file (Gson returns null) gives defaults,
     * and read or parse errors log and give defaults. Gson builds ConfigData through its
     * no-argument constructor, so keys absent from the file keep their initializer values, while
     * an explicit null replaces them with null for normalized to repair.
     */
    private static ConfigData readOrCreate() {
        if (Files.notExists(CONFIG_PATH)) {
            ConfigData defaults = new ConfigData();
            save(defaults);
            Minerresonance.LOGGER.info("Created config file at {}", CONFIG_PATH);
            return defaults;
        }
        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            ConfigData data = GSON.fromJson(reader, ConfigData.class);
            return data == null ? new ConfigData() : data;
        } catch (IOException | JsonParseException exception) {
            Minerresonance.LOGGER.error("Could not read {}; using defaults", CONFIG_PATH, exception);
            return new ConfigData();
        }
    }

    private static void save(ConfigData data) {
        try {
            // Creates the config directory first; write failures are only logged, and the
            // in-memory settings stay in use.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(data, writer);
            }
        } catch (IOException exception) {
            Minerresonance.LOGGER.error("Could not write config file {}", CONFIG_PATH, exception);
        }
    }

    /**
     * tryParse returns null for malformed ids, giving no block. The block registry is checked
     * first; if that misses, an item id whose item is a BlockItem resolves to the block it places.
     */
    private static Optional<Block> resolveBlock(String rawId) {
        ResourceLocation id = ResourceLocation.tryParse(rawId);
        if (id == null) {
            return Optional.empty();
        }
        Optional<Block> block = BuiltInRegistries.BLOCK.getOptional(id);
        if (block.isPresent()) {
            return block;
        }
        // Fall back to an item id that places a block.
        Optional<Item> item = BuiltInRegistries.ITEM.getOptional(id);
        if (item.isPresent() && item.get() instanceof BlockItem blockItem) {
            return Optional.of(blockItem.getBlock());
        }
        return Optional.empty();
    }

    /**
     * Accepts six hex digits with an optional leading '#', e.g. "#FFAA00" becomes 0xFFAA00 with no
     * alpha byte. Null or blank means no color and is not logged; any other length or non-hex text
     * is logged and ignored.
     */
    private static Optional<Integer> parseColor(String rawColor, String oreId) {
        if (rawColor == null || rawColor.isBlank()) {
            return Optional.empty();
        }
        String hex = rawColor.startsWith("#") ? rawColor.substring(1) : rawColor;
        if (hex.length() != 6) {
            Minerresonance.LOGGER.warn("Invalid color '{}' configured for {}", rawColor, oreId);
            return Optional.empty();
        }
        try {
            return Optional.of(Integer.parseInt(hex, 16));
        } catch (NumberFormatException exception) {
            Minerresonance.LOGGER.warn("Invalid color '{}' configured for {}", rawColor, oreId);
            return Optional.empty();
        }
    }

    /**
     * Seconds are floored at 0.05, which is one tick, then multiplied by 20 and rounded, e.g. 3.5
     * gives 70 and 0 gives 1.
     */
    private static int secondsToTicks(float seconds) {
        return Math.max(1, Math.round(Math.max(0.05F, seconds) * 20.0F));
    }

    /**
     * The level is clamped to 1 through 4 and used as a zero-based index; a null array, or one too
     * short for that index, gives the fallback, e.g. a two-entry array asked for level 3.
     */
    private static float levelValue(float[] values, int level, float fallback) {
        int index = clamp(level, 1, 4) - 1;
        return values != null && values.length > index ? values[index] : fallback;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static float clamp01(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }

    /**
     * Gson maps these field names straight to JSON keys, so renaming a field changes the file
     * format.
     */
    private static final class ConfigData {
        String instructions = "Server config. Restart after editing. One food shank equals 2 food points.";
        Scan scan = new Scan();
        Levels levels = new Levels();
        Food food = new Food();
        HungerPenalty hunger_penalty = new HungerPenalty();
        Visuals visuals = new Visuals();
        LibrarianTrade librarian_trade = new LibrarianTrade();
        Loot loot = new Loot();
        List<String> tier_1 = new ArrayList<>();
        List<String> tier_2 = new ArrayList<>();
        List<String> tier_3 = new ArrayList<>();
        List<String> tier_4 = new ArrayList<>();
        Map<String, String> colors = new LinkedHashMap<>();

        /**
         * Replaces each null section or list with its default so accessors never meet null;
         * instructions is overwritten on each load, so edits to it are discarded.
         */
        ConfigData normalized() {
            instructions = "Server config. Restart after editing. One food shank equals 2 food points.";
            if (scan == null) {
                scan = new Scan();
            }
            if (levels == null) {
                levels = new Levels();
            }
            if (food == null) {
                food = new Food();
            }
            if (hunger_penalty == null) {
                hunger_penalty = new HungerPenalty();
            }
            if (visuals == null) {
                visuals = new Visuals();
            }
            if (librarian_trade == null) {
                librarian_trade = new LibrarianTrade();
            }
            if (loot == null) {
                loot = new Loot();
            }
            loot.normalized();
            if (tier_1 == null) {
                tier_1 = new ArrayList<>();
            }
            if (tier_2 == null) {
                tier_2 = new ArrayList<>();
            }
            if (tier_3 == null) {
                tier_3 = new ArrayList<>();
            }
            if (tier_4 == null) {
                tier_4 = new ArrayList<>();
            }
            if (colors == null) {
                colors = new LinkedHashMap<>();
            }
            return this;
        }

        /**
         * Tiers outside 1 through 4 get an empty list.
         */
        List<String> idsForTier(int tier) {
            return switch (tier) {
                case 1 -> tier_1;
                case 2 -> tier_2;
                case 3 -> tier_3;
                case 4 -> tier_4;
                default -> List.of();
            };
        }
    }

    private static final class Scan {
        int detection_radius = 10;
        int max_detected_blocks = 512;
        boolean use_default_ore_tags = true;
    }

    private static final class Levels {
        /**
         * One entry per level 1 to 4, read by levelValue at index level minus 1.
         */
        float[] duration_seconds = {3.0F, 3.5F, 4.0F, 5.0F};
        float[] cooldown_seconds = {45.0F, 35.0F, 25.0F, 15.0F};
        float[] durability_cost = {1.0F, 3.0F, 6.0F, 10.0F};
        float[] food_exhaustion = {4.0F, 6.0F, 10.0F, 16.0F};
    }

    private static final class Food {
        int minimum_food_points = 6;
    }

    private static final class HungerPenalty {
        boolean enabled = true;
        int mining_fatigue_amplifier = 0;
        float duration_multiplier = 1.0F;
        boolean apply_item_cooldown = true;
    }

    private static final class Visuals {
        boolean hide_terrain = true;
        boolean hide_entities = true;
        boolean hide_block_entities = true;
        boolean hide_particles = true;
        boolean show_ore_models = true;
        boolean show_outlines = true;
    }

    private static final class LibrarianTrade {
        boolean enabled = true;
        int villager_level = 2;
        float offer_chance = 1.0F;
        int minimum_book_level = 1;
        int maximum_book_level = 2;
        int emerald_cost = 20;
        int max_uses = 3;
        int villager_xp = 10;
        float price_multiplier = 0.0F;
    }

    private static final class Loot {
        LootRange end_city = new LootRange(true, 0.12F, 1, 3);
        LootFixed stronghold = new LootFixed(true, 0.05F, 2);
        LootFixed village_library_lectern = new LootFixed(true, 0.05F, 1);

        /**
         * Restores default entries that the file set to null, as ConfigData.normalized does for
         * the top-level sections.
         */
        void normalized() {
            if (end_city == null) {
                end_city = new LootRange(true, 0.12F, 1, 3);
            }
            if (stronghold == null) {
                stronghold = new LootFixed(true, 0.05F, 2);
            }
            if (village_library_lectern == null) {
                village_library_lectern = new LootFixed(true, 0.05F, 1);
            }
        }
    }

    private static class LootFixed {
        boolean enabled;
        float chance;
        int level;

        LootFixed(boolean enabled, float chance, int level) {
            this.enabled = enabled;
            this.chance = chance;
            this.level = level;
        }
    }

    private static final class LootRange {
        boolean enabled;
        float chance;
        int minimum_level;
        int maximum_level;

        LootRange(boolean enabled, float chance, int minimumLevel, int maximumLevel) {
            this.enabled = enabled;
            this.chance = chance;
            this.minimum_level = minimumLevel;
            this.maximum_level = maximumLevel;
        }
    }
}
