package com.normenia.minerresonance.client.mixin;

import com.normenia.minerresonance.MinerresonanceClient;

import net.minecraft.client.particle.ParticleEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ParticleEngine.class)
public abstract class ParticleEngineMixin {
    /**
     * Runs before the particles are drawn. The method is selected by name alone, so every
     * overload of render is covered, NeoForge's included; the handler therefore takes no target
     * arguments. While shouldHideParticles is true, cancelling skips all particles.
     */
    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void minerresonance$hideParticles(CallbackInfo callback) {
        if (MinerresonanceClient.shouldHideParticles()) {
            callback.cancel();
        }
    }
}
