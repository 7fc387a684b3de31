// Stand-in for Minecraft's LootItemRandomChanceCondition.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.function.*;
import net.minecraft.util.RandomSource;

public final class LootItemRandomChanceCondition {
    public static Supplier<Predicate<RandomSource>> randomChance(float chance) { return () -> random -> random.nextFloat() < chance; }
}
