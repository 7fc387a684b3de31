// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private GameType gameMode = GameType.SURVIVAL;
    private Component actionBarMessage;
    public Player(Level level) { super(level); }
    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
        // Only instabuild follows the mode here; Minecraft's creative abilities also grant flying
        // and invulnerability.
        abilities.instabuild = gameMode == GameType.CREATIVE;
    }
    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }
    public Abilities getAbilities() { return abilities; }
    public FoodData getFoodData() { return foodData; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    /**
     * Adds exhaustion in every game mode and on either side; Minecraft skips it for invulnerable
     * players and on the client.
     */
    public void causeFoodExhaustion(float exhaustion) { foodData.exhaustion = Math.min(foodData.exhaustion + exhaustion, 40.0F); }
    /** Only action-bar messages are kept; chat is not shown here. */
    public void displayClientMessage(Component message, boolean actionBar) { if (actionBar) actionBarMessage = message; }
    public Component getActionBarMessage() { return actionBarMessage; }
    public enum GameType { SURVIVAL, CREATIVE, SPECTATOR }
    public static class Abilities { public boolean instabuild; }
    public static class FoodData {
        private int foodLevel = 20;
        private float exhaustion;
        public int getFoodLevel() { return foodLevel; }
        public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }
        public float getExhaustionLevel() { return exhaustion; }
    }
    /** Remaining cooldown ticks per item, counted down by tick(). */
    public static class ItemCooldowns {
        private final Map<Item, Integer> remaining = new HashMap<>();
        public boolean isOnCooldown(Item item) { return remainingTicks(item) > 0; }
        public void addCooldown(Item item, int ticks) { remaining.put(item, ticks); }
        public int remainingTicks(Item item) { return remaining.getOrDefault(item, 0); }
        public void tick() {
            remaining.replaceAll((item, ticks) -> ticks - 1);
            remaining.values().removeIf(ticks -> ticks <= 0);
        }
    }
}
