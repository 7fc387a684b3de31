/*
 * Hooks LevelRenderer so that, while MinerresonanceClient reports that terrain should be hidden,
 * every chunk section layer draw is cancelled before it starts.
 */
package com.normenia.minerresonance.client.mixin;

import com.normenia.minerresonance.MinerresonanceClient;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelRenderer.class)
public abstract class LevelRendererMixin {
    /**
     * Injects at the method head and cancels there, so none of the method body runs for any render
     * type it is given while the flag is on.
     */
    @Inject(method = "renderSectionLayer", at = @At("HEAD"), cancellable = true)
    private void minerresonance$renderOnlyDetectedOres(
            RenderType renderType,
            double cameraX,
            double cameraY,
            double cameraZ,
            Matrix4f modelViewMatrix,
            Matrix4f projectionMatrix,
            CallbackInfo callback
    ) {
        if (MinerresonanceClient.shouldHideTerrain()) {
            callback.cancel();
        }
    }
}
