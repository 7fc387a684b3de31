/*
 * Runs a timed client-side ore highlight driven by a server payload. activate stores the payload's
 * ore markers, its duration and its visual flag bits in static fields that the event handlers
 * share. A post-tick handler counts the duration down, and clears everything once it reaches zero
 * or once the level or player is gone. While the effect is active, the render-state handler
 * empties entity, block-entity and particle state according to the HIDE_ flags. The
 * custom-geometry handler then draws each marker's block model and/or a pulsing outline according
 * to the SHOW_ flags.
 */
package com.normenia.minerresonance.client;

import com.normenia.minerresonance.MiningResonanceConfig;
import com.normenia.minerresonance.ResonancePayload;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ExtractLevelRenderStateEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;

import org.joml.Vector3f;

@EventBusSubscriber(modid = "minerresonance", value = Dist.CLIENT)
public final class MinerresonanceClient {
    /**
     * Set true only by activate and cleared only by tickEffect, so every shouldHide query returns
     * false outside an active effect, whatever visualFlags still holds.
     */
    private static volatile boolean xrayActive;
    private static volatile int visualFlags;

    /**
     * Reset to an empty list rather than null, so the isEmpty check in submitOreVisuals never sees
     * null.
     */
    private static List<ResonancePayload.OreMarker> visibleOres = List.of();
    private static int ticksRemaining;
    /**
     * Keeps the original duration so that totalTicks - ticksRemaining gives the elapsed ticks that
     * drive the pulse phase.
     */
    private static int totalTicks;

    private MinerresonanceClient() {
    }

    public static void activate(ResonancePayload payload) {
        // Runs on every activation, before the ORE_MODEL and ORE_LINES types are used in drawing.
        XrayOreRenderType.initialize();
        visibleOres = payload.ores();
        ticksRemaining = payload.durationTicks();
        totalTicks = payload.durationTicks();
        visualFlags = payload.visualFlags();
        xrayActive = true;
    }

    @SubscribeEvent
    public static void tickEffect(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        // A duration of 3 is decremented on three ticks to 0 and then cleared on the fourth;
        // leaving the world clears the effect at once.
        if (minecraft.level == null || minecraft.player == null || ticksRemaining <= 0) {
            ticksRemaining = 0;
            visibleOres = List.of();
            xrayActive = false;
            return;
        }
        ticksRemaining--;
    }

    @SubscribeEvent
    public static void extractLevelState(ExtractLevelRenderStateEvent event) {
        LevelRenderState state = event.getRenderState();
        // Only this frame's extracted render lists are cleared, so nothing is removed from the
        // world itself.
        if (shouldHideEntities()) {
            state.entityRenderStates.clear();
        }
        if (shouldHideBlockEntities()) {
            state.blockEntityRenderStates.clear();
        }
        if (shouldHideParticles()) {
            state.particlesRenderState.reset();
        }
    }

    @SubscribeEvent
    public static void submitOreVisuals(SubmitCustomGeometryEvent event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (ticksRemaining <= 0 || visibleOres.isEmpty() || minecraft.level == null) {
            return;
        }

        Vec3 camera = event.getLevelRenderState().cameraRenderState.pos;
        PoseStack poseStack = event.getPoseStack();
        SubmitNodeCollector submits = event.getSubmitNodeCollector();
        // Pulse swings between 0.56 and 1.0, advancing 0.35 radians per tick, which is a period of
        // about 18 ticks; at elapsed 0 the sine is 0, giving 0.78.
        float pulse = 0.78F + 0.22F * (float) Math.sin((totalTicks - ticksRemaining) * 0.35F);

        for (int index = visibleOres.size() - 1; index >= 0; index--) {
            ResonancePayload.OreMarker marker = visibleOres.get(index);
            BlockPos pos = marker.position();
            // The live level is checked rather than the payload, so markers whose block has since
            // been mined to air are skipped.
            BlockState blockState = minecraft.level.getBlockState(pos);
            if (blockState.isAir()) {
                continue;
            }

            poseStack.pushPose();
            // Moves the origin to the block's corner relative to the camera, so the geometry below
            // can use local 0..1 block coordinates.
            poseStack.translate(pos.getX() - camera.x, pos.getY() - camera.y, pos.getZ() - camera.z);

            // Draw the ore's own block model, fully lit
            if (hasVisualFlag(MiningResonanceConfig.SHOW_ORE_MODELS)) {
                BlockStateModel model = minecraft.getModelManager().getBlockStateModelSet().get(blockState);
                List<BlockStateModelPart> parts = new ArrayList<>();
                // Seeding from the block's seed at this position picks the same model variant for
                // that position on every frame.
                model.collectParts(RandomSource.create(blockState.getSeed(pos)), parts);
                // 15728880 is the packed maximum block and sky light, so the model ignores real
                // lighting.
                submits.submitBlockModel(
                        poseStack,
                        XrayOreRenderType.ORE_MODEL,
                        parts,
                        new int[0],
                        15728880,
                        OverlayTexture.NO_OVERLAY,
                        0
                );
            }

            // Draw a pulsing outline box in the marker's color
            if (hasVisualFlag(MiningResonanceConfig.SHOW_OUTLINES)) {
                // Clamped to 0..255; a pulse of 0.78 gives round(198.9) = 199, and the full swing
                // spans 143 to 255.
                int alpha = Math.max(0, Math.min(255, Math.round(255.0F * pulse)));
                // Puts alpha in the top byte of an ARGB value; alpha 199 with color 0x00FF00 gives
                // 0xC700FF00.
                int color = (alpha << 24) | marker.color();
                submits.submitCustomGeometry(
                        poseStack,
                        XrayOreRenderType.ORE_LINES,
                        (pose, buffer) -> renderBox(pose, buffer, color)
                );
            }

            // No path between push and pop skips ahead, so each marker's translation is undone
            // before the next one.
            poseStack.popPose();
        }
    }

    /**
     * Emits the twelve edges of a cube inset by 0.04 from each block face: four at the bottom,
     * four at the top, then four verticals.
     */
    private static void renderBox(PoseStack.Pose pose, VertexConsumer buffer, int color) {
        float min = 0.04F;
        float max = 0.96F;

        line(pose, buffer, min, min, min, max, min, min, color);
        line(pose, buffer, max, min, min, max, min, max, color);
        line(pose, buffer, max, min, max, min, min, max, color);
        line(pose, buffer, min, min, max, min, min, min, color);

        line(pose, buffer, min, max, min, max, max, min, color);
        line(pose, buffer, max, max, min, max, max, max, color);
        line(pose, buffer, max, max, max, min, max, max, color);
        line(pose, buffer, min, max, max, min, max, min, color);

        line(pose, buffer, min, min, min, min, max, min, color);
        line(pose, buffer, max, min, min, max, max, min, color);
        line(pose, buffer, max, min, max, max, max, max, color);
        line(pose, buffer, min, min, max, min, max, max, color);
    }

    private static void line(
            PoseStack.Pose pose,
            VertexConsumer buffer,
            float x1,
            float y1,
            float z1,
            float x2,
            float y2,
            float z2,
            int color
    ) {
        // The unit direction along the edge goes in as the vertex normal; every edge has nonzero
        // length, so normalizing never divides by zero.
        Vector3f normal = new Vector3f(x2 - x1, y2 - y1, z2 - z1).normalize();
        buffer.addVertex(pose, x1, y1, z1)
                .setColor(color)
                .setNormal(pose, normal)
                .setLineWidth(2.5F);
        buffer.addVertex(pose, x2, y2, z2)
                .setColor(color)
                .setNormal(pose, normal)
                .setLineWidth(2.5F);
    }

    /**
     * The HIDE_ flags hide world layers. The SHOW_ flags choose the ore visuals.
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
     * True if any bit of flag is set in the current payload's flags.
     */
    private static boolean hasVisualFlag(int flag) {
        return (visualFlags & flag) != 0;
    }
}
