// Stand-in for Minecraft's ClientLevel: a view of the single-player server level.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel server) { super(server); }
    public Iterable<Entity> entitiesForRendering() { return entities; }
    public Iterable<BlockEntity> blockEntitiesForRendering() { return blockEntities.values(); }
}
