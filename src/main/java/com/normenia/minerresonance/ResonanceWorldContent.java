/*
 * Adds Mining Resonance enchanted books to the world in three ways: as a librarian trade, as an
 * extra pool in the end city treasure and stronghold chest loot tables, and on empty lecterns in
 * newly generated village chunks. register() hooks the three handlers onto the NeoForge event bus.
 * Each handler reads MiningResonanceConfig when its event fires. Each one resolves the enchantment
 * through the registry access that its event or world provides.
 */
package com.normenia.minerresonance;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.LecternBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.functions.SetEnchantmentsFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

public final class ResonanceWorldContent {
    private ResonanceWorldContent() {
    }

    /**
     * Call this once during mod setup, because each call subscribes all three handlers again and
     * would double the trades and loot pools.
     */
    public static void register() {
        NeoForge.EVENT_BUS.addListener(ResonanceWorldContent::onVillagerTrades);
        NeoForge.EVENT_BUS.addListener(ResonanceWorldContent::onLootTableLoad);
        NeoForge.EVENT_BUS.addListener(ResonanceWorldContent::onChunkLoad);
    }

    private static void onVillagerTrades(VillagerTradesEvent event) {
        // Any profession other than librarian, or a disabled trade, returns before the trade lists
        // are touched.
        if (!MiningResonanceConfig.librarianTradeEnabled() || event.getType() != VillagerProfession.LIBRARIAN) {
            return;
        }

        // The lambda is a listing factory. It runs each time a librarian rolls trades at the
        // configured tier, and returning null from it means no offer.
        event.getTrades().get(MiningResonanceConfig.librarianVillagerLevel()).add((entity, random) -> {
            // With an offer chance of 0.25, a roll of 0.6 is above it and gives no book, while a
            // roll of 0.2 goes on to build the offer.
            if (random.nextFloat() > MiningResonanceConfig.librarianOfferChance()) {
                return null;
            }

            Holder.Reference<Enchantment> enchantment = entity.registryAccess()
                    .registryOrThrow(Registries.ENCHANTMENT)
                    .getHolderOrThrow(Minerresonance.MINING_RESONANCE);
            int minimum = MiningResonanceConfig.librarianMinBookLevel();
            int maximum = MiningResonanceConfig.librarianMaxBookLevel();
            // The range includes both ends. With min 2 and max 4, nextInt(3) gives 0 to 2, so the
            // level is 2 to 4. Max must not be below min, or nextInt gets a bound that is not
            // positive and throws.
            int level = minimum + random.nextInt(maximum - minimum + 1);
            ItemStack book = EnchantedBookItem.createForEnchantment(new EnchantmentInstance(enchantment, level));
            return new MerchantOffer(
                    new ItemCost(Items.EMERALD, MiningResonanceConfig.librarianEmeraldCost()),
                    book,
                    MiningResonanceConfig.librarianMaxUses(),
                    MiningResonanceConfig.librarianXp(),
                    MiningResonanceConfig.librarianPriceMultiplier()
            );
        });
    }

    private static void onLootTableLoad(LootTableLoadEvent event) {
        // End city treasure gets its own level range, and the early return skips the stronghold
        // checks for that table.
        if (BuiltInLootTables.END_CITY_TREASURE.location().equals(event.getName())) {
            if (MiningResonanceConfig.endCityLootEnabled()) {
                addBookPool(
                        event,
                        MiningResonanceConfig.endCityChance(),
                        MiningResonanceConfig.endCityMinLevel(),
                        MiningResonanceConfig.endCityMaxLevel()
                );
            }
            return;
        }

        // The library, crossing and corridor stronghold chests all share one pool setup with a
        // single fixed level.
        if (BuiltInLootTables.STRONGHOLD_LIBRARY.location().equals(event.getName())
                || BuiltInLootTables.STRONGHOLD_CROSSING.location().equals(event.getName())
                || BuiltInLootTables.STRONGHOLD_CORRIDOR.location().equals(event.getName())) {
            if (MiningResonanceConfig.strongholdLootEnabled()) {
                int level = MiningResonanceConfig.strongholdLevel();
                addBookPool(
                        event,
                        MiningResonanceConfig.strongholdChance(),
                        level,
                        level
                );
            }
        }
    }

    /**
     * Appends a new pool instead of changing the existing ones, so the table's normal loot is
     * kept. The pool rolls once, and only when the chance condition passes.
     */
    private static void addBookPool(LootTableLoadEvent event, float chance, int minimumLevel, int maximumLevel) {
        Holder.Reference<Enchantment> enchantment = event.getRegistries()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(Minerresonance.MINING_RESONANCE);
        // Equal bounds use a constant, so a stronghold level of 3 always gives 3. Different
        // bounds, such as 1 and 3, draw a uniform value between them.
        NumberProvider levelProvider = minimumLevel == maximumLevel
                ? ConstantValue.exactly(minimumLevel)
                : UniformGenerator.between(minimumLevel, maximumLevel);

        // The enchantment is set on a plain book item, which the function turns into an enchanted
        // book.
        LootPoolSingletonContainer.Builder<?> bookEntry = LootItem.lootTableItem(Items.BOOK)
                .apply(new SetEnchantmentsFunction.Builder().withEnchantment(enchantment, levelProvider));

        // With a chance of 0.1, about one chest in ten of this table holds the book.
        event.getTable().addPool(LootPool.lootPool()
                .setRolls(ConstantValue.exactly(1.0F))
                .when(LootItemRandomChanceCondition.randomChance(chance))
                .add(bookEntry)
                .build());
    }

    private static void onChunkLoad(ChunkEvent.Load event) {
        // Only freshly generated chunks count, so reloading a saved chunk never adds books again.
        // The chunk must also be a full LevelChunk on a server level.
        if (!event.isNewChunk()
                || !MiningResonanceConfig.villageLibraryLootEnabled()
                || !(event.getChunk() instanceof LevelChunk chunk)
                || !(chunk.getLevel() instanceof ServerLevel world)) {
            return;
        }

        for (BlockEntity blockEntity : chunk.getBlockEntities().values()) {
            // A lectern is skipped if it already holds a book, if it is not inside a village
            // structure piece, or if the chance roll fails. The test here is >=, so a chance of
            // 0.3 skips a roll of exactly 0.3.
            if (!(blockEntity instanceof LecternBlockEntity lectern)
                    || lectern.hasBook()
                    || !world.structureManager().getStructureWithPieceAt(
                            lectern.getBlockPos(),
                            StructureTags.VILLAGE
                    ).isValid()
                    || world.random.nextFloat() >= MiningResonanceConfig.villageLibraryChance()) {
                continue;
            }

            Holder.Reference<Enchantment> enchantment = world.registryAccess()
                    .registryOrThrow(Registries.ENCHANTMENT)
                    .getHolderOrThrow(Minerresonance.MINING_RESONANCE);
            ItemStack book = EnchantedBookItem.createForEnchantment(new EnchantmentInstance(
                    enchantment,
                    MiningResonanceConfig.villageLibraryLevel()
            ));
            lectern.setBook(book);
            // Setting the book alone does not change the block state. This call flips the
            // lectern's has-book state so the book shows. Null stands for no placing entity.
            LecternBlock.resetBookState(null, world, lectern.getBlockPos(), lectern.getBlockState(), true);
        }
    }
}
