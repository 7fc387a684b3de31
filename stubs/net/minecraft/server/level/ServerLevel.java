// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import net.minecraft.world.level.*;

public class ServerLevel extends Level {
    private final StructureManager structureManager = new StructureManager();
    public ServerLevel(long seed) { super(seed); }
    public StructureManager structureManager() { return structureManager; }
}
