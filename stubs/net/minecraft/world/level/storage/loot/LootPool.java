// Stand-in for Minecraft's LootPool.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import java.util.function.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class LootPool {
    private final List<Predicate<RandomSource>> conditions = new ArrayList<>();
    private final List<LootPoolSingletonContainer> entries = new ArrayList<>();
    private NumberProvider rolls;
    public static Builder lootPool() { return new Builder(); }
    void addRandomItems(List<ItemStack> items, RandomSource random) {
        if (entries.isEmpty() || !conditions.stream().allMatch(condition -> condition.test(random))) return;
        // Each roll picks an entry with equal chance here; Minecraft weights the pick by entry
        // weight and quality and adds bonus rolls from luck.
        for (int roll = rolls.getInt(random); roll > 0; roll--) items.add(entries.get(random.nextInt(entries.size())).createItemStack(random));
    }
    public static class Builder {
        private final LootPool pool = new LootPool();
        public Builder setRolls(NumberProvider rolls) {
            pool.rolls = rolls;
            return this;
        }
        public Builder when(Supplier<Predicate<RandomSource>> condition) {
            pool.conditions.add(condition.get());
            return this;
        }
        public Builder add(LootPoolSingletonContainer.Builder<?> entry) {
            pool.entries.add(entry.build());
            return this;
        }
        public LootPool build() { return pool; }
    }
}
