// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    public final RandomSource random;
    protected final Map<BlockPos, BlockState> blocks;
    protected final Map<BlockPos, BlockEntity> blockEntities;
    protected final List<Entity> entities;
    private final RegistryAccess registryAccess;
    private final boolean clientSide;
    protected Level(long seed) {
        random = RandomSource.create(seed);
        blocks = new HashMap<>();
        blockEntities = new HashMap<>();
        entities = new ArrayList<>();
        registryAccess = new RegistryAccess();
        clientSide = false;
    }
    /** The client's copy of a server level, as single-player keeps it: same blocks, entities and registries. */
    protected Level(Level server) {
        random = RandomSource.create(0);
        blocks = server.blocks;
        blockEntities = server.blockEntities;
        entities = server.entities;
        registryAccess = server.registryAccess;
        clientSide = true;
    }
    public boolean isClientSide() { return clientSide; }
    public RegistryAccess registryAccess() { return registryAccess; }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    /**
     * Flags are ignored and no neighbour updates run; it returns true even when nothing changes,
     * where Minecraft returns false.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (state.isAir()) {
            blocks.remove(pos);
        } else { blocks.put(pos.immutable(), state); }
        return true;
    }
    public void setBlockEntity(BlockEntity blockEntity) { blockEntities.put(blockEntity.getBlockPos(), blockEntity); }
    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }
}
