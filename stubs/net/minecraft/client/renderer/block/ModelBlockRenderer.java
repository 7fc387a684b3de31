// Stand-in for Minecraft's ModelBlockRenderer.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

public class ModelBlockRenderer {
    public void renderModel(PoseStack.Pose pose, VertexConsumer consumer, BlockState state, BakedModel model,
            float red, float green, float blue, int packedLight, int packedOverlay) {
        for (float[][] quad : model.quads()) {
            // No normal, light or overlay is set and packedLight and packedOverlay are ignored,
            // unlike Minecraft's renderer.
            for (float[] corner : quad) { consumer.addVertex(pose, corner[0], corner[1], corner[2]).setColor(red, green, blue, 1.0F); }
        }
    }
}
