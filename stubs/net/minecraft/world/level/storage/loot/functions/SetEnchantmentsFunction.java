// Stand-in for Minecraft's SetEnchantmentsFunction.
package net.minecraft.world.level.storage.loot.functions;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public final class SetEnchantmentsFunction {
    public static class Builder implements Supplier<BiFunction<ItemStack, RandomSource, ItemStack>> {
        private final Map<Holder<Enchantment>, NumberProvider> levels = new LinkedHashMap<>();
        public Builder withEnchantment(Holder<Enchantment> enchantment, NumberProvider level) {
            levels.put(enchantment, level);
            return this;
        }
        public BiFunction<ItemStack, RandomSource, ItemStack> get() {
            return (stack, random) -> {
                ItemStack result = stack.is(Items.BOOK) ? new ItemStack(Items.ENCHANTED_BOOK) : stack;
                levels.forEach((enchantment, level) -> result.enchant(enchantment, Math.max(0, level.getInt(random))));
                return result;
            };
        }
    }
}
