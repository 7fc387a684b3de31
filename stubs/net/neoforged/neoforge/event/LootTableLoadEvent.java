// Stand-in for NeoForge's LootTableLoadEvent.
package net.neoforged.neoforge.event;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.bus.api.Event;

public class LootTableLoadEvent extends Event {
    private final RegistryAccess registries;
    private final ResourceLocation name;
    /**
     * The table is final with no setter here, unlike NeoForge, where setTable can replace it.
     */
    private final LootTable table;
    public LootTableLoadEvent(RegistryAccess registries, ResourceLocation name, LootTable table) {
        this.registries = registries;
        this.name = name;
        this.table = table;
    }
    public RegistryAccess getRegistries() { return registries; }
    public ResourceLocation getName() { return name; }
    public LootTable getTable() { return table; }
}
