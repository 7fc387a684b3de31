// Stand-in for Minecraft's BlockRenderDispatcher: every block is a full cube.
package net.minecraft.client.renderer.block;

import java.util.List;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();
    public BakedModel getBlockModel(BlockState state) { return state.isAir() ? new BakedModel(List.of()) : BakedModel.CUBE; }
    public ModelBlockRenderer getModelRenderer() { return modelRenderer; }
}
