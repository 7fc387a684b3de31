// Stand-in for Minecraft's MerchantOffer.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public record MerchantOffer(ItemCost getItemCostA, ItemStack getResult, int getMaxUses, int getXp, float getPriceMultiplier) { }
