/*
 * Adds a pickaxe enchantment that, when the enchanted pickaxe is right-clicked, scans a sphere
 * around the server player for ore blocks and sends their positions and colours to that player's
 * client. The constructor loads settings, registers the client-bound payload on the mod bus and
 * subscribes this instance to game events, and server start reloads settings before resolving
 * configured ores. The right-click handler checks enchantment level, cooldown, spectator mode and
 * food in that order, then on the server runs findOres and sends a ResonancePayload before
 * charging cooldown, durability and exhaustion. findOres picks blocks through isVisibleAtLevel,
 * which combines the tier tags with MiningResonanceConfig, and colours each marker with colorFor.
 */
package com.normenia.minerresonance;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(Minerresonance.MOD_ID)
public class Minerresonance {
    public static final String MOD_ID = "minerresonance";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Resolved against the world's enchantment registry on every right click, so a world where
     * this key is not registered makes the handler return without touching the event.
     */
    public static final ResourceKey<Enchantment> MINING_RESONANCE = ResourceKey.create(
            Registries.ENCHANTMENT,
            id("mining_resonance")
    );

    /**
     * Tiers are cumulative: the tier N tag counts only when the enchantment level is at least N,
     * so level 3 sees tiers 1 to 3 (see isVisibleAtLevel).
     */
    private static final TagKey<Block> TIER_1 = blockTag("resonance_tier_1");
    private static final TagKey<Block> TIER_2 = blockTag("resonance_tier_2");
    private static final TagKey<Block> TIER_3 = blockTag("resonance_tier_3");
    private static final TagKey<Block> TIER_4 = blockTag("resonance_tier_4");

    // Common ore tags for compatibility with other mods. These are optional:
    // empty tags have no effect if no mod populates them.
    private static final TagKey<Block> COAL_ORES = commonBlockTag("ores/coal");
    /**
     * Like COAL_ORES, these common tags are read only by colorFor, so they change a marker's
     * colour but never decide whether a block is detected.
     */
    private static final TagKey<Block> COPPER_ORES = commonBlockTag("ores/copper");
    private static final TagKey<Block> IRON_ORES = commonBlockTag("ores/iron");
    private static final TagKey<Block> REDSTONE_ORES = commonBlockTag("ores/redstone");
    private static final TagKey<Block> LAPIS_ORES = commonBlockTag("ores/lapis");
    private static final TagKey<Block> DIAMOND_ORES = commonBlockTag("ores/diamond");
    private static final TagKey<Block> EMERALD_ORES = commonBlockTag("ores/emerald");

    /**
     * Settings are loaded here and loaded again at every server start.
     */
    public Minerresonance(IEventBus modEventBus) {
        MiningResonanceConfig.loadSettings();
        // Payload registration goes on the mod bus, while this instance goes on the game bus so
        // its @SubscribeEvent methods receive server and interaction events.
        modEventBus.addListener(Minerresonance::registerPayloads);
        NeoForge.EVENT_BUS.register(this);
        ResonanceWorldContent.register();
        LOGGER.info("Resonancia minera initialized");
    }

    /**
     * playToClient means the payload only travels from server to client, where
     * ResonancePayloadHandler.handle receives it.
     */
    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        event.registrar("1")
                .playToClient(ResonancePayload.TYPE, ResonancePayload.STREAM_CODEC, ResonancePayloadHandler::handle);
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        // Rereads the settings at each server start, then resolves the configured ore entries
        // using them.
        MiningResonanceConfig.loadSettings();
        MiningResonanceConfig.resolveConfiguredOres();
    }

    @SubscribeEvent
    public void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        ItemStack stack = event.getItemStack();
        if (!(stack.getItem() instanceof PickaxeItem)) {
            return;
        }

        Player player = event.getEntity();
        Level world = event.getLevel();
        Holder.Reference<Enchantment> enchantment = world.registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT)
                .getHolder(MINING_RESONANCE)
                .orElse(null);

        if (enchantment == null) {
            return;
        }

        // The level is capped at 4 to match the four tiers, so a level 6 pickaxe behaves as level
        // 4; level 0 means not enchanted and the event is left alone, keeping the pickaxe's normal
        // use.
        int level = Math.min(4, EnchantmentHelper.getItemEnchantmentLevel(enchantment, stack));
        if (level == 0) {
            return;
        }

        // Cooldown or spectator mode consumes the click with FAIL and no scan.
        if (player.getCooldowns().isOnCooldown(stack.getItem()) || player.isSpectator()) {
            cancel(event, InteractionResult.FAIL);
            return;
        }

        // Players with instabuild skip the food check. Otherwise, below the minimum food level the
        // server applies mining fatigue (and optionally the cooldown) when the penalty is enabled,
        // or only shows a message, and both sides cancel with CONSUME without scanning.
        if (!player.getAbilities().instabuild && player.getFoodData().getFoodLevel() < MiningResonanceConfig.minimumFoodLevel()) {
            if (!world.isClientSide() && player instanceof ServerPlayer serverPlayer) {
                if (MiningResonanceConfig.hungerPenaltyEnabled()) {
                    serverPlayer.addEffect(new MobEffectInstance(
                            MobEffects.DIG_SLOWDOWN,
                            MiningResonanceConfig.hungerPenaltyDurationTicks(level),
                            MiningResonanceConfig.hungerPenaltyAmplifier()
                    ));
                    if (MiningResonanceConfig.hungerPenaltyAddsCooldown()) {
                        serverPlayer.getCooldowns().addCooldown(stack.getItem(), MiningResonanceConfig.cooldownTicks(level));
                    }
                    serverPlayer.displayClientMessage(Component.translatable("message.minerresonance.greedy_penalty"), true);
                } else {
                    serverPlayer.displayClientMessage(Component.translatable("message.minerresonance.not_enough_food"), true);
                }
            }
            cancel(event, InteractionResult.CONSUME);
            return;
        }

        // The scan and all its costs happen only on the server; the client only reaches the final
        // cancel.
        if (!world.isClientSide() && player instanceof ServerPlayer serverPlayer) {
            List<ResonancePayload.OreMarker> ores = findOres(serverPlayer, level);
            PacketDistributor.sendToPlayer(serverPlayer, new ResonancePayload(
                    MiningResonanceConfig.durationTicks(level),
                    MiningResonanceConfig.visualFlags(),
                    ores
            ));

            // The cooldown is keyed by item, so it blocks every stack of the same pickaxe item,
            // not just this one.
            serverPlayer.getCooldowns().addCooldown(stack.getItem(), MiningResonanceConfig.cooldownTicks(level));
            // The damaged slot comes from the hand used.
            stack.hurtAndBreak(MiningResonanceConfig.durabilityCost(level), serverPlayer, LivingEntity.getSlotForHand(event.getHand()));

            if (!serverPlayer.getAbilities().instabuild) {
                serverPlayer.causeFoodExhaustion(MiningResonanceConfig.foodExhaustion(level));
            }

            if (ores.isEmpty()) {
                serverPlayer.displayClientMessage(Component.translatable("message.minerresonance.no_ores"), true);
            } else {
                serverPlayer.displayClientMessage(Component.translatable("message.minerresonance.ores_found", ores.size()), true);
            }
        }

        // sidedSuccess gives SUCCESS on the client and CONSUME on the server.
        cancel(event, InteractionResult.sidedSuccess(world.isClientSide()));
    }

    /**
     * Both calls are needed: the cancellation result is only used once the event is canceled.
     */
    private static void cancel(PlayerInteractEvent.RightClickItem event, InteractionResult result) {
        event.setCancellationResult(result);
        event.setCanceled(true);
    }

    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    private static TagKey<Block> blockTag(String path) {
        return TagKey.create(Registries.BLOCK, id(path));
    }

    /**
     * Builds tags in the shared "c" namespace instead of this mod's namespace.
     */
    private static TagKey<Block> commonBlockTag(String path) {
        return TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("c", path));
    }

    /**
     * Walks the cube of side 2r+1 around the player and keeps only positions with squared distance
     * at most r squared, making a sphere; with r = 8 that is 17 × 17 × 17 = 4913 positions
     * checked.
     */
    private static List<ResonancePayload.OreMarker> findOres(ServerPlayer player, int level) {
        BlockPos origin = player.blockPosition();
        List<ResonancePayload.OreMarker> result = new ArrayList<>();
        int radius = MiningResonanceConfig.detectionRadius();
        BlockPos min = origin.offset(-radius, -radius, -radius);
        BlockPos max = origin.offset(radius, radius, radius);

        // betweenClosed hands back one reused mutable position, so immutable() must copy it before
        // it is stored in a marker.
        for (BlockPos mutablePos : BlockPos.betweenClosed(min, max)) {
            if (origin.distSqr(mutablePos) > radius * radius) {
                continue;
            }

            BlockState state = player.serverLevel().getBlockState(mutablePos);
            if (isVisibleAtLevel(state, level)) {
                result.add(new ResonancePayload.OreMarker(mutablePos.immutable(), colorFor(state)));
            }
        }

        // Sorting nearest-first means the cut to maxDetectedBlocks keeps the closest markers; both
        // branches return an unmodifiable list.
        result.sort(Comparator.comparingDouble(marker -> origin.distSqr(marker.position())));
        int maxResults = MiningResonanceConfig.maxDetectedBlocks();
        if (result.size() > maxResults) {
            return List.copyOf(result.subList(0, maxResults));
        }
        return List.copyOf(result);
    }

    /**
     * Default tags are consulted only when enabled; whenever they don't match, the configured ore
     * list decides.
     */
    private static boolean isVisibleAtLevel(BlockState state, int level) {
        if (MiningResonanceConfig.useDefaultOreTags()
                && (state.is(TIER_1)
                || (level >= 2 && state.is(TIER_2))
                || (level >= 3 && state.is(TIER_3))
                || (level >= 4 && state.is(TIER_4)))) {
            return true;
        }
        return MiningResonanceConfig.isVisibleAtLevel(state, level);
    }

    /**
     * Colour order: a configured colour wins, then the ore families via vanilla blocks or common
     * tags, then ancient debris, then a hue derived from the block id.
     */
    private static int colorFor(BlockState state) {
        Optional<Integer> configured = MiningResonanceConfig.configuredColor(state);
        if (configured.isPresent()) {
            return configured.get();
        }

        if (state.is(Blocks.COAL_ORE) || state.is(Blocks.DEEPSLATE_COAL_ORE) || state.is(COAL_ORES)) {
            return 0x8A8A8A;
        }
        if (state.is(Blocks.COPPER_ORE) || state.is(Blocks.DEEPSLATE_COPPER_ORE) || state.is(COPPER_ORES)) {
            return 0xE77C56;
        }
        if (state.is(Blocks.IRON_ORE) || state.is(Blocks.DEEPSLATE_IRON_ORE) || state.is(IRON_ORES)) {
            return 0xE8D8B8;
        }
        if (state.is(Blocks.REDSTONE_ORE) || state.is(Blocks.DEEPSLATE_REDSTONE_ORE) || state.is(REDSTONE_ORES)) {
            return 0xFF3030;
        }
        if (state.is(Blocks.LAPIS_ORE) || state.is(Blocks.DEEPSLATE_LAPIS_ORE) || state.is(LAPIS_ORES)) {
            return 0x397BFF;
        }
        if (state.is(Blocks.DIAMOND_ORE) || state.is(Blocks.DEEPSLATE_DIAMOND_ORE) || state.is(DIAMOND_ORES)) {
            return 0x45E6E6;
        }
        if (state.is(Blocks.EMERALD_ORE) || state.is(Blocks.DEEPSLATE_EMERALD_ORE) || state.is(EMERALD_ORES)) {
            return 0x39DC72;
        }
        if (state.is(Blocks.ANCIENT_DEBRIS)) {
            return 0xC47C65;
        }

        // Removing "deepslate_", "nether_" and "_ore" makes variants of one mineral hash the same,
        // e.g. "mod:deepslate_tin_ore" and "mod:tin_ore" both become "mod:tin" and get the same
        // hue.
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        String mineralName = id.getNamespace() + ":" + id.getPath()
                .replace("deepslate_", "")
                .replace("nether_", "")
                .replace("_ore", "");
        int hash = mineralName.hashCode();
        // Clearing the sign bit makes the hash non-negative, so the hue falls in 0 to 1;
        // saturation 0.72 and full value keep the colour bright.
        float hue = (hash & 0x7fffffff) / (float) Integer.MAX_VALUE;
        return Mth.hsvToRgb(hue, 0.72f, 1.0f);
    }
}
