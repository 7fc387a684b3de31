// Stand-in for Minecraft's RenderType.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import java.util.List;

public abstract class RenderType extends RenderStateShard {
    private static final List<RenderType> CHUNK_LAYERS = List.of(terrain("solid"), terrain("cutout_mipped"), terrain("cutout"), terrain("translucent"));
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
            boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        // Format, mode, buffer size and flags are dropped here, unlike Minecraft's RenderType,
        // which keeps them.
        super(name, setupState, clearState);
    }
    private static RenderType terrain(String name) {
        return new RenderType(name, DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS, 0, true, false, () -> { }, () -> { }) { };
    }
    public static List<RenderType> chunkBufferLayers() { return CHUNK_LAYERS; }
    public void draw(MeshData mesh) {
        setupRenderState();
        BufferUploader.drawWithShader(mesh);
        clearRenderState();
    }
}
