// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private final Map<Holder<Enchantment>, Integer> enchantments = new LinkedHashMap<>();
    private int count;
    private int damage;
    public ItemStack(Item item) { this(item, 1); }
    private ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }
    public Item getItem() { return item; }
    public boolean is(Item other) { return item == other; }
    public boolean isEmpty() { return count <= 0; }
    public int getDamageValue() { return damage; }
    public void enchant(Holder<Enchantment> enchantment, int level) { enchantments.put(enchantment, level); }
    public Map<Holder<Enchantment>, Integer> getEnchantments() { return enchantments; }
    /** Creative players take no damage; reaching the item's durability breaks the stack. */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (item.getMaxDamage() <= 0 || amount <= 0 || entity instanceof Player player && player.getAbilities().instabuild) { return; }
        damage += amount;
        // Damage is not reset after the stack shrinks, and Unbreaking is ignored; Minecraft resets
        // it and rolls Unbreaking first.
        if (damage >= item.getMaxDamage()) { count--; }
    }
    public String toString() { return isEmpty() ? "nothing" : count + " " + item + (enchantments.isEmpty() ? "" : " " + enchantments); }
}
