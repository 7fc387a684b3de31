// Stand-in for Minecraft's LootItem.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;
import java.util.function.BiFunction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.*;

public class LootItem extends LootPoolSingletonContainer {
    private final Item item;
    private LootItem(Item item, List<BiFunction<ItemStack, RandomSource, ItemStack>> functions) {
        super(functions);
        this.item = item;
    }
    /**
     * This builder only adds functions, without Minecraft's weight, quality and conditions.
     */
    public static LootPoolSingletonContainer.Builder<?> lootTableItem(Item item) { return new ItemBuilder(item); }
    protected ItemStack createBaseStack() { return new ItemStack(item); }
    private static final class ItemBuilder extends LootPoolSingletonContainer.Builder<ItemBuilder> {
        private final Item item;
        private ItemBuilder(Item item) { this.item = item; }
        protected ItemBuilder getThis() { return this; }
        public LootPoolSingletonContainer build() { return new LootItem(item, List.copyOf(functions)); }
    }
}
