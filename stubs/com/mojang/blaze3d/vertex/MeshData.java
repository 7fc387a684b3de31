// Stand-in for Blaze3D's MeshData.
package com.mojang.blaze3d.vertex;

import java.util.List;
import java.util.stream.Collectors;

/**
 * A plain record of mode, vertex count and colours, unlike Blaze3D's MeshData, which holds built
 * vertex and index buffers.
 */
public record MeshData(VertexFormat.Mode mode, int vertexCount, List<Integer> colours) {
    public String toString() {
        return mode + " " + vertexCount + " vertices, colours "
                + colours.stream().map(colour -> String.format("%06x", colour)).collect(Collectors.joining(" ", "[", "]"));
    }
}
