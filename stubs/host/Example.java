// The example: the host's part of a single-player game, printing what came back.
package host;

import com.google.gson.*;
import com.normenia.minerresonance.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.tags.StructureTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Drives one single-player session in order: start writes a default config, which main edits and
 * reloads, then one level 2 pickaxe pulse is shown with the ticks and frames after it, then
 * trades, chest loot and village lecterns are printed.
 */
public final class Example {
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    public static void main(String[] args) throws Exception {
        Block tinOre = Blocks.register("othermod:tin_ore");
        Path config = Path.of("config", "minerresonance.json");
        Files.deleteIfExists(config); // a fresh game directory on every run
        Host.start();
        System.out.println("== " + config.toAbsolutePath() + "\n" + Files.readString(config));
        // The admin lists a modded ore in tier 2 with its colour, sets the lectern chance to 1, restarts the server.
        JsonObject json = JsonParser.parseString(Files.readString(config)).getAsJsonObject();
        json.add("tier_2", JsonParser.parseString("[\"othermod:tin_ore\"]"));
        json.add("colors", JsonParser.parseString("{\"othermod:tin_ore\": \"#B0C4DE\"}"));
        json.getAsJsonObject("loot").getAsJsonObject("village_library_lectern").addProperty("chance", 1.0);
        Files.writeString(config, json.toString());
        // The edited file takes effect only through this second server start, because the first
        // start already read the default.
        Host.startServer();

        ServerLevel level = new ServerLevel(42);
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(0.5, 0, 0.5);
        Minecraft.getInstance().level = new ClientLevel(level);
        Minecraft.getInstance().player = player;
        Object[][] blocks = {{Blocks.COAL_ORE, 2, 0, 0}, {Blocks.DEEPSLATE_IRON_ORE, 0, -3, 0}, {tinOre, -4, 1, 2}, {Blocks.COPPER_ORE, 0, 0, -6},
            {Blocks.DIAMOND_ORE, 3, -2, 3}, {Blocks.REDSTONE_ORE, 12, 0, 0}, {Blocks.STONE, 0, -1, 0}, {Blocks.LECTERN, -2, 0, 0}};
        for (Object[] block : blocks) {
            level.setBlock(new BlockPos((int) block[1], (int) block[2], (int) block[3]), ((Block) block[0]).defaultBlockState(), 3);
        }
        level.setBlockEntity(new LecternBlockEntity(new BlockPos(-2, 0, 0), Blocks.LECTERN.defaultBlockState()));
        Entity bat = new Entity(level);
        bat.setPos(3.5, 1, 1.5);
        level.addFreshEntity(bat);
        ItemStack pickaxe = new ItemStack(Items.DIAMOND_PICKAXE);
        pickaxe.enchant(level.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Minerresonance.MINING_RESONANCE), 2);
        player.setItemInHand(HAND, pickaxe);

        System.out.println("== Pulse of a level 2 pickaxe at (0, 0, 0); blocks: " + Arrays.deepToString(blocks));
        System.out.println("right-click: " + Host.useItem(player, HAND) + ", \"" + player.getActionBarMessage().getString() + "\"");
        for (ResonancePayload.OreMarker marker : ((ResonancePayload) PacketDistributor.RECEIVED.get(0)).ores()) {
            System.out.printf("  client marker %s colour %06x%n", marker.position(), marker.color());
        }
        System.out.printf("cooldown %d ticks, damage %d, exhaustion %.1f%n", player.getCooldowns().remainingTicks(Items.DIAMOND_PICKAXE),
                pickaxe.getDamageValue(), player.getFoodData().getExhaustionLevel());
        System.out.println("right-click again at once: " + Host.useItem(player, HAND));
        level.setBlock(new BlockPos(2, 0, 0), Blocks.AIR.defaultBlockState(), 3);
        frame("10 client ticks into the pulse, the coal mined", 10);
        // These 61 ticks plus the 10 of the previous frame bring the total to 71 since the pulse
        // began.
        frame("after the pulse ends (71 ticks)", 61);
        // Runs the cooldown down so that the next right-click is tried with the pickaxe ready.
        while (player.getCooldowns().isOnCooldown(Items.DIAMOND_PICKAXE)) {
            player.getCooldowns().tick();
        }
        player.getFoodData().setFoodLevel(4);
        System.out.println("right-click with 4 food points: " + Host.useItem(player, HAND) + ", \"" + player.getActionBarMessage().getString()
                + "\", mining fatigue " + player.getEffect(MobEffects.DIG_SLOWDOWN).getDuration() + " ticks, cooldown "
                + player.getCooldowns().remainingTicks(Items.DIAMOND_PICKAXE) + " ticks");

        RandomSource random = RandomSource.create(1);
        for (VillagerProfession profession : List.of(VillagerProfession.LIBRARIAN, VillagerProfession.FARMER)) {
            System.out.println("== " + profession.name() + " trades by villager level, one offer per listing:");
            Host.buildTrades(profession).forEach((villagerLevel, listings) -> listings.forEach(listing -> {
                var offer = listing.getOffer(bat, random);
                System.out.printf("  %d: %s -> %s, %d uses, %d xp, price multiplier %.1f%n", villagerLevel, offer.getItemCostA(),
                        offer.getResult(), offer.getMaxUses(), offer.getXp(), offer.getPriceMultiplier());
            }));
        }
        System.out.println("== Chest loot, 300 rolls of each table");
        for (ResourceLocation table : List.of(BuiltInLootTables.END_CITY_TREASURE.location(), BuiltInLootTables.STRONGHOLD_LIBRARY.location(),
                ResourceLocation.withDefaultNamespace("chests/simple_dungeon"))) {
            Map<String, Integer> items = new TreeMap<>();
            for (int roll = 0; roll < 300; roll++) {
                Host.loadLootTable(level.registryAccess(), table).getRandomItems(random).forEach(item -> items.merge(item.toString(), 1, Integer::sum));
            }
            System.out.println(table + ": " + items);
        }

        System.out.println("== Village lecterns in a new chunk; a village piece spans x and z 0..15");
        level.structureManager().addStart(new StructureStart(new Structure(Set.of(StructureTags.VILLAGE)), List.of(new BoundingBox(0, 60, 0, 15, 80, 15))));
        LevelChunk chunk = new LevelChunk(level);
        for (int x : new int[] {4, 8, 20}) {
            level.setBlock(new BlockPos(x, 64, 4), Blocks.LECTERN.defaultBlockState(), 3);
            chunk.setBlockEntity(new LecternBlockEntity(new BlockPos(x, 64, 4), Blocks.LECTERN.defaultBlockState()));
        }
        ((LecternBlockEntity) chunk.getBlockEntities().get(new BlockPos(8, 64, 4))).setBook(new ItemStack(Items.BOOK));
        // The same chunk is loaded twice, first flagged new and then old, and one lectern's book
        // is removed between the two loads.
        for (boolean newChunk : new boolean[] {true, false}) {
            Host.loadChunk(chunk, newChunk);
            chunk.getBlockEntities().values().forEach(lectern -> System.out.println("  lectern at " + lectern.getBlockPos() + " holds "
                    + ((LecternBlockEntity) lectern).getBook() + ", has_book " + level.getBlockState(lectern.getBlockPos()).getValue(LecternBlock.HAS_BOOK)));
            if (newChunk) {
                ((LecternBlockEntity) chunk.getBlockEntities().get(new BlockPos(4, 64, 4))).setBook(ItemStack.EMPTY);
                System.out.println("the village lectern's book taken; the chunk loaded again as an old chunk:");
            }
        }
    }

    private static void frame(String title, int clientTicks) {
        for (int tick = 0; tick < clientTicks; tick++) {
            Host.clientTick();
        }
        System.out.println("frame " + title + ":");
        Host.renderFrame().forEach(drawn -> System.out.println("  " + drawn));
    }
}
