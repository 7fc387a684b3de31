// Stand-in for Minecraft's LevelRenderer: one frame, recorded in DRAWN.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.joml.Matrix4f;

public class LevelRenderer {
    public static final List<String> DRAWN = new ArrayList<>();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final ParticleEngine particleEngine = new ParticleEngine();
    private final MultiBufferSource bufferSource = new MultiBufferSource() { };
    public void renderLevel(Camera camera, Matrix4f frustumMatrix, Matrix4f projectionMatrix) {
        DRAWN.clear();
        ClientLevel level = Minecraft.getInstance().level;
        Vec3 position = camera.getPosition();
        PoseStack poseStack = new PoseStack();
        for (RenderType layer : RenderType.chunkBufferLayers()) {
            renderSectionLayer(layer, position.x, position.y, position.z, frustumMatrix, projectionMatrix);
        }
        Frustum frustum = new Frustum();
        for (Entity entity : level.entitiesForRendering()) {
            if (entityRenderDispatcher.shouldRender(entity, frustum, position.x, position.y, position.z)) { DRAWN.add("entity " + entity); }
        }
        for (BlockEntity blockEntity : level.blockEntitiesForRendering()) {
            blockEntityRenderDispatcher.render(blockEntity, 0.0F, poseStack, bufferSource);
        }
        particleEngine.render(new LightTexture(), camera, 0.0F);
        // Only the AFTER_LEVEL stage is posted, once at the end of the frame, unlike NeoForge,
        // which posts an event for each of its stages as the frame goes along.
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_LEVEL, camera, poseStack));
    }
    private void renderSectionLayer(RenderType renderType, double cameraX, double cameraY, double cameraZ, Matrix4f frustumMatrix, Matrix4f projectionMatrix) {
        // Records the layer's name only, ignoring the camera and matrices, unlike Minecraft, which
        // draws the compiled chunk sections of that layer.
        DRAWN.add("terrain " + renderType);
    }
    /** The twelve edges of the box, each a line from one corner to the next along one axis. */
    public static void renderLineBox(PoseStack poseStack, VertexConsumer consumer, AABB box, float red, float green, float blue, float alpha) {
        PoseStack.Pose pose = poseStack.last();
        for (int corner = 0; corner < 8; corner++) {
            for (int axis = 0; axis < 3; axis++) {
                if ((corner >> axis & 1) == 0) {
                    for (int end : new int[] {corner, corner | 1 << axis}) {
                        consumer.addVertex(pose, (float) ((end & 1) == 0 ? box.minX : box.maxX), (float) ((end & 2) == 0 ? box.minY : box.maxY),
                                        (float) ((end & 4) == 0 ? box.minZ : box.maxZ))
                                .setColor(red, green, blue, alpha)
                                .setNormal(axis == 0 ? 1 : 0, axis == 1 ? 1 : 0, axis == 2 ? 1 : 0);
                    }
                }
            }
        }
    }
}
