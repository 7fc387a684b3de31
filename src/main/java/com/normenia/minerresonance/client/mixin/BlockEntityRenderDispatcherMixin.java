/*
 * Hides block entities on the client for as long as a resonance pulse asks for it. The handler
 * runs at the head of the dispatcher's render and asks MinerresonanceClient on each call.
 */
package com.normenia.minerresonance.client.mixin;

import com.normenia.minerresonance.MinerresonanceClient;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BlockEntityRenderDispatcher.class)
public abstract class BlockEntityRenderDispatcherMixin {
    /**
     * Runs before every block entity is drawn. While shouldHideBlockEntities is true, cancelling
     * skips the draw.
     */
    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void minerresonance$hideBlockEntities(
            BlockEntity blockEntity,
            float partialTick,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            CallbackInfo callback
    ) {
        // The flag is read again for each block entity and nothing is cached here, so the first
        // frame after the flag turns false draws block entities again.
        if (MinerresonanceClient.shouldHideBlockEntities()) {
            callback.cancel();
        }
    }
}
