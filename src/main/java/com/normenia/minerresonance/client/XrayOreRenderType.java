/*
 * Defines one shared render type that draws ore blocks with the block vertex format in quads.
 * Depth testing is turned off, so the ores show through terrain in front of them. The setup and
 * clear callbacks switch eight vanilla render state shards on and off around each draw, and
 * clearing runs in the reverse order of setup.
 */
package com.normenia.minerresonance.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderType;

public final class XrayOreRenderType extends RenderType {
    public static final XrayOreRenderType INSTANCE = new XrayOreRenderType();

    private XrayOreRenderType() {
        // The arguments are the name, vertex format, mode, a buffer size of 4,194,304 bytes, and
        // two false flags for crumbling and sort-on-upload.
        super(
                "minerresonance_xray_ores",
                DefaultVertexFormat.BLOCK,
                VertexFormat.Mode.QUADS,
                4_194_304,
                false,
                false,
                XrayOreRenderType::setupXrayState,
                XrayOreRenderType::clearXrayState
        );
    }

    private static void setupXrayState() {
        BLOCK_SHEET_MIPPED.setupRenderState();
        RENDERTYPE_SOLID_SHADER.setupRenderState();
        NO_TRANSPARENCY.setupRenderState();
        NO_DEPTH_TEST.setupRenderState();
        CULL.setupRenderState();
        LIGHTMAP.setupRenderState();
        NO_OVERLAY.setupRenderState();
        COLOR_WRITE.setupRenderState();
    }

    /**
     * Runs in the reverse order of setupXrayState, so each shard is undone after the ones set up
     * after it.
     */
    private static void clearXrayState() {
        COLOR_WRITE.clearRenderState();
        NO_OVERLAY.clearRenderState();
        LIGHTMAP.clearRenderState();
        CULL.clearRenderState();
        NO_DEPTH_TEST.clearRenderState();
        NO_TRANSPARENCY.clearRenderState();
        RENDERTYPE_SOLID_SHADER.clearRenderState();
        BLOCK_SHEET_MIPPED.clearRenderState();
    }
}
