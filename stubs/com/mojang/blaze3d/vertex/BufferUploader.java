// Stand-in for Blaze3D's BufferUploader: records each draw.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.client.renderer.LevelRenderer;

public final class BufferUploader {
    public static void drawWithShader(MeshData mesh) { LevelRenderer.DRAWN.add("draw " + mesh + "; " + RenderSystem.describeState()); }
}
