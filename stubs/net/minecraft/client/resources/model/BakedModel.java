// Stand-in for Minecraft's BakedModel: quads of corners.
package net.minecraft.client.resources.model;

import java.util.*;

public record BakedModel(List<float[][]> quads) {
    public static final BakedModel CUBE = new BakedModel(cubeFaces());
    /** Two faces per axis, at 0 and 1; each walks its four corners over the other two axes. */
    private static List<float[][]> cubeFaces() {
        List<float[][]> faces = new ArrayList<>();
        float[][] corners = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
        for (int axis = 0; axis < 3; axis++) {
            for (int side = 0; side < 2; side++) {
                float[][] face = new float[4][3];
                for (int corner = 0; corner < 4; corner++) {
                    face[corner][axis] = side;
                    face[corner][(axis + 1) % 3] = corners[corner][0];
                    face[corner][(axis + 2) % 3] = corners[corner][1];
                }
                faces.add(face);
            }
        }
        return faces;
    }
}
