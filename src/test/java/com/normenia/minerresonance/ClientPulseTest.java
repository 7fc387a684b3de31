/*
 * Checks what the client draws during and after a resonance pulse. pulse() writes a config, builds
 * a world with a coal and an iron ore, one entity and a lectern, and then uses a level-2 pickaxe
 * so that a payload reaches the client. Host.renderFrame() returns one description per draw. The
 * tests compare those descriptions with the marker draws (MODELS, BOXES) and with WORLD, the
 * normal frame once nothing is hidden.
 */
package com.normenia.minerresonance;

import static org.junit.jupiter.api.Assertions.*;

import host.Host;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import org.junit.jupiter.api.*;

/** Client ticks and frames as the stand-in game runs them, with the mixins applied by the agent. */
class ClientPulseTest {
    /**
     * A 24-vertex quad draw is one cube of 6 faces × 4 vertices, so there is one model per ore
     * that is still present. Its colour list is the model colour.
     */
    private static final String MODELS = "draw QUADS 24 vertices, colours [ffffff]; shader rendertype_solid, depth test off, blend off, line width 1.0";
    /**
     * The 48 line vertices carry the coal and iron marker colours seen in ResonancePulseTest. The
     * line strings show that both outlines are drawn together.
     */
    private static final String BOXES = "draw LINES 48 vertices, colours [8a8a8a e8d8b8]; shader rendertype_lines, depth test off, blend on, line width 2.5";
    private static final List<String> WORLD = List.of("terrain solid", "terrain cutout_mipped", "terrain cutout", "terrain translucent",
            "entity Entity at (2, 0, 0)", "block entity minecraft:lectern at (0, 0, 2)", "particles");

    @BeforeAll
    static void start() {
        Host.start();
    }

    private static TestWorld pulse(String visuals) throws Exception {
        // Levels 1 and 2 both last 1 s, which is 20 client ticks for the level-2 pickaxe used
        // below.
        TestWorld.config("{\"levels\": {\"duration_seconds\": [1.0, 1.0]}, \"visuals\": " + visuals + "}");
        TestWorld world = new TestWorld();
        world.place(Blocks.COAL_ORE, 1, 0, 0);
        world.place(Blocks.IRON_ORE, 0, 2, 0);
        Entity entity = new Entity(world.level);
        entity.setPos(2.5, 0, 0.5);
        world.level.addFreshEntity(entity);
        world.level.setBlockEntity(new LecternBlockEntity(new BlockPos(0, 0, 2), Blocks.LECTERN.defaultBlockState()));
        world.hold(net.minecraft.world.item.Items.DIAMOND_PICKAXE, InteractionHand.MAIN_HAND, 2);
        world.use(InteractionHand.MAIN_HAND);
        return world;
    }

    @Test
    void aPulseDrawsAModelAndABoxPerMarkerSkipsMinedOresAndEndsAfterItsDuration() throws Exception {
        TestWorld world = pulse("{}");
        world.place(Blocks.AIR, 0, 2, 0);
        // The iron ore is mined before the frame, so only coal keeps a model, while both outlines
        // are still drawn.
        assertEquals(List.of(MODELS, BOXES), Host.renderFrame());

        world.place(Blocks.AIR, 1, 0, 0);
        // Once both ores are mined, no model vertices are left and the model draw vanishes, but
        // the outlines remain.
        assertEquals(List.of(BOXES), Host.renderFrame());

        for (int tick = 0; tick < 20; tick++) {
            Host.clientTick();
        }
        // After 20 ticks nothing at all is drawn: the markers are gone and the world is still
        // hidden. The next tick ends the pulse.
        assertEquals(List.of(), Host.renderFrame());
        Host.clientTick();
        assertEquals(WORLD, Host.renderFrame());

        pulse("{}");
        // A client tick with no level ends the running pulse at once, so the next frame is normal
        // before its 20 ticks have passed.
        Minecraft.getInstance().level = null;
        Host.clientTick();
        Minecraft.getInstance().level = new net.minecraft.client.multiplayer.ClientLevel(world.level);
        assertEquals(WORLD, Host.renderFrame());
    }

    @Test
    void whileAPulseRunsEachLayerIsHiddenOnlyWhenItsFlagIsSet() throws Exception {
        pulse("{\"show_ore_models\": false, \"show_outlines\": false}");
        // With both marker layers off and every hide flag left at its default, the frame is empty.
        // This shows that the defaults hide all world layers.
        assertEquals(List.of(), Host.renderFrame());

        pulse("{\"hide_terrain\": false, \"hide_block_entities\": false, \"show_ore_models\": false}");
        // Terrain and block entities are shown and models are off, so the frame keeps the world
        // order: four terrain layers, then the lectern, then the outlines.
        assertEquals(List.of(WORLD.get(0), WORLD.get(1), WORLD.get(2), WORLD.get(3), WORLD.get(5), BOXES), Host.renderFrame());

        pulse("{\"hide_entities\": false, \"hide_particles\": false, \"show_outlines\": false}");
        // Neither ore is mined here, so both get a 24-vertex model and MODELS grows to 48
        // vertices.
        assertEquals(List.of(WORLD.get(4), WORLD.get(6), MODELS.replace("24", "48")), Host.renderFrame());
    }
}
