// Stand-in for NeoForge's loader and the game's event hooks.
package host;

import com.normenia.minerresonance.*;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.*;
import net.minecraft.world.entity.npc.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import org.joml.Matrix4f;

public final class Host {
    /**
     * One process plays server and client, as single-player does: the mod is constructed with its
     * bus, the payloads are registered, the client subscriber joins the game bus and the server starts.
     */
    public static void start() {
        FMLEnvironment.dist = Dist.CLIENT;
        IEventBus modBus = BusBuilder.builder().build();
        new Minerresonance(modBus);
        modBus.post(new RegisterPayloadHandlersEvent());
        if (Arrays.asList(MinerresonanceClient.class.getAnnotation(EventBusSubscriber.class).value()).contains(FMLEnvironment.dist)) {
            NeoForge.EVENT_BUS.register(MinerresonanceClient.class);
        }
        startServer();
    }
    public static void startServer() { NeoForge.EVENT_BUS.post(new ServerStartingEvent()); }
    /** A right-click with the item in that hand; what the interaction reports, PASS when no listener took it. */
    public static InteractionResult useItem(Player player, InteractionHand hand) {
        PlayerInteractEvent.RightClickItem event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand));
        return event.isCanceled() ? event.getCancellationResult() : InteractionResult.PASS;
    }
    public static void clientTick() { NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()); }
    /** Renders one frame seen from the client player and returns what it drew. */
    public static List<String> renderFrame() {
        Minecraft client = Minecraft.getInstance();
        client.levelRenderer.renderLevel(new Camera(client.player.position()), new Matrix4f(), new Matrix4f());
        return List.copyOf(LevelRenderer.DRAWN);
    }
    /** Builds a profession's trade lists for villager levels 1 to 5. */
    public static Map<Integer, List<VillagerTrades.ItemListing>> buildTrades(VillagerProfession profession) {
        Map<Integer, List<VillagerTrades.ItemListing>> trades = new HashMap<>();
        for (int level = 1; level <= 5; level++) { trades.put(level, new ArrayList<>()); }
        NeoForge.EVENT_BUS.post(new VillagerTradesEvent(trades, profession));
        return trades;
    }
    public static LootTable loadLootTable(RegistryAccess registries, ResourceLocation name) {
        return NeoForge.EVENT_BUS.post(new LootTableLoadEvent(registries, name, new LootTable())).getTable();
    }
    public static void loadChunk(LevelChunk chunk, boolean newChunk) { NeoForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, newChunk)); }
}
