/*
 * Appends an enchanted-book trade for the mod's enchantment to a librarian's offers, right after
 * Villager.updateTrades has run. The trade is added only when the config enables it, the villager
 * is at exactly the configured level and is a librarian, and a random roll passes. The book level
 * is drawn uniformly from the configured inclusive range.
 */
package com.normenia.minerresonance.mixin;

import com.normenia.minerresonance.Minerresonance;
import com.normenia.minerresonance.MiningResonanceConfig;
import com.normenia.minerresonance.ResonanceWorldContent;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Villager.class)
public abstract class VillagerTradeMixin {
    /**
     * At TAIL the trades that updateTrades adds are already in place, so this offer is appended
     * after them.
     */
    @Inject(method = "updateTrades", at = @At("TAIL"))
    private void minerresonance$addResonanceTrade(ServerLevel level, CallbackInfo callbackInfo) {
        Villager villager = (Villager) (Object) this;
        // The random roll comes last, so the villager's random is drawn only when every other
        // check passes; nextFloat is in [0,1), so a chance of 0.25 passes on rolls up to 0.25.
        if (!MiningResonanceConfig.librarianTradeEnabled()
                || villager.getVillagerData().level() != MiningResonanceConfig.librarianVillagerLevel()
                || !villager.getVillagerData().profession().is(VillagerProfession.LIBRARIAN)
                || villager.getRandom().nextFloat() > MiningResonanceConfig.librarianOfferChance()) {
            return;
        }

        // Throws if the enchantment is absent from the level's registry.
        Holder.Reference<Enchantment> enchantment = level.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(Minerresonance.MINING_RESONANCE);
        int minimumLevel = MiningResonanceConfig.librarianMinBookLevel();
        int maximumLevel = MiningResonanceConfig.librarianMaxBookLevel();
        // With a minimum of 1 and a maximum of 3, nextInt(3) yields 0 to 2, giving levels 1 to 3;
        // the bound must be positive, so the maximum must not be below the minimum.
        int enchantmentLevel = minimumLevel
                + villager.getRandom().nextInt(maximumLevel - minimumLevel + 1);

        villager.getOffers().add(new MerchantOffer(
                new ItemCost(Items.EMERALD, MiningResonanceConfig.librarianEmeraldCost()),
                ResonanceWorldContent.createEnchantedBook(enchantment, enchantmentLevel),
                MiningResonanceConfig.librarianMaxUses(),
                MiningResonanceConfig.librarianXp(),
                MiningResonanceConfig.librarianPriceMultiplier()
        ));
    }
}
