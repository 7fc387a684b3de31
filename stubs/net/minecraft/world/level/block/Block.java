// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState = new BlockState(this, Map.of());
    public BlockState defaultBlockState() { return defaultState; }
    /**
     * Gives the bare registry id, where Minecraft prints it as Block{id}.
     */
    public String toString() { return String.valueOf(BuiltInRegistries.BLOCK.getKey(this)); }
}
