// Stand-in for Blaze3D's VertexConsumer.
package com.mojang.blaze3d.vertex;

/**
 * Only the three calls used here exist, unlike Blaze3D's VertexConsumer, which also sets texture,
 * overlay and light per vertex.
 */
public interface VertexConsumer {
    VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z);
    VertexConsumer setColor(float red, float green, float blue, float alpha);
    VertexConsumer setNormal(float x, float y, float z);
}
