/*
 * Drives the right-click of an enchanted pickaxe through Host.useItem and inspects the payload the
 * client got, via TestWorld.markers(). It also checks the player-side costs, which costs()
 * collects: the item cooldown, the damage, the food exhaustion and the action bar text. The tests
 * cover tier selection by level, the sphere and the cap, refusal cases, the hunger penalty and how
 * configured ids and colours resolve. Each TestWorld.config call restarts the server with a new
 * config file.
 */
package com.normenia.minerresonance;

import static net.minecraft.world.InteractionHand.*;
import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import com.normenia.minerresonance.ResonancePayload.OreMarker;
import host.Host;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import org.junit.jupiter.api.*;

/** The right-click as NeoForge.EVENT_BUS posts it, and its payload as the client receives it. */
class ResonancePulseTest {
    /**
     * A second pickaxe item gives the off-hand use its own item cooldown, separate from the
     * diamond pickaxe's.
     */
    private static final PickaxeItem IRON_PICKAXE = (PickaxeItem) Items.register("iron_pickaxe", new PickaxeItem(250));
    private static final Block TIN_ORE = Blocks.register("othermod:tin_ore");
    private static final Block DEEPSLATE_ZINC_ORE = Blocks.register("othermod:deepslate_zinc_ore");
    private static final Block ZINC_ORE = Blocks.register("othermod:zinc_ore");
    private static final Block WIRE = Blocks.register("othermod:wire");

    @BeforeAll
    static void start() {
        Host.start();
        // The block item lets the tier list name the item id othermod:wire_spool and still match
        // the WIRE block.
        Items.register("othermod:wire_spool", new BlockItem(WIRE));
    }

    private static OreMarker marker(int x, int y, int z, int color) {
        return new OreMarker(new BlockPos(x, y, z), color);
    }

    private static List<Object> costs(TestWorld world, ItemStack pickaxe) {
        return List.of(world.player.getCooldowns().remainingTicks(pickaxe.getItem()), pickaxe.getDamageValue(),
                world.player.getFoodData().getExhaustionLevel(), world.actionBar());
    }

    @Test
    void onePulseMarksTheTiersOfItsLevelNearestFirstWithinTheSphereAndCap() throws Exception {
        // Radius 5 with a cap of 10. The zinc variants go in tier 1 and tin in tier 2, and only
        // tin gets an explicit colour.
        TestWorld.config("{\"scan\": {\"detection_radius\": 5, \"max_detected_blocks\": 10},"
                + " \"tier_1\": [\"othermod:zinc_ore\", \"othermod:deepslate_zinc_ore\"], \"tier_2\": [\"othermod:tin_ore\"], \"colors\": {\"othermod:tin_ore\": \"#112233\"}}");
        TestWorld world = new TestWorld();
        world.place(Blocks.COAL_ORE, 1, 0, 0);
        world.place(Blocks.DEEPSLATE_DIAMOND_ORE, 1, 1, 0);
        world.place(Blocks.IRON_ORE, 0, 2, 0);
        world.place(Blocks.STONE, 0, -1, 0);
        world.place(TIN_ORE, 0, 0, -3);
        world.place(ZINC_ORE, 3, 0, 3);
        world.place(DEEPSLATE_ZINC_ORE, -3, 0, -3);
        world.place(Blocks.LAPIS_ORE, 4, 3, 0);
        world.place(Blocks.REDSTONE_ORE, 4, 4, 0);
        ItemStack pickaxe = world.hold(Items.DIAMOND_PICKAXE, MAIN_HAND, 2);

        assertEquals(CONSUME, world.use(MAIN_HAND));
        List<OreMarker> markers = world.markers();
        // The order follows squared distance from the origin block: coal 1, iron 4, tin 9. The
        // diamond ore at (1, 1, 0) is left out because its tier is above level 2.
        assertEquals(List.of(marker(1, 0, 0, 0x8A8A8A), marker(0, 2, 0, 0xE8D8B8), marker(0, 0, -3, 0x112233)), markers.subList(0, 3));
        // Ore variants of one mineral hash to one colour; the lapis lies on the sphere, the redstone outside it.
        assertEquals(markers.get(3).color(), markers.get(4).color());
        // Lapis at (4, 3, 0) has a squared distance of 25, exactly 5², so it is kept. Redstone at
        // (4, 4, 0) has 32 and is dropped.
        assertEquals(List.of(new BlockPos(4, 3, 0)), markers.subList(5, markers.size()).stream().map(OreMarker::position).toList());
        // A level-2 pulse sets a 700-tick cooldown, costs 3 damage and adds 6.0 exhaustion. Six
        // ores are found: coal, iron, tin, the two zinc ores and lapis.
        assertEquals(List.of(700, 3, 6.0F, "Resonance found 6 ores"), costs(world, pickaxe));

        // Levels above 4 act as 4; the cap keeps the nearest; the used hand pays.
        TestWorld.config("{\"scan\": {\"detection_radius\": 5, \"max_detected_blocks\": 2}}");
        ItemStack offhand = world.hold(IRON_PICKAXE, OFF_HAND, 6);
        world.use(OFF_HAND);
        // With a cap of 2 and level 4, the two nearest are coal (1) and diamond (2). Iron, at 4,
        // is cut.
        assertEquals(List.of(marker(1, 0, 0, 0x8A8A8A), marker(1, 1, 0, 0x45E6E6)), world.markers());
        // Exhaustion accumulates on the same player: 6.0 from the first pulse plus 16.0 for level
        // 4 gives 22.0.
        assertEquals(List.of(300, 10, 22.0F, "Resonance found 2 ores"), costs(world, offhand));
        // The main-hand pickaxe keeps its earlier damage, because only the hand that was used
        // pays.
        assertEquals(3, pickaxe.getDamageValue());
    }

    @Test
    void withoutTheEnchantmentOrOnAnotherItemTheClickPassesThrough() throws Exception {
        TestWorld.config("{}");
        TestWorld world = new TestWorld();
        world.place(Blocks.COAL_ORE, 1, 0, 0);
        world.hold(Items.DIAMOND_PICKAXE, MAIN_HAND, 0);
        world.hold(Items.ENCHANTED_BOOK, OFF_HAND, 2);

        // A pickaxe at level 0 and an enchanted book both pass, so the click goes on to normal
        // handling.
        assertEquals(List.of(PASS, PASS), List.of(world.use(MAIN_HAND), world.use(OFF_HAND)));
        assertNull(world.markers());
        assertFalse(world.player.getCooldowns().isOnCooldown(Items.DIAMOND_PICKAXE));
    }

    @Test
    void onCooldownOrSpectatingTheClickFails() throws Exception {
        TestWorld.config("{}");
        TestWorld world = new TestWorld();
        world.hold(Items.DIAMOND_PICKAXE, MAIN_HAND, 1);
        world.use(MAIN_HAND);
        // The second click lands inside the cooldown set by the first one.
        assertEquals(FAIL, world.use(MAIN_HAND));
        assertNull(world.markers());

        TestWorld spectator = new TestWorld();
        spectator.hold(Items.DIAMOND_PICKAXE, MAIN_HAND, 1);
        spectator.player.setGameMode(Player.GameType.SPECTATOR);
        // A spectator fails even with no cooldown running.
        assertEquals(FAIL, spectator.use(MAIN_HAND));
        assertNull(spectator.markers());
    }

    @Test
    void tooHungryIsRefusedWithThePenaltyOrItsMessageButCreativeIsNot() throws Exception {
        TestWorld.config("{\"hunger_penalty\": {\"duration_multiplier\": 2.0, \"mining_fatigue_amplifier\": 1}}");
        TestWorld world = new TestWorld();
        ItemStack pickaxe = world.hold(Items.DIAMOND_PICKAXE, MAIN_HAND, 3);
        world.player.getFoodData().setFoodLevel(5);
        // Food 5 is below the default minimum of 6. The click is still consumed, but no scan
        // payload is sent.
        assertEquals(CONSUME, world.use(MAIN_HAND));
        assertNull(world.markers());
        // The penalty lasts 1000 ticks, twice the 500-tick level-3 cooldown, with the configured
        // amplifier 1.
        assertEquals(List.of(1000, 1), List.of(world.player.getEffect(MobEffects.DIG_SLOWDOWN).getDuration(), world.player.getEffect(MobEffects.DIG_SLOWDOWN).getAmplifier()));
        // The cooldown still applies, but the pickaxe takes no damage and no exhaustion is added.
        assertEquals(List.of(500, 0, 0.0F, "Too greedy! Hunger drains your mining strength"), costs(world, pickaxe));

        TestWorld.config("{\"hunger_penalty\": {\"enabled\": false}}");
        TestWorld unpunished = new TestWorld();
        pickaxe = unpunished.hold(Items.DIAMOND_PICKAXE, MAIN_HAND, 3);
        unpunished.player.getFoodData().setFoodLevel(5);
        assertEquals(CONSUME, unpunished.use(MAIN_HAND));
        assertNull(unpunished.player.getEffect(MobEffects.DIG_SLOWDOWN));
        // With the penalty disabled the refusal sets no cooldown and only shows its message.
        assertEquals(List.of(0, 0, 0.0F, "You are too hungry to use Mining Resonance"), costs(unpunished, pickaxe));

        TestWorld creative = new TestWorld();
        pickaxe = creative.hold(Items.DIAMOND_PICKAXE, MAIN_HAND, 3);
        creative.player.setGameMode(Player.GameType.CREATIVE);
        creative.player.getFoodData().setFoodLevel(0);
        assertEquals(CONSUME, creative.use(MAIN_HAND));
        // Creative ignores food 0 and scans. The empty list means a payload came with no ores,
        // which is not the same as null.
        assertEquals(List.of(), creative.markers());
        assertEquals(List.of(500, 0, 0.0F, "No ores resonate nearby"), costs(creative, pickaxe));
    }

    @Test
    void serverStartResolvesConfiguredBlockAndItemIdsSkippingUnknownIdsAndBadColours() throws Exception {
        // tin_ore is a block id, wire_spool is an item id and missing_ore names nothing. The
        // colour "12345" has five digits, while "coal_ore" has no namespace and no '#'.
        TestWorld.config("{\"tier_3\": [\"othermod:tin_ore\", \"othermod:wire_spool\", \"othermod:missing_ore\"],"
                + " \"colors\": {\"othermod:tin_ore\": \"#123456\", \"othermod:wire_spool\": \"12345\", \"coal_ore\": \"FFFFFF\"}}");
        // Tin shows from level 3 up and the wire is visible through its item id. Coal, named only
        // under colors, is not visible at level 4 here.
        assertEquals(List.of(false, true, true, false), List.of(MiningResonanceConfig.isVisibleAtLevel(TIN_ORE.defaultBlockState(), 2),
                MiningResonanceConfig.isVisibleAtLevel(TIN_ORE.defaultBlockState(), 3), MiningResonanceConfig.isVisibleAtLevel(WIRE.defaultBlockState(), 4),
                MiningResonanceConfig.isVisibleAtLevel(Blocks.COAL_ORE.defaultBlockState(), 4)));
        assertEquals(0x123456, MiningResonanceConfig.configuredColor(TIN_ORE.defaultBlockState()).orElseThrow());
        // The five-digit colour is skipped rather than failing the load.
        assertTrue(MiningResonanceConfig.configuredColor(WIRE.defaultBlockState()).isEmpty());
        // The bare id resolves, and a hex colour without '#' is accepted.
        assertEquals(0xFFFFFF, MiningResonanceConfig.configuredColor(Blocks.COAL_ORE.defaultBlockState()).orElseThrow());

        // Without the default tags only configured tiers resonate.
        TestWorld.config("{\"scan\": {\"use_default_ore_tags\": false}, \"tier_1\": [\"othermod:tin_ore\"]}");
        TestWorld world = new TestWorld();
        world.place(Blocks.COAL_ORE, 1, 0, 0);
        world.place(TIN_ORE, 2, 0, 0);
        world.hold(Items.DIAMOND_PICKAXE, MAIN_HAND, 4);
        world.use(MAIN_HAND);
        // Coal at distance 1 is not marked, so only the configured tin ore resonates.
        assertEquals(List.of(new BlockPos(2, 0, 0)), world.markers().stream().map(OreMarker::position).toList());
    }
}
