// Stand-in for Minecraft's LootPoolSingletonContainer.
package net.minecraft.world.level.storage.loot.entries;

import java.util.*;
import java.util.function.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public abstract class LootPoolSingletonContainer {
    private final List<BiFunction<ItemStack, RandomSource, ItemStack>> functions;
    protected LootPoolSingletonContainer(List<BiFunction<ItemStack, RandomSource, ItemStack>> functions) { this.functions = functions; }
    protected abstract ItemStack createBaseStack();
    public ItemStack createItemStack(RandomSource random) {
        ItemStack stack = createBaseStack();
        for (BiFunction<ItemStack, RandomSource, ItemStack> function : functions) stack = function.apply(stack, random);
        return stack;
    }
    public abstract static class Builder<T extends Builder<T>> {
        protected final List<BiFunction<ItemStack, RandomSource, ItemStack>> functions = new ArrayList<>();
        /**
         * Takes a supplier of a plain function, where Minecraft's takes a LootItemFunction
         * builder.
         */
        public T apply(Supplier<BiFunction<ItemStack, RandomSource, ItemStack>> function) {
            functions.add(function.get());
            return getThis();
        }
        protected abstract T getThis();
        public abstract LootPoolSingletonContainer build();
    }
}
