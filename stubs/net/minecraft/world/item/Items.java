// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item BOOK = register("book", new Item(0));
    public static final Item ENCHANTED_BOOK = register("enchanted_book", new EnchantedBookItem());
    public static final Item EMERALD = register("emerald", new Item(0));
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", new PickaxeItem(1561));
    public static Item register(String id, Item item) { return BuiltInRegistries.ITEM.register(ResourceLocation.tryParse(id), item); }
}
