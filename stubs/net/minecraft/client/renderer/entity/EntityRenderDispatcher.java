// Stand-in for Minecraft's EntityRenderDispatcher.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    public <E extends Entity> boolean shouldRender(E entity, Frustum frustum, double cameraX, double cameraY, double cameraZ) {
        // A fixed 64-block radius with the frustum ignored, unlike Minecraft, which asks the
        // entity's renderer.
        return entity.distanceToSqr(cameraX, cameraY, cameraZ) < 64 * 64;
    }
}
