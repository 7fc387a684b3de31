/*
 * Checks how Mining Resonance books enter the world through librarian trades, end city and
 * stronghold chest loot, and empty village lecterns in newly generated chunks. Each part is driven
 * by the config written just before it. Book levels are read through the RESONANCE holder taken
 * from LEVEL's enchantment registry. Seeded RandomSource instances keep the rolled levels and
 * counts repeatable.
 */
package com.normenia.minerresonance;

import static org.junit.jupiter.api.Assertions.*;

import host.Host;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.StructureTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.item.trading.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import org.junit.jupiter.api.*;

class ResonanceWorldContentTest {
    private static final ServerLevel LEVEL = new ServerLevel(3);
    private static final Holder<Enchantment> RESONANCE = LEVEL.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Minerresonance.MINING_RESONANCE);

    @BeforeAll
    static void start() {
        Host.start();
    }

    private static boolean noTrades(VillagerProfession profession) {
        // Host.buildTrades maps villager levels to listings, so "no trades" means that every
        // level's list is empty.
        return Host.buildTrades(profession).values().stream().allMatch(List::isEmpty);
    }

    /** The book level of every item that rolls of the table, 400 times. */
    private static List<Integer> roll(ResourceLocation table) {
        List<Integer> levels = new ArrayList<>();
        // The fixed seed 9 makes the 400 rolls the same on every run, so the count bounds below
        // are stable.
        RandomSource random = RandomSource.create(9);
        for (int i = 0; i < 400; i++) {
            for (ItemStack item : Host.loadLootTable(LEVEL.registryAccess(), table).getRandomItems(random)) {
                // Every item that rolls must be the enchanted book, so any other item in the table
                // would fail here.
                assertTrue(item.is(Items.ENCHANTED_BOOK));
                levels.add(EnchantmentHelper.getItemEnchantmentLevel(RESONANCE, item));
            }
        }
        return levels;
    }

    @Test
    void theLibrarianOffersTheBookAtItsConfiguredLevel() throws Exception {
        TestWorld.config("{\"librarian_trade\": {\"villager_level\": 3, \"minimum_book_level\": 2, \"maximum_book_level\": 4,"
                + " \"emerald_cost\": 12, \"max_uses\": 5, \"villager_xp\": 7, \"price_multiplier\": 0.2}}");
        Map<Integer, List<VillagerTrades.ItemListing>> trades = Host.buildTrades(VillagerProfession.LIBRARIAN);
        // Five villager levels, and only level 3 gets the one listing.
        assertEquals(List.of(0, 0, 1, 0, 0), trades.values().stream().map(List::size).toList());

        Set<Integer> levels = new TreeSet<>();
        RandomSource random = RandomSource.create(5);
        // 60 offers with seed 5 are enough to draw every level from 2 to 4. Each offer must carry
        // the configured price, uses, XP and multiplier.
        for (int i = 0; i < 60; i++) {
            MerchantOffer offer = trades.get(3).get(0).getOffer(new Entity(LEVEL), random);
            assertEquals(List.of(new ItemCost(Items.EMERALD, 12), 5, 7, 0.2F), List.of(offer.getItemCostA(), offer.getMaxUses(), offer.getXp(), offer.getPriceMultiplier()));
            levels.add(EnchantmentHelper.getItemEnchantmentLevel(RESONANCE, offer.getResult()));
        }
        assertEquals(Set.of(2, 3, 4), levels);
        // Other professions get no added listings.
        assertTrue(noTrades(VillagerProfession.FARMER));

        TestWorld.config("{\"librarian_trade\": {\"offer_chance\": 0.0}}");
        // At chance 0.0 the listing gives no offer. The listing sits at level 2, so that is the
        // default villager level.
        assertNull(Host.buildTrades(VillagerProfession.LIBRARIAN).get(2).get(0).getOffer(new Entity(LEVEL), random));
        TestWorld.config("{\"librarian_trade\": {\"enabled\": false}}");
        assertTrue(noTrades(VillagerProfession.LIBRARIAN));
    }

    @Test
    void endCityAndStrongholdChestsGainABookPoolAtTheirChanceAndLevels() throws Exception {
        TestWorld.config("{\"loot\": {\"end_city\": {\"enabled\": true, \"chance\": 1.0, \"minimum_level\": 2, \"maximum_level\": 3},"
                + " \"stronghold\": {\"enabled\": true, \"chance\": 0.5, \"level\": 4}}}");
        List<Integer> endCity = roll(BuiltInLootTables.END_CITY_TREASURE.location());
        // Chance 1.0 yields exactly one book per roll, 400 books in 400 rolls.
        assertEquals(400, endCity.size());
        assertEquals(Set.of(2, 3), new HashSet<>(endCity));
        for (ResourceKey<?> table : List.of(BuiltInLootTables.STRONGHOLD_LIBRARY, BuiltInLootTables.STRONGHOLD_CROSSING, BuiltInLootTables.STRONGHOLD_CORRIDOR)) {
            List<Integer> stronghold = roll(table.location());
            // Chance 0.5 over 400 rolls expects about 200 books. The bounds 140 and 260 allow for
            // chance while still catching a wrong rate.
            assertTrue(stronghold.size() > 140 && stronghold.size() < 260, stronghold.size() + " books");
            assertEquals(Set.of(4), new HashSet<>(stronghold));
        }
        // A chest table that is not configured gets no book.
        assertEquals(List.of(), roll(ResourceLocation.withDefaultNamespace("chests/simple_dungeon")));

        TestWorld.config("{\"loot\": {\"end_city\": {\"chance\": 1.0}, \"stronghold\": {\"chance\": 1.0}}}");
        // These entries leave out "enabled", which reads as false, so even chance 1.0 adds no
        // book.
        assertEquals(List.of(), roll(BuiltInLootTables.END_CITY_TREASURE.location()));
        assertEquals(List.of(), roll(BuiltInLootTables.STRONGHOLD_LIBRARY.location()));
    }

    private static LecternBlockEntity lectern(LevelChunk chunk, int x) {
        BlockPos pos = new BlockPos(x, 64, 2);
        // The block is placed as well as the block entity, so the test can later check that the
        // lectern's HAS_BOOK state is updated.
        LEVEL.setBlock(pos, Blocks.LECTERN.defaultBlockState(), 3);
        LecternBlockEntity lectern = new LecternBlockEntity(pos, Blocks.LECTERN.defaultBlockState());
        chunk.setBlockEntity(lectern);
        return lectern;
    }

    @Test
    void onlyANewChunksEmptyLecternInAVillageGetsTheBook() throws Exception {
        TestWorld.config("{\"loot\": {\"village_library_lectern\": {\"enabled\": true, \"chance\": 1.0, \"level\": 3}}}");
        // The village box covers x 0 to 7 and a structure without tags covers x 8 to 15. Lecterns
        // at x 2 and 5 are inside the village, and x 10 is not.
        LEVEL.structureManager().addStart(new StructureStart(new Structure(Set.of(StructureTags.VILLAGE)), List.of(new BoundingBox(0, 60, 0, 7, 70, 7))));
        LEVEL.structureManager().addStart(new StructureStart(new Structure(Set.of()), List.of(new BoundingBox(8, 60, 0, 15, 70, 7))));
        LevelChunk chunk = new LevelChunk(LEVEL);
        LecternBlockEntity village = lectern(chunk, 2);
        LecternBlockEntity holding = lectern(chunk, 5);
        holding.setBook(new ItemStack(Items.BOOK));
        LecternBlockEntity elsewhere = lectern(chunk, 10);

        // A chunk that is not new is left as it is, even with chance 1.0.
        Host.loadChunk(chunk, false);
        assertFalse(village.hasBook());
        Host.loadChunk(chunk, true);

        assertEquals(3, EnchantmentHelper.getItemEnchantmentLevel(RESONANCE, village.getBook()));
        // The block state is updated along with the block entity.
        assertTrue(LEVEL.getBlockState(village.getBlockPos()).getValue(LecternBlock.HAS_BOOK));
        // A lectern that already holds a book keeps it, and the one outside any village stays
        // empty.
        assertTrue(holding.getBook().is(Items.BOOK) && !elsewhere.hasBook());

        TestWorld.config("{\"loot\": {\"village_library_lectern\": {\"enabled\": true, \"chance\": 0.0, \"level\": 3}}}");
        LevelChunk next = new LevelChunk(LEVEL);
        LecternBlockEntity unlucky = lectern(next, 3);
        Host.loadChunk(next, true);
        // Chance 0.0 places no book, even in a new chunk inside the village.
        assertFalse(unlucky.hasBook());
    }
}
