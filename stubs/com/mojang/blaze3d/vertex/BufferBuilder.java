// Stand-in for Blaze3D's BufferBuilder: counts vertices, keeps their colours.
package com.mojang.blaze3d.vertex;

import java.util.*;

public class BufferBuilder implements VertexConsumer {
    private final VertexFormat.Mode mode;
    private final Set<Integer> colours = new LinkedHashSet<>();
    private int vertexCount;
    public BufferBuilder(VertexFormat.Mode mode) { this.mode = mode; }
    /**
     * Only counts the vertex. Blaze3D writes the pose and position into the buffer, but this stub
     * drops them.
     */
    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        vertexCount++;
        return this;
    }
    public VertexConsumer setColor(float red, float green, float blue, float alpha) {
        colours.add(Math.round(red * 255) << 16 | Math.round(green * 255) << 8 | Math.round(blue * 255));
        return this;
    }
    public VertexConsumer setNormal(float x, float y, float z) { return this; }
    /** Null when nothing was added. */
    public MeshData build() { return vertexCount == 0 ? null : new MeshData(mode, vertexCount, List.copyOf(colours)); }
    public MeshData buildOrThrow() {
        MeshData mesh = build();
        if (mesh == null) { throw new IllegalStateException("BufferBuilder was empty"); }
        return mesh;
    }
}
