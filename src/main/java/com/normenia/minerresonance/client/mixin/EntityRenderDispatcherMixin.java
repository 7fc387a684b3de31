/*
 * Hides entities while a resonance pulse asks for it, by answering the dispatcher's per-entity
 * visibility check with false before that check runs.
 */
package com.normenia.minerresonance.client.mixin;

import com.normenia.minerresonance.MinerresonanceClient;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntityRenderDispatcher.class)
public abstract class EntityRenderDispatcherMixin {
    /**
     * Runs before the visibility check of every entity. While shouldHideEntities is true, the
     * check answers false, so no entity is drawn.
     */
    @Inject(method = "shouldRender", at = @At("HEAD"), cancellable = true)
    private void minerresonance$hideEntities(
            Entity entity,
            Frustum frustum,
            double cameraX,
            double cameraY,
            double cameraZ,
            CallbackInfoReturnable<Boolean> callback
    ) {
        if (MinerresonanceClient.shouldHideEntities()) {
            // Setting a return value on a cancellable injection also cancels the rest of
            // shouldRender, so the frustum and camera arguments are never looked at here.
            callback.setReturnValue(false);
        }
    }
}
