// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public class Item {
    private final int maxDamage;
    public Item(int maxDamage) { this.maxDamage = maxDamage; }
    public int getMaxDamage() { return maxDamage; }
    public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }
}
