// Stand-in for Minecraft's client.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    /**
     * Created eagerly when the class loads, unlike Minecraft, whose instance is set by the
     * client's constructor at game start.
     */
    private static final Minecraft INSTANCE = new Minecraft();
    public final LevelRenderer levelRenderer = new LevelRenderer();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    public ClientLevel level;
    public Player player;
    public static Minecraft getInstance() { return INSTANCE; }
    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }
}
