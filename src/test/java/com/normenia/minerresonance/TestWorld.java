package com.normenia.minerresonance;

import host.Host;
import java.nio.file.*;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.network.PacketDistributor;

/** A server level with one player at the origin, who is also the client's player. */
final class TestWorld {
    final ServerLevel level = new ServerLevel(7);
    final ServerPlayer player = new ServerPlayer(level);

    TestWorld() {
        player.setPos(0.5, 0, 0.5);
        Minecraft.getInstance().level = new ClientLevel(level);
        Minecraft.getInstance().player = player;
    }

    /** Writes the config file and starts the server again, which reads it. */
    static void config(String json) throws Exception {
        Path config = Path.of("config", "minerresonance.json");
        Files.createDirectories(config.getParent());
        Files.writeString(config, json);
        Host.startServer();
    }

    void place(Block block, int x, int y, int z) {
        level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3);
    }

    ItemStack hold(Item item, InteractionHand hand, int enchantmentLevel) {
        ItemStack stack = new ItemStack(item);
        if (enchantmentLevel > 0) {
            stack.enchant(level.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Minerresonance.MINING_RESONANCE), enchantmentLevel);
        }
        player.setItemInHand(hand, stack);
        return stack;
    }

    InteractionResult use(InteractionHand hand) {
        PacketDistributor.RECEIVED.clear();
        return Host.useItem(player, hand);
    }

    /** The markers of the payload the client received from the last use, or null when none came. */
    List<ResonancePayload.OreMarker> markers() {
        return PacketDistributor.RECEIVED.isEmpty() ? null : ((ResonancePayload) PacketDistributor.RECEIVED.get(0)).ores();
    }

    String actionBar() {
        return player.getActionBarMessage().getString();
    }
}
