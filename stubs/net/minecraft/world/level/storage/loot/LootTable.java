// Stand-in for Minecraft's LootTable.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    private final List<LootPool> pools = new ArrayList<>();
    public void addPool(LootPool pool) { pools.add(pool); }
    /**
     * Takes only a random source, where Minecraft's takes loot params.
     */
    public List<ItemStack> getRandomItems(RandomSource random) {
        List<ItemStack> items = new ArrayList<>();
        pools.forEach(pool -> pool.addRandomItems(items, random));
        return items;
    }
}
