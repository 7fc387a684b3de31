// Stand-in for Minecraft's UniformGenerator.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.util.RandomSource;

public record UniformGenerator(float min, float max) implements NumberProvider {
    public static UniformGenerator between(float min, float max) { return new UniformGenerator(min, max); }
    public float getFloat(RandomSource random) { return min + random.nextFloat() * (max - min); }
    public int getInt(RandomSource random) {
        int low = Math.round(min);
        int high = Math.round(max);
        return low >= high ? low : low + random.nextInt(high - low + 1);
    }
}
