// Stand-in for Minecraft's BuiltInLootTables.
package net.minecraft.world.level.storage.loot;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;

public final class BuiltInLootTables {
    public static final ResourceKey<LootTable> END_CITY_TREASURE = chest("end_city_treasure");
    public static final ResourceKey<LootTable> STRONGHOLD_LIBRARY = chest("stronghold_library");
    public static final ResourceKey<LootTable> STRONGHOLD_CROSSING = chest("stronghold_crossing");
    public static final ResourceKey<LootTable> STRONGHOLD_CORRIDOR = chest("stronghold_corridor");
    private static ResourceKey<LootTable> chest(String name) {
        return ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.withDefaultNamespace("chests/" + name));
    }
}
