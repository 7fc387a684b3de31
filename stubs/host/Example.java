// The example: the host's part of a single-player game, printing what came back.
package host;

import com.google.gson.*;
import com.normenia.minerresonance.*;
import java.nio.file.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import net.neoforged.neoforge.network.PacketDistributor;

public final class Example {
    public static void main(String[] args) throws Exception {
        Block tinOre = Blocks.register("othermod:tin_ore");
        Path config = Path.of("config", "minerresonance.json");
        Files.deleteIfExists(config); // a fresh game directory on every run
        Host.start();
        System.out.println("== " + config.toAbsolutePath() + "\n" + Files.readString(config));

        // A server admin lists a modded ore in tier 2 with its colour, then restarts the server.
        JsonObject json = JsonParser.parseString(Files.readString(config)).getAsJsonObject();
        json.add("tier_2", JsonParser.parseString("[\"othermod:tin_ore\"]"));
        json.add("colors", JsonParser.parseString("{\"othermod:tin_ore\": \"#B0C4DE\"}"));
        Files.writeString(config, json.toString());
        Host.startServer();

        ServerLevel level = new ServerLevel(42);
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(0.5, 0, 0.5);
        Minecraft.getInstance().level = new ClientLevel(level);
        Minecraft.getInstance().player = player;
        Object[][] underground = {{Blocks.COAL_ORE, 2, 0, 0}, {Blocks.DEEPSLATE_IRON_ORE, 0, -3, 0}, {tinOre, -4, 1, 2},
            {Blocks.COPPER_ORE, 0, 0, -6}, {Blocks.DIAMOND_ORE, 3, -2, 3}, {Blocks.REDSTONE_ORE, 12, 0, 0}, {Blocks.STONE, 0, -1, 0}};
        for (Object[] block : underground) {
            level.setBlock(new BlockPos((int) block[1], (int) block[2], (int) block[3]), ((Block) block[0]).defaultBlockState(), 3);
        }
        Entity bat = new Entity(level);
        bat.setPos(3.5, 1, 1.5);
        level.addFreshEntity(bat);
        level.setBlockEntity(new LecternBlockEntity(new BlockPos(-2, 0, 0), Blocks.LECTERN.defaultBlockState()));
        ItemStack pickaxe = new ItemStack(Items.DIAMOND_PICKAXE);
        pickaxe.enchant(level.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Minerresonance.MINING_RESONANCE), 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, pickaxe);

        System.out.println("== Resonance pulse: a level 2 pickaxe at (0, 0, 0), coal, iron, othermod:tin_ore, copper, diamond (tier 4) and redstone (12 blocks away)");
        System.out.println("right-click: " + Host.useItem(player, InteractionHand.MAIN_HAND) + ", action bar \"" + player.getActionBarMessage().getString() + "\"");
        for (ResonancePayload.OreMarker marker : ((ResonancePayload) PacketDistributor.RECEIVED.get(0)).ores()) {
            System.out.printf("  client marker %s colour %06x%n", marker.position(), marker.color());
        }
        System.out.printf("cooldown %d ticks, damage %d, exhaustion %.1f%n", player.getCooldowns().remainingTicks(Items.DIAMOND_PICKAXE),
                pickaxe.getDamageValue(), player.getFoodData().getExhaustionLevel());
        System.out.println("right-click again at once: " + Host.useItem(player, InteractionHand.MAIN_HAND));
        level.setBlock(new BlockPos(2, 0, 0), Blocks.AIR.defaultBlockState(), 3);
        frame("10 client ticks into the pulse, after the coal was mined", 10);
        frame("after the pulse ends (71 ticks)", 61);

        while (player.getCooldowns().isOnCooldown(Items.DIAMOND_PICKAXE)) {
            player.getCooldowns().tick();
        }
        player.getFoodData().setFoodLevel(4);
        System.out.println("right-click with 4 food points: " + Host.useItem(player, InteractionHand.MAIN_HAND) + ", action bar \""
                + player.getActionBarMessage().getString() + "\", mining fatigue " + player.getEffect(MobEffects.DIG_SLOWDOWN).getDuration()
                + " ticks, cooldown " + player.getCooldowns().remainingTicks(Items.DIAMOND_PICKAXE) + " ticks");
    }

    private static void frame(String title, int clientTicks) {
        for (int tick = 0; tick < clientTicks; tick++) {
            Host.clientTick();
        }
        System.out.println("frame " + title + ":");
        Host.renderFrame().forEach(drawn -> System.out.println("  " + drawn));
    }
}
