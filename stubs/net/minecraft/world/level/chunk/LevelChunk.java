// Stand-in for Minecraft's LevelChunk.
package net.minecraft.world.level.chunk;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk extends ChunkAccess {
    private final Level level;
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    public LevelChunk(Level level) { this.level = level; }
    public Level getLevel() { return level; }
    public Map<BlockPos, BlockEntity> getBlockEntities() { return blockEntities; }
    /**
     * Stores the entity without Minecraft's check that the block at its position has a block
     * entity.
     */
    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
        level.setBlockEntity(blockEntity);
    }
}
