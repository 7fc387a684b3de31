/*
 * Holds the client side of the resonance effect: activate stores a payload's markers, duration and
 * visual flags, each client tick counts the duration down, and the AFTER_LEVEL render stage draws
 * full-bright block models and/or pulsing outlines for the markers. The tick clears all state once
 * the countdown is spent or the player leaves the world. The shouldHide methods expose the hide
 * flags, and they read true only while the effect is active. Static fields are written by the
 * payload handler and read by the tick and render handlers.
 */
package com.normenia.minerresonance;

import com.normenia.minerresonance.client.XrayOreRenderType;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

@EventBusSubscriber(modid = Minerresonance.MOD_ID, value = Dist.CLIENT)
public final class MinerresonanceClient {
    /**
     * volatile only on the fields read by the shouldHide queries; xrayActive is set by activate
     * and cleared only by the tick handler.
     */
    private static volatile boolean xrayActive;
    private static volatile int visualFlags;
    private static List<ResonancePayload.OreMarker> visibleOres = List.of();
    private static int ticksRemaining;
    private static int totalTicks;

    private MinerresonanceClient() {
    }

    /**
     * A new payload replaces any running effect and restarts the countdown; totalTicks is kept so
     * the outline pulse can compute elapsed time.
     */
    public static void activate(ResonancePayload payload) {
        visibleOres = payload.ores();
        ticksRemaining = payload.durationTicks();
        totalTicks = payload.durationTicks();
        visualFlags = payload.visualFlags();
        xrayActive = true;
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft client = Minecraft.getInstance();
        // With a 200 tick duration, drawing stops once 200 decrements bring ticksRemaining to 0,
        // and the next tick clears markers and xrayActive, so the hide queries stay true one tick
        // longer than drawing.
        if (client.level == null || client.player == null || ticksRemaining <= 0) {
            ticksRemaining = 0;
            visibleOres = List.of();
            xrayActive = false;
            return;
        }
        ticksRemaining--;
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Draws only at AFTER_LEVEL, and only while ticks and markers remain.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL
                || ticksRemaining <= 0
                || visibleOres.isEmpty()) {
            return;
        }

        // Models go first so outlines lie on top. The hide flags drive the shouldHide checks.
        if (hasVisualFlag(MiningResonanceConfig.SHOW_ORE_MODELS)) {
            renderCompleteOreModels(event);
        }
        if (hasVisualFlag(MiningResonanceConfig.SHOW_OUTLINES)) {
            renderOreOutlines(event);
        }
    }

    private static void renderOreOutlines(RenderLevelStageEvent event) {
        Vec3 camera = event.getCamera().getPosition();
        PoseStack poseStack = event.getPoseStack();
        // Alpha swings between 0.56 and 1.0 with elapsed ticks; at the first tick elapsed is 0 and
        // alpha is 0.78.
        float pulse = 0.78f + 0.22f * (float) Math.sin((totalTicks - ticksRemaining) * 0.35);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Depth testing is off so outlines show through terrain; line width, depth test and
        // blending are reset after the draw.
        RenderSystem.disableDepthTest();
        RenderSystem.setShader(GameRenderer::getRendertypeLinesShader);
        RenderSystem.lineWidth(2.5f);

        BufferBuilder buffer = Tesselator.getInstance().begin(VertexFormat.Mode.LINES, DefaultVertexFormat.POSITION_COLOR_NORMAL);
        for (ResonancePayload.OreMarker marker : visibleOres) {
            BlockPos pos = marker.position();
            int color = marker.color();
            float red = ((color >> 16) & 0xff) / 255.0f;
            float green = ((color >> 8) & 0xff) / 255.0f;
            float blue = (color & 0xff) / 255.0f;
            // Coordinates are made relative to the camera, and the 0.04 inset keeps each box just
            // inside its block.
            AABB box = new AABB(
                    pos.getX() - camera.x + 0.04,
                    pos.getY() - camera.y + 0.04,
                    pos.getZ() - camera.z + 0.04,
                    pos.getX() - camera.x + 0.96,
                    pos.getY() - camera.y + 0.96,
                    pos.getZ() - camera.z + 0.96
            );
            LevelRenderer.renderLineBox(poseStack, buffer, box, red, green, blue, pulse);
        }
        // Only reached with at least one marker, so the buffer always holds lines to build.
        BufferUploader.drawWithShader(buffer.buildOrThrow());

        RenderSystem.lineWidth(1.0f);
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }

    private static void renderCompleteOreModels(RenderLevelStageEvent event) {
        Minecraft client = Minecraft.getInstance();
        if (client.level == null) {
            return;
        }

        Vec3 camera = event.getCamera().getPosition();
        PoseStack poseStack = event.getPoseStack();
        BufferBuilder buffer = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.BLOCK);

        // Walks the list backwards, and since the server sorts markers nearest-first, the farthest
        // models are drawn first.
        for (int i = visibleOres.size() - 1; i >= 0; i--) {
            ResonancePayload.OreMarker marker = visibleOres.get(i);
            BlockPos pos = marker.position();
            // Uses the client's current block state, so mined markers now reading air are skipped
            // and the model drawn matches what is there now.
            BlockState state = client.level.getBlockState(pos);
            if (state.isAir()) {
                continue;
            }

            poseStack.pushPose();
            poseStack.translate(pos.getX() - camera.x, pos.getY() - camera.y, pos.getZ() - camera.z);
            BakedModel model = client.getBlockRenderer().getBlockModel(state);
            // Rendered with a white tint and full-bright light so ores stay visible in darkness.
            client.getBlockRenderer().getModelRenderer()
                    .renderModel(
                            poseStack.last(),
                            buffer,
                            state,
                            model,
                            1.0f,
                            1.0f,
                            1.0f,
                            LightTexture.FULL_BRIGHT,
                            OverlayTexture.NO_OVERLAY
                    );
            poseStack.popPose();
        }

        // When every marked block has been mined, the buffer is empty and there is nothing to draw.
        MeshData mesh = buffer.build();
        if (mesh != null) {
            XrayOreRenderType.INSTANCE.draw(mesh);
        }
    }

    /**
     * Each hide query is true only while the effect is active and its flag bit was set in the last
     * payload.
     */
    public static boolean shouldHideTerrain() {
        return xrayActive && hasVisualFlag(MiningResonanceConfig.HIDE_TERRAIN);
    }

    public static boolean shouldHideEntities() {
        return xrayActive && hasVisualFlag(MiningResonanceConfig.HIDE_ENTITIES);
    }

    public static boolean shouldHideBlockEntities() {
        return xrayActive && hasVisualFlag(MiningResonanceConfig.HIDE_BLOCK_ENTITIES);
    }

    public static boolean shouldHideParticles() {
        return xrayActive && hasVisualFlag(MiningResonanceConfig.HIDE_PARTICLES);
    }

    /**
     * Bit test against the flags received in the last payload.
     */
    private static boolean hasVisualFlag(int flag) {
        return (visualFlags & flag) != 0;
    }
}
