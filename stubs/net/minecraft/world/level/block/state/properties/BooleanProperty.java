// Stand-in for Minecraft's BooleanProperty.
package net.minecraft.world.level.block.state.properties;

public record BooleanProperty(String name) {
    /**
     * Keeps only the name, without Minecraft's true and false values.
     */
    public static BooleanProperty create(String name) { return new BooleanProperty(name); }
}
